package app.listeners;

import android.util.Pair;

import com.talrovan.magiceraser.activities.BGEditActivity;

/** The background editor's colour picker: the picked colour fills the background. */
public final class ColorPickedListener implements yc.a_2 {
    public final BGEditActivity activity;

    public ColorPickedListener(BGEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(wc.b_2 envelope) {
        activity.canvas.setBackgroundColor(envelope.a);
        activity.selectedBackground = new Pair<>(0, envelope.a);
    }
}
