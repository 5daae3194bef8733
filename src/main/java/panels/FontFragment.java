/*
 * Shows the editor's font list. Creating the view sets up a vertical RecyclerView and queues a
 * catalogue request whose FontListCallback fills the list later. The host activity must implement
 * Listener and is held from attach to detach. setSelectedFont may run before the adapter exists,
 * so the choice is kept in selectedFont and passed to fontAdapter only when one is present.
 */
package panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.editor.panels.FontListCallback;
import app.ui.adapters.FontListAdapter;
import app.util.FontManager;
import com.talrovan.magiceraser.R;
import helpers.FontMetadataTask;
import model.FontItem;

/**
 * The fonts of the font catalogue, each row drawn in its own font. A tap on a downloaded font reports
 * it to the hosting activity.
 */
public class FontFragment extends Fragment {

    public interface Listener {
        void onFontSelected(FontItem font);
    }

    public Listener listener;
    public RecyclerView recyclerView;
    public FontListAdapter fontAdapter;
    /** Kept for the list, which may arrive after the selection. */
    public FontItem selectedFont;

    /**
     * The public no-argument constructor lets the framework recreate the fragment.
     */
    public FontFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach when the host cannot receive font picks.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context + " must implement FontFragment.Listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_font, container, false);
        recyclerView = view.findViewById(R.id.rv_fonts);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        FontManager fontManager = FontManager.getInstance();
        // The list is filled by PayloadTask kind 5 once the catalogue arrives.
        fontManager.enqueue(new FontMetadataTask(fontManager, new FontListCallback(this)));
        return view;
    }

    /** Highlights the font, or clears the highlight for null. */
    public void setSelectedFont(FontItem font) {
        selectedFont = font;
        if (fontAdapter != null) {
            fontAdapter.selectFont(font);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the detached fragment keeps no reference to the activity; code reading
        // listener must allow for null.
        listener = null;
    }
}
