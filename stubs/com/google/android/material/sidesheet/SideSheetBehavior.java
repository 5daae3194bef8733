// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior: the sheet's state, its drag helper and the settling tracker that the merged dispatch class drives.
package com.google.android.material.sidesheet;

import androidx.customview.widget.ViewDragHelper;

public class SideSheetBehavior {
    /** The current state. */
    public int state;
    /** The drag helper while a drag or settle runs, else null. */
    public ViewDragHelper viewDragHelper;

    public void setStateInternal(int state) {
        this.state = state;
    }

    /** The state a settle is heading for and whether a further step is pending. */
    public static class StateSettlingTracker {
        public final SideSheetBehavior behavior;
        public int targetState;
        public boolean isContinueSettlingRunnablePosted;

        public StateSettlingTracker(SideSheetBehavior behavior) {
            this.behavior = behavior;
        }

        /** Records the target and marks a further settle step as pending. */
        public void continueSettlingToState(int targetState) {
            this.targetState = targetState;
            // Only records here; the library also posts a runnable stepping the drag helper until
            // settled.
            isContinueSettlingRunnablePosted = true;
        }
    }
}
