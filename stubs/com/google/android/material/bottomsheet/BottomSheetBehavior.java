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

    /** from: the behavior of a bottom sheet container. */
    @SuppressWarnings("unchecked")
    public static <V extends View> BottomSheetBehavior<V> B(V view) {
        if (!(view instanceof BottomSheetDialog.SheetContainer)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetBehavior");
        }
        return (BottomSheetBehavior<V>) ((BottomSheetDialog.SheetContainer) view).behavior;
    }

    /** setFitToContents: the stand-in sheet always fits its content, so nothing changes. */
    public void I(boolean fitToContents) {
    }

    /** setSkipCollapsed: the stand-in sheet has no collapsed state, so nothing changes. */
    public void J(boolean skipCollapsed) {
    }

    /** setMaxHeight: the sheet is never taller than this. */
    public void K(int maxHeight) {
        this.maxHeight = maxHeight;
        sheet.requestLayout();
    }

    /** setState: hidden (5) hides the sheet, any other state shows it. */
    public void L(int state) {
        sheet.setVisibility(state == STATE_HIDDEN ? View.GONE : View.VISIBLE);
    }
}
