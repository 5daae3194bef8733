// Stand-in for com.google.android.material.textfield.TextInputLayout: a vertical layout whose EditText children go into its input frame.
package com.google.android.material.textfield;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class TextInputLayout extends LinearLayout {
    /** The input frame that holds the EditText. */
    public final FrameLayout inputFrame;

    public TextInputLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inputFrame = new FrameLayout(context);
        super.addView(inputFrame, -1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        if (child instanceof EditText) {
            inputFrame.addView(child, new FrameLayout.LayoutParams(params));
        } else {
            super.addView(child, index, params);
        }
    }
}
