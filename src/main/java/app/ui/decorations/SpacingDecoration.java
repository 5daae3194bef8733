/*
 * Gives every item half the spacing on all four sides, so two neighbours together sit spacing
 * apart; with integer division, a spacing of 9 leaves an 8 pixel gap.
 */
package app.ui.decorations;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/** Keeps a gap of the given pixels between neighbouring items of a list. */
public final class SpacingDecoration extends RecyclerView.ItemDecoration {
    public final int spacing;

    public SpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent) {
        int half = spacing / 2;
        outRect.set(half, half, half, half);
    }
}
