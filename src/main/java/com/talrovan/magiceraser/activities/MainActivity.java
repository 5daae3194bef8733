/*
 * Startup router with no layout: it opens OnboardActivity while the "first_start_show_onboarding"
 * preference is true or unset, otherwise HomeActivity, and then finishes so Back does not return
 * here.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.os.Bundle;

import app.listeners.StatusBarActivity;

import app.util.RatingPrompt;

public class MainActivity extends StatusBarActivity {
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        boolean firstStartOnboarding = RatingPrompt.getInstance().prefs.getBoolean("first_start_show_onboarding", true);
        Intent intent = firstStartOnboarding ? new Intent(MainActivity.this, OnboardActivity.class) : new Intent(MainActivity.this, HomeActivity.class);
        MainActivity.this.startActivity(intent);
        MainActivity.this.finish();
    }
}
