/*
 * Shows the tutorial layout with a back arrow in the action bar that closes the activity.
 */
package com.talrovan.magiceraser.activities;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;

import com.talrovan.magiceraser.R;

import app.listeners.StatusBarActivity;

public class TutorialActivity extends StatusBarActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Drawable drawable = getDrawable(R.drawable.abc_ic_ab_back_material);
        // Tints the back arrow with the text_icon color; SRC_ATOP keeps the arrow's shape and
        // replaces its color.
        drawable.setColorFilter(getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        // Needs the theme to supply a support action bar, since a null result would throw here.
        getSupportActionBar().setHomeAsUpIndicator(drawable);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        setContentView(R.layout.activity_tutorial);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
