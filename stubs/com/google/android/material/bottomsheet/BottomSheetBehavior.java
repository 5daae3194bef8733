// Stand-in for com.google.android.material.bottomsheet.BottomSheetBehavior: the state and maximum height of a bottom sheet's container.
package com.google.android.material.bottomsheet;

import android.view.View;

public class BottomSheetBehavior<V extends View> {
    public static final int STATE_HIDDEN = 5;
    private final View sheet;
    int maxHeight;

    BottomSheetBehavior(View sheet) {
        this.sheet = sheet;
    }

    /** The behavior of a bottom sheet container. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> from(V view) {
        if (!(view instanceof BottomSheetDialog.SheetContainer)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) ((BottomSheetDialog.SheetContainer) view).behavior;
    }

    /** The stand-in sheet always fits its content, so nothing changes. */
    public void setFitToContents(boolean fitToContents) {
    }

    /** The stand-in sheet has no collapsed state, so nothing changes. */
    public void setSkipCollapsed(boolean skipCollapsed) {
    }

    /** The sheet is never taller than this. */
    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        sheet.requestLayout();
    }

    /** Hidden hides the sheet, any other state shows it. */
    public void setState(int state) {
        // No animation or resting heights: any state but hidden just shows the sheet, unlike the
        // library.
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
}
