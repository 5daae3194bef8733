/*
 * Drag handler for the onboarding slider. It moves the divider horizontally with the finger and
 * clips the before image at the divider's center, so the before image shows only to the left of
 * that point. ACTION_DOWN records the starting positions and ACTION_MOVE applies the finger's
 * offset; other actions are not consumed.
 */
package app.editor.panels;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

public final class SliderTouchListener implements View.OnTouchListener {
    /**
     * Divider x at touch down; each move adds the finger's offset to this value.
     */
    public float startX;
    public final OnboardFragment owner;

    public SliderTouchListener(OnboardFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        float dividerWidth = owner.divider.getWidth();
        float frameWidth = owner.sliderFrame.getWidth();

        switch (event.getAction()) {

            case MotionEvent.ACTION_DOWN:
                owner.dragStartX = event.getRawX();
                startX = owner.divider.getX();
                return true;

            case MotionEvent.ACTION_MOVE:
                float deltaX = event.getRawX() - owner.dragStartX;
                float dividerX = startX + deltaX;
                // Clamped to the range from 0 to frameWidth - dividerWidth. For example, with a
                // 1000-px frame and a 40-px divider, a start of 900 dragged +200 gives 1100, which
                // is clamped to 960.
                dividerX = dividerX < 0 ? 0 : dividerX;
                dividerX = dividerX > (frameWidth - dividerWidth) ? (frameWidth - dividerWidth) : dividerX;
                owner.divider.setX(dividerX);
                // The clip's right edge sits at the divider's midpoint, 960 + 20 = 980 px in the
                // example, and the clip spans the image's full height.
                owner.beforeImage.setClipBounds(new Rect(
                        0,
                        0,
                        (int) (dividerX + (dividerWidth / 2f)),
                        owner.beforeImage.getHeight()));
                return true;

            // Returning false leaves ACTION_UP, cancel and every other action unconsumed.
            default:
                return false;
        }
    }
}
