/*
 * Gesture listener for the gallery grid that answers true from onSingleTapUp, so a lifted single
 * tap is reported as handled, while scrolls and flings keep SimpleOnGestureListener's defaults.
 */
package com.talrovan.magiceraser.activities;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.recyclerview.widget.RecyclerView;

/** Reports a single tap on the gallery grid, so that a scroll never counts as a pick. */
public final class GalleryGestureListener extends GestureDetector.SimpleOnGestureListener {
    public GalleryGestureListener(RecyclerView recyclerView, GalleryActivity.GalleryItemCallback callback) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        return true;
    }
}
