/*
 * Horizontal color strip for text color. It loads colors from ColorHistory under
 * "color_edit_text", shows them through TextColorAdapter, and reports taps to the host, which must
 * implement Listener. The adapter's add action opens a color picker dialog whose confirm button
 * leads to ColorPickCallback kind 0. That callback writes the new color into history, refills
 * colors, moves the highlight and calls the listener, and it reads colors, colorAdapter and
 * context directly.
 */
package app.editor.panels;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public class TextColorFragment extends Fragment {

    public interface Listener {
        void onColorSelected(int color);
    }

    public RecyclerView recyclerView;
    public TextColorAdapter colorAdapter;
    /**
     * Final, so the list handed to the adapter is refilled in place and never replaced.
     */
    public final ArrayList<Integer> colors = new ArrayList<>();
    public Listener listener;
    /**
     * Set in onAttach and used both for ColorHistory lookups and to build the picker dialog.
     */
    public Context context;

    public TextColorFragment() {

    }

    /**
     * Highlights a color that is already in the list; an unknown color leaves the selection
     * unchanged. The adapter is offset by one, so a color at list position 2 becomes selectedIndex
     * 3.
     */
    public void selectColor(int color) {
        if (!colors.contains(color)) return;

        int index = colors.indexOf(color);
        colorAdapter.selectedIndex = index + 1;
        colorAdapter.notifyDataSetChanged();
        colorAdapter.notifyDataSetChanged();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
        if (context instanceof Listener) {
            listener = (Listener) context;
        } else {
            throw new RuntimeException(context + " must implement OnColorSelectedListener");
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_text_color, container, false);
        recyclerView = view.findViewById(R.id.rv_text_colors);

        // Cleared first so that rebuilding the view does not duplicate entries.
        colors.clear();
        colors.addAll(ColorHistory.withDefaultColors(context, "color_edit_text"));

        int selectedColor = colors.get(0);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));

        colorAdapter = new TextColorAdapter(colors, new TextColorAdapter.Listener() {
            @Override
            public void onColorClicked(int color) {
                // A tap passes the color straight to the host without touching history or the
                // list.
                listener.onColorSelected(color);
            }

            @Override
            public void onAddClicked() {
                // Builds the picker with alpha and brightness sliders and makes it non-cancelable,
                // so back or an outside tap does not close it; only Yes or Cancel does.
                AlertDialogBuilder dialog = new AlertDialogBuilder(context);
                dialog.applyDefaults();
                String yes = getString(R.string.yes);
                // Yes goes through PositiveClickListener with a kind-0 ColorPickCallback, which
                // applies the chosen color to this fragment.
                PositiveClickListener positiveListener = new PositiveClickListener(dialog, new ColorPickCallback(
                        TextColorFragment.this, 0));
                AlertController.AlertParams params = dialog.params;
                params.mPositiveButtonText = yes;
                params.mPositiveButtonListener = positiveListener;
                String cancel = getString(R.string.cancel);
                DismissClickListener negativeListener = new DismissClickListener(0);
                params.mNegativeButtonText = cancel;
                params.mNegativeButtonListener = negativeListener;
                dialog.alphaEnabled = true;
                dialog.brightnessEnabled = true;
                params.mCancelable = false;
                dialog.create().show();
            }
        });
        recyclerView.setAdapter(colorAdapter);
        // A new spacing decoration is added each time the view is created.
        int itemSpacing = getResources().getDimensionPixelSize(R.dimen.recycler_item_spacing);
        recyclerView.addItemDecoration(new SpacingDecoration(itemSpacing));

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        listener = null;
    }
}
