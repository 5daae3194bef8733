// Stand-in for a Material text field's end-icon delegate: shows or hides the end icon.
package com.google.android.material.textfield;

import android.view.View;

public class InputIconHandler {
    public final View iconView;

    public InputIconHandler(View iconView) {
        this.iconView = iconView;
    }

    public void updateIcon(boolean visible) {
        iconView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
