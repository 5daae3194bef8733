/*
 * A Runnable that does one of two separate jobs, chosen by the constructor that built it. The
 * rating form repaints RatingDialog's stars so those below value are active. The stream form logs
 * the event and passes payload to the event's StreamHandler, as a primary message when value is 1
 * and as a secondary one otherwise.
 */
package app.dialogs;

import android.widget.ImageView;

import androidx.activity.AppHelpers;

import com.google.firebase.firestore.util.Logger;
import com.talrovan.magiceraser.R;

import app.stream.StreamHandler;

public final class UiTask implements java.lang.Runnable {
    /**
     * 0 from the rating constructor and 1 from the stream constructor; run treats any kind other
     * than 0 as a stream task.
     */
    public final int kind;
    public final Object target;
    public final Object payload;
    public final int value;

    public UiTask(StreamHandler.StreamEvent event, int what, Object payload) {
        kind = 1;
        target = event;
        this.value = what;
        this.payload = payload;
    }

    public UiTask(int value, RatingDialog dialog, ImageView[] stars) {
        kind = 0;
        target = dialog;
        payload = stars;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                RatingDialog dialog = (RatingDialog) target;
                ImageView[] stars = (ImageView[]) payload;
                // Lights the stars below the current value.
                for (int i = 0; i < stars.length; ++i) {
                    // With value 3, stars 0 to 2 are active and 3 and 4 are plain; value 0 clears
                    // all of them, and 5 or 6 lights all five.
                    if (i < value) {
                        stars[i].setImageDrawable(AppHelpers.getDrawable(dialog.getContext(), R.drawable.ic_star_active));
                    } else {
                        stars[i].setImageDrawable(AppHelpers.getDrawable(dialog.getContext(), R.drawable.ic_star));
                    }
                }

                return;
            default:
                StreamHandler.StreamEvent event = (StreamHandler.StreamEvent) this.target;
                Logger.doLog(
                        1,
                        event.streamHandler.getClass().getSimpleName(),
                        "(%x) Stream received (%s): %s",
                        System.identityHashCode(event.streamHandler),
                        this.value,
                        this.payload
                );
                // The casts of target and payload depend on kind matching the constructor used,
                // because both fields are typed as Object.
                StreamHandler handler = event.streamHandler;
                if (value == 1) {
                    handler.onPrimaryMessage(payload);
                } else {
                    handler.onSecondaryMessage(payload);
                }
        }
    }
}
