// Stand-in for Material's dropdown end icon delegate: the popup toggle and its double-tap guard.
package com.google.android.material.textfield;

public abstract class DropdownMenuEndIconDelegate {
    /** Time of the last touch release, in ms. */
    public long dropdownPopupActivatedAt;
    public boolean dropdownPopupDirty;

    /** Shows or hides the dropdown. */
    public abstract void showHideDropdown();
}
