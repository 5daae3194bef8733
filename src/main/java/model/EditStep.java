/*
 * Plain record of one undo entry; every field is public and unset by default, so whoever builds a
 * step decides which fields it fills.
 */
package model;

import android.graphics.Bitmap;

import java.util.ArrayList;

import filters.FilterState;

/**
 * One entry of the editor's undo history. Action 1 replaced the shown bitmap (a crop); action 2
 * changed filters, adjustments or layers.
 */
public final class EditStep {
    public int action;
    public AdjustValues adjustments;
    public FilterState filterState;
    public Bitmap bitmap;
    public ArrayList<EditLayer> layers;
}
