// Stand-in for a Material text field's password-toggle end-icon delegate: the icon is checked while the password shows.
package com.google.android.material.textfield;

import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;

public class PasswordToggleEndIconDelegate {
    public EditText editText;
    public final View iconView;

    public PasswordToggleEndIconDelegate(EditText editText, View iconView) {
        this.editText = editText;
        this.iconView = iconView;
    }

    public void refreshIconState() {
        boolean masked = editText != null && editText.getTransformationMethod() instanceof PasswordTransformationMethod;
        iconView.setActivated(!masked);
    }
}
