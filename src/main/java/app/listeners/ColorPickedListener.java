/*
 * Applies a colour from the picker to the background editor. The canvas background is set directly
 * and selectedBackground is replaced with a pair of 0 and the colour, so both always change
 * together.
 */
package app.listeners;

import android.util.Pair;

import com.skydoves.colorpickerview.ColorEnvelope;
import com.skydoves.colorpickerview.listeners.ColorEnvelopeListener;
import com.talrovan.magiceraser.activities.BGEditActivity;

/** The background editor's colour picker: the picked colour fills the background. */
public final class ColorPickedListener implements ColorEnvelopeListener {
    public final BGEditActivity activity;

    public ColorPickedListener(BGEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onColorSelected(ColorEnvelope envelope) {
        activity.canvas.setBackgroundColor(envelope.color);
        activity.selectedBackground = new Pair<>(0, envelope.color);
    }
}
