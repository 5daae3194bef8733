/*
 * Fragment that shows stickers in a four-column grid and reports the picked one to its host. The
 * host context must implement Listener, which onAttach checks. The adapter's callbacks go through
 * a MultiScreenListener with code 5 that holds this fragment, and the listener is dropped on
 * detach.
 */
package app.editor.panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.compat.MultiScreenListener;
import model.EditLayer;
import app.ui.adapters.StickerAdapter;
import com.talrovan.magiceraser.R;

import java.util.ArrayList;
import java.util.List;

public class StickerFragment extends Fragment {

    public interface Listener {
        void onStickerSelected(EditLayer stickerAsset);
    }

    /**
     * Starts empty, so the no-argument constructor still produces an empty grid rather than a null
     * list.
     */
    public List<EditLayer> stickers = new ArrayList<>();
    public Listener listener;

    public StickerFragment() {
    }

    /**
     * Keeps a reference to the given list rather than a copy.
     */
    public StickerFragment(ArrayList<EditLayer> stickers) {
        this.stickers = stickers;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Fails at attach time if the host cannot receive selections.
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context + " must implement OnStickerSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sticker, container, false);
        RecyclerView rvStickers = view.findViewById(R.id.rvStickers);
        rvStickers.setLayoutManager(new GridLayoutManager(getContext(), 4));


        StickerAdapter adapter = new StickerAdapter(stickers, new MultiScreenListener(this, 5));
        rvStickers.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a detached fragment no longer holds the host context.
        listener = null;
    }

}
