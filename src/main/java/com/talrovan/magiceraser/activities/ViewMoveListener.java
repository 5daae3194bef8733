package com.talrovan.magiceraser.activities;

import android.view.View;

import gestures.TransformListener;

import model.EditLayer;

public final class ViewMoveListener implements TransformListener {
    public final EditActivity activity;
    public final View view;
    public final EditLayer layer;

    /**
     * Records only when no panel is open (editMode 8); panels capture moves on confirm instead.
     * The fields below are updated before the step is pushed, so it holds the moved geometry.
     */
    @Override
    public final void onTransformEnd() {
        // Record only when no tool panel is open
        if (activity.editMode == 8) {
            layer.x = view.getX();
            layer.y = view.getY();
            layer.pivotX = view.getPivotX();
            layer.pivotY = view.getPivotY();
            layer.rotation = view.getRotation();
            layer.scale = view.getScaleX();
            layer.width = view.getWidth();
            layer.height = view.getHeight();
            activity.recordHistory(2);
        }
    }

    public ViewMoveListener(View view, EditActivity activity, EditLayer layer) {
        this.activity = activity;
        this.view = view;
        this.layer = layer;
    }
}
