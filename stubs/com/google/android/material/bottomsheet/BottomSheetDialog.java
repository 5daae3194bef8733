// Stand-in for com.google.android.material.bottomsheet.BottomSheetDialog: a full-width dialog at the bottom of the window whose content sits in the design_bottom_sheet container.
package com.google.android.material.bottomsheet;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.FrameLayout;

/**
 * Extends plain Dialog, where the library's extends AppCompatDialog.
 */
public class BottomSheetDialog extends Dialog {

    public BottomSheetDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
    }

    @Override
    public void setContentView(View view) {
        SheetContainer container = new SheetContainer(getContext());
        // The container takes the app's design_bottom_sheet id, as the Material library's merged resources give it.
        container.setId(getContext().getResources().getIdentifier("design_bottom_sheet", "id", getContext().getPackageName()));
        container.addView(view);
        super.setContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        Window window = getWindow();
        // The window hugs the bottom and wraps its content; the library fills it with a
        // CoordinatorLayout holding a draggable sheet.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /** The sheet's container; its height stays within the behavior's maximum. */
    static final class SheetContainer extends FrameLayout {
        final BottomSheetBehavior<View> behavior = new BottomSheetBehavior<>(this);

        SheetContainer(Context context) {
            super(context);
        }

        @Override
        protected void onMeasure(int widthSpec, int heightSpec) {
            if (behavior.maxHeight > 0) {
                int limit = MeasureSpec.getMode(heightSpec) == MeasureSpec.UNSPECIFIED
                        ? behavior.maxHeight : Math.min(behavior.maxHeight, MeasureSpec.getSize(heightSpec));
                heightSpec = MeasureSpec.makeMeasureSpec(limit, MeasureSpec.AT_MOST);
            }
            super.onMeasure(widthSpec, heightSpec);
        }
    }
}
