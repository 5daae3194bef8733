// Stand-in for a Material text field's dropdown end-icon delegate: the arrow icon is checked while the dropdown shows.
package com.google.android.material.textfield;

import android.view.View;
import android.widget.AutoCompleteTextView;

public class DropdownIconHandler {
    public final AutoCompleteTextView autoCompleteView;
    public final View iconView;
    /** The popup state last shown on the icon. */
    public boolean iconChecked;

    public DropdownIconHandler(AutoCompleteTextView autoCompleteView, View iconView) {
        this.autoCompleteView = autoCompleteView;
        this.iconView = iconView;
    }

    public void setIconChecked(boolean checked) {
        iconView.setActivated(checked);
    }
}
