package app.listeners;

import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;

/**
 * Click listener with no effect; it only reads a constant.
 */
public final class EmptyClickListener implements View.OnClickListener {
    @Override
    public final void onClick(View view) {
        int i = AIFillActivity.DEFAULT_VALUE;
    }
}
