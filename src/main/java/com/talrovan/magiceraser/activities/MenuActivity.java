/*
 * Builds the settings screen. It finds the option rows and four icons, sets the toolbar back arrow
 * and the version name, and gives each clickable view a listener. Each listener is a
 * MenuItemClickListener or a MenuSocialClickListener, told apart only by the integer passed with
 * the activity. The billing subscription status is observed through a MultiTypeListener for as
 * long as this screen's lifecycle allows.
 */
package com.talrovan.magiceraser.activities;

import android.content.pm.PackageManager;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.AppHelpers;
import androidx.appcompat.widget.Toolbar;

import app.api.BillingManager;

import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.compat.MultiTypeListener;

import app.listeners.MenuItemClickListener;
import app.listeners.MenuSocialClickListener;
import app.listeners.StatusBarActivity;

public class MenuActivity extends StatusBarActivity {

    public FrameLayout subscriptionsLayout;
    public TextView subscriptionsText;
    public LinearLayout shareAndroidLayout;
    public LinearLayout shareIosLayout;
    public LinearLayout rateLayout;
    public LinearLayout feedbackLayout;
    public LinearLayout privacyLayout;
    public Toolbar toolbar;
    public TextView versionText;
    public ImageView tiktokIcon;
    public ImageView youtubeIcon;
    public ImageView facebookIcon;
    public ImageView instagramIcon;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        FirebaseAnalytics.getInstance(this).a(null, "setting_view");
        toolbar = (Toolbar)this.findViewById(R.id.tt_action_bar);
        subscriptionsLayout = (FrameLayout)this.findViewById(R.id.fl_subscriptions);
        shareAndroidLayout = (LinearLayout)this.findViewById(R.id.ll_share_android);
        shareIosLayout = (LinearLayout)this.findViewById(R.id.ll_share_ios);
        rateLayout = (LinearLayout)this.findViewById(R.id.ll_rate);
        feedbackLayout = (LinearLayout)this.findViewById(R.id.ll_feedback);
        privacyLayout = (LinearLayout)this.findViewById(R.id.ll_privacy);
        subscriptionsText = (TextView)this.findViewById(R.id.tv_subscriptions);
        versionText = (TextView)this.findViewById(R.id.tv_version_name);
        tiktokIcon = (ImageView)this.findViewById(R.id.iv_follow_tiktok);
        youtubeIcon = (ImageView)this.findViewById(R.id.iv_follow_youtube);
        facebookIcon = (ImageView)this.findViewById(R.id.iv_follow_facebook);
        instagramIcon = (ImageView)this.findViewById(R.id.iv_follow_instagram);
        // The toolbar must be the support action bar before getSupportActionBar on the next lines
        // can return it.
        this.setSupportActionBar(this.toolbar);
        Drawable backIcon
                = AppHelpers.getDrawable(this, R.drawable.abc_ic_ab_back_material);
        // SRC_ATOP keeps the arrow's shape and paints it in the text_icon color.
        backIcon.setColorFilter(this.getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(backIcon);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The integer selects a case inside that listener class: this screen uses codes 0 to 5 for
        // MenuItemClickListener and 0 to 3 for MenuSocialClickListener.
        this.subscriptionsLayout.setOnClickListener(new MenuItemClickListener(this, 0));
        this.shareAndroidLayout.setOnClickListener(new MenuItemClickListener(this, 1));
        this.shareIosLayout.setOnClickListener(new MenuSocialClickListener(this, 0));
        this.rateLayout.setOnClickListener(new MenuItemClickListener(this, 2));
        this.feedbackLayout.setOnClickListener(new MenuSocialClickListener(this, 1));
        this.privacyLayout.setOnClickListener(new MenuItemClickListener(this, 3));

        try {
            // Looks up the app's own package. The checked exception is rethrown unchecked, so if
            // it ever occurred onCreate would end with a crash instead of an empty version label.
            String versionName = this.getPackageManager().getPackageInfo(this.getPackageName(), 0).versionName;
            this.versionText.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }

        this.tiktokIcon.setOnClickListener(new MenuSocialClickListener(this, 2));
        this.youtubeIcon.setOnClickListener(new MenuItemClickListener(this, 4));
        this.facebookIcon.setOnClickListener(new MenuSocialClickListener(this, 3));
        this.instagramIcon.setOnClickListener(new MenuItemClickListener(this, 5));
        // Observed with this activity as the lifecycle owner, which ties the observation to this
        // screen.
        BillingManager.getInstance().subscriptionStatus.observe(this, new MultiTypeListener(this, 11));
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar arrow behaves the same as the system Back button.
        if (id == android.R.id.home) {
            this.onBackPressed();
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
