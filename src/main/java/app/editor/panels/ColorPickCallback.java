/*
 * Receives the color confirmed in the picker dialog and pushes it into one of two text-styling
 * fragments. In order, it records the color in ColorHistory under that fragment's key, refills the
 * fragment's list from that history, moves the adapter highlight, and finally notifies the
 * fragment's listener.
 */
package app.editor.panels;

import androidx.fragment.app.Fragment;

import app.ui.adapters.TextColorAdapter;
import app.util.ColorHistory;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;

/**
 * Applies a color chosen in the picker dialog. Kind 0 updates TextColorFragment's text color, and
 * any other kind updates TextOutlineFragment's outline color.
 */
public final class ColorPickCallback implements ColorEnvelopeListener {
    public final int kind;
    public final Fragment fragment;

    /**
     * The fragment must be of the type that kind selects, because each branch casts it without
     * checking.
     */
    public ColorPickCallback(Fragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    public void onColorSelected(ColorEnvelope result) {
        switch (kind) {
            case 0:
                {
                    TextColorFragment textColorFragment =
                        (TextColorFragment) fragment;
                    // Stores the color under "color_edit_text", the same key TextColorFragment
                    // reads when it first fills its list, so the new color also appears the next
                    // time that view is built.
                    ColorHistory.addColor(
                            textColorFragment.context, result.color, "color_edit_text");
                    // The list is refilled in place because colors is a final field and is the
                    // list that was handed to the adapter.
                    textColorFragment.colors.clear();
                    textColorFragment.colors.addAll(
                            ColorHistory.withDefaultColors(textColorFragment.context, "color_edit_text"));
                    // Adapter positions are list index plus one (TextColorFragment.selectColor
                    // uses the same offset), so selectedIndex 1 highlights colors.get(0). The
                    // highlight moves only when the refreshed list holds more than one color.
                    if (textColorFragment.colors.size() > 1) {
                        TextColorAdapter textColorAdapter = textColorFragment.colorAdapter;
                        textColorAdapter.selectedIndex = 1;
                        textColorAdapter.notifyDataSetChanged();
                    }
                    textColorFragment.listener.onColorSelected(result.color);
                    return;
                }

            default:
                {
                    // Repeats the same steps with the "color_edit_outline_text" history and ends
                    // by calling onOutlineColorSelected instead.
                    TextOutlineFragment outlinePanel = (TextOutlineFragment) fragment;
                    ColorHistory.addColor(
                            outlinePanel.context, result.color, "color_edit_outline_text");
                    outlinePanel.colors.clear();
                    outlinePanel.colors.addAll(
                            ColorHistory.withDefaultColors(outlinePanel.context, "color_edit_outline_text"));
                    if (outlinePanel.colors.size() > 1) {
                        TextColorAdapter textColorAdapter = outlinePanel.colorAdapter;
                        textColorAdapter.selectedIndex = 1;
                        textColorAdapter.notifyDataSetChanged();
                    }
                    outlinePanel.listener.onOutlineColorSelected(result.color);
                }
        }
    }
}
