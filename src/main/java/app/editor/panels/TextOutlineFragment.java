/*
 * Runs the outline panel of the text tool and reports changes to the hosting context, which
 * onAttach requires to implement Listener. The current width and colour live in fields. setOutline
 * writes them and, once the view exists, pushes them into the slider and the colour row. User
 * moves of the slider and taps on colours update the fields and call the listener. onCreateView
 * ends by applying the stored values, so setOutline may be called before the view is built.
 */
package app.editor.panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertController;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.adapters.TextColorAdapter;
import app.ui.decorations.SpacingDecoration;
import app.util.ColorHistory;
import com.skydoves.colorpickerview.AlertDialogBuilder;
import com.skydoves.colorpickerview.PositiveClickListener;
import com.talrovan.magiceraser.R;

import java.util.ArrayList;

/**
 * The outline panel of the text tool: a width slider and a row of outline colours from history plus
 * defaults, whose add entry opens the colour picker.
 */
public class TextOutlineFragment extends Fragment {

    public interface Listener {
        void onOutlineWidthChanged(int width);

        void onOutlineColorSelected(int color);
    }

    /**
     * Host context saved in onAttach; it loads the colour history and builds the picker dialog.
     */
    public Context context;
    /**
     * The adapter shares this list, so it is refilled in place rather than replaced.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();
    public TextColorAdapter colorAdapter;
    public Listener listener;
    public SeekBar widthBar;
    public int width;
    public int color;

    public TextOutlineFragment() {
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            // A host that does not implement Listener fails at attach time rather than on the
            // first change.
            throw new RuntimeException(context + " must implement TextOutlineFragment.Listener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_outline, container, false);
        widthBar = view.findViewById(R.id.sb_outline_width);
        widthBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // fromUser filters out the setProgress calls made by setOutline, so showing a
                // selected text's width never loops back to the listener. After onDetach the null
                // listener also stops reports.
                if (fromUser && listener != null) {
                    width = progress;
                    listener.onOutlineWidthChanged(progress);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Cleared first because onCreateView can run again for the same fragment, which would
        // otherwise append the history a second time.
        colors.clear();
        colors.addAll(ColorHistory.withDefaultColors(context, "color_edit_outline_text"));
        RecyclerView recyclerView = view.findViewById(R.id.rv_outline_colors);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
        colorAdapter = new TextColorAdapter(colors, new TextColorAdapter.Listener() {
            @Override
            public void onColorClicked(int picked) {
                color = picked;
                listener.onOutlineColorSelected(picked);
            }

            @Override
            public void onAddClicked() {
                // Yes hands the picked colour to ColorPickCallback kind 1, which saves and selects it.
                AlertDialogBuilder dialog = new AlertDialogBuilder(context);
                dialog.applyDefaults();
                AlertController.AlertParams params = dialog.params;
                params.mPositiveButtonText = getString(R.string.yes);
                params.mPositiveButtonListener = new PositiveClickListener(dialog, new ColorPickCallback(TextOutlineFragment.this, 1));
                params.mNegativeButtonText = getString(R.string.cancel);
                params.mNegativeButtonListener = new DismissClickListener(1);
                dialog.alphaEnabled = true;
                dialog.brightnessEnabled = true;
                params.mCancelable = false;
                dialog.create().show();
            }
        });
        recyclerView.setAdapter(colorAdapter);
        recyclerView.addItemDecoration(new SpacingDecoration(getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing)));
        // Applies any width and colour given to setOutline before the view existed.
        setOutline(width, color);
        return view;
    }

    /** Shows the selected text's outline without reporting it back. */
    public void setOutline(float width, int color) {
        // Fractional widths are rounded for the slider: 2.6 becomes 3 and 2.4 becomes 2.
        this.width = Math.round(width);
        this.color = color;
        // Before onCreateView only the fields change; onCreateView shows them when it calls this
        // method.
        if (widthBar != null) {
            widthBar.setProgress(this.width);
            int index = colors.indexOf(color);
            // Adapter positions run one ahead of the colors list, so a colour at list index 2
            // selects position 3. A colour missing from the list gives -1, and no row is marked.
            colorAdapter.selectedIndex = index < 0 ? -1 : index + 1;
            colorAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
