// Stand-in for com.google.android.material.sidesheet.SideSheetBehavior: the sheet's state (h), its drag helper (i) and the settling tracker (d_2) that the merged dispatch class drives.
package com.google.android.material.sidesheet;

import drag.DragHelper;

public class SideSheetBehavior {
    /** The current state. */
    public int h;
    /** The drag helper while a drag or settle runs, else null. */
    public DragHelper i;

    /** setStateInternal. */
    public void y(int state) {
        h = state;
    }

    /** StateSettlingTracker: the state a settle is heading for (a) and whether a further step is pending (b). */
    public static class d_2 {
        public final SideSheetBehavior this$0;
        public int a;
        public boolean b;

        public d_2(SideSheetBehavior behavior) {
            this$0 = behavior;
        }

        /** continueSettlingToState: records the target and marks a further settle step as pending. */
        public void a(int targetState) {
            a = targetState;
            b = true;
        }
    }
}
