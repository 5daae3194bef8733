/*
 * Inflates its own layout into itself and routes the cancel and confirm taps to a single
 * OnActionListener. A caller sets that listener through the setOnClickListener overload.
 */
package com.talrovan.magiceraser.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.talrovan.magiceraser.R;

import app.listeners.ClickDispatcher;

/** The bar on top of an editor panel: cancel on the left, confirm on the right. */
public final class EditAppBarView extends LinearLayout {
    public interface OnActionListener {
        void onCancel();

        void onConfirm();
    }

    public OnActionListener actionListener;

    public EditAppBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_edit_app_bar, this, true);
        findViewById(R.id.tv_app_bar_cancel).setOnClickListener(new ClickDispatcher(this, 24));
        // With no listener set, a confirm tap does nothing.
        findViewById(R.id.tv_app_bar_confirm).setOnClickListener(v -> {
            if (actionListener != null) {
                actionListener.onConfirm();
            }
        });
    }

    /**
     * Overloads View's setOnClickListener by parameter type. A later call replaces the earlier
     * listener.
     */
    public void setOnClickListener(OnActionListener listener) {
        actionListener = listener;
    }
}
