// Stand-in for a Material text field's clear-text end-icon delegate: the clear icon shows while the field holds text.
package com.google.android.material.textfield;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

public class ClearTextEndIconDelegate {
    public EditText editText;
    public final View iconView;

    public ClearTextEndIconDelegate(EditText editText, View iconView) {
        this.editText = editText;
        this.iconView = iconView;
    }

    public void refreshIconState() {
        // Ignores focus; Material also needs the field focused.
        boolean hasText = editText != null && !TextUtils.isEmpty(editText.getText());
        iconView.setVisibility(hasText ? View.VISIBLE : View.GONE);
    }
}
