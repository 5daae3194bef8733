/*
 * Shows the saved image, read from the intent's data URI and decoded at up to 1920 px. Each action
 * button is wired to a listener that receives this activity and a kind number. Picking a new image
 * goes through galleryLauncher, whose result openPicked routes into one of three tools by
 * LocalState's version. A granted read permission replays the new-image tap. The review flow is
 * requested at creation.
 */
package com.talrovan.magiceraser.activities;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.widget.Toolbar;

import com.google.android.play.core.review.ReviewManager;
import com.talrovan.magiceraser.R;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.common.AppContext;
import app.listeners.SaveActionClickListener;
import app.listeners.SaveOptionsClickListener;
import app.listeners.StatusBarActivity;
import app.listeners.TaskCompleteListener;
import app.util.ImageUtil;
import app.util.LocalState;

/**
 * The saved image with what comes next: another tool on it (through Home), a new image, sharing,
 * going pro. It asks the store for an in-app review once opened.
 */
public class SaveActivity extends StatusBarActivity {
    /** The read permission's request code: its grant retries the new-image button. */
    public static final int REQUEST_CODE = 0;
    public Uri savedImageUri;
    /**
     * Registered in onCreate, because AndroidX only allows registering before the activity is
     * started.
     */
    public ActivityResultLauncher<Intent> galleryLauncher;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        FirebaseAnalytics.getInstance(this).a(null, "saved_view");
        Toolbar toolbar = findViewById(R.id.tt_action_bar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> openPicked(result));

        savedImageUri = getIntent().getParcelableExtra("data");
        ImageView imageView = findViewById(R.id.iv_image);
        // A failed decode only shows a toast; the screen stays and the image view stays empty.
        ImageUtil.decodeSampledAsync(savedImageUri, 1920, new ImageUtil.BitmapCallback() {
            @Override
            public void onFailed() {
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
            }

            @Override
            public void onSuccess(Bitmap bitmap) {
                imageView.setImageBitmap(bitmap);
            }
        });

        findViewById(R.id.ll_remove_bg).setOnClickListener(new SaveActionClickListener(this, 0));
        findViewById(R.id.tv_new_image).setOnClickListener(new SaveActionClickListener(this, 1));
        View goPro = findViewById(R.id.tv_go_pro);
        goPro.setOnClickListener(new SaveActionClickListener(this, 2));
        // Subscription status is checked once, at creation.
        goPro.setVisibility(AppContext.isPremium() ? View.GONE : View.VISIBLE);
        findViewById(R.id.tv_instagram).setOnClickListener(new SaveActionClickListener(this, 3));
        findViewById(R.id.tv_tiktok).setOnClickListener(new SaveActionClickListener(this, 4));
        findViewById(R.id.ll_remove_objects).setOnClickListener(new SaveActionClickListener(this, 5));
        // The second group uses SaveOptionsClickListener, with its own kind numbers counted from
        // 0.
        findViewById(R.id.ll_expand).setOnClickListener(new SaveOptionsClickListener(this, 0));
        findViewById(R.id.tv_facebook).setOnClickListener(new SaveOptionsClickListener(this, 1));
        findViewById(R.id.tv_twitter).setOnClickListener(new SaveOptionsClickListener(this, 2));
        findViewById(R.id.tv_more).setOnClickListener(new SaveOptionsClickListener(this, 3));
        findViewById(R.id.ll_enhance).setOnClickListener(new SaveOptionsClickListener(this, 4));

        ReviewManager reviewManager = new u1.f(new p8.h_2(getApplicationContext()));
        // The same manager is handed to the completion listener together with this activity.
        reviewManager.requestReviewFlow().addOnCompleteListener(new TaskCompleteListener(this, reviewManager, 0));
    }

    /** The image picked for a new edit opens in the tool that the new-image button chose. */
    private void openPicked(ActivityResult result) {
        // A cancelled pick, or one without data, opens nothing.
        if (result.getResultCode() != RESULT_OK || result.getData() == null) {
            return;
        }
        int version = LocalState.getInstance().version;
        // Example: version 3 opens BGCutoutActivity, 4 opens EnhanceActivity, and any other value,
        // such as 1, opens RemoveActivity.
        Class<?> tool = version == 3 ? BGCutoutActivity.class : version == 4 ? EnhanceActivity.class : RemoveActivity.class;
        Intent intent = new Intent(this, tool);
        // The tool gets the picked URI under the same data key that this screen and RemoveActivity
        // read.
        intent.putExtra("data", (Uri) result.getData().getParcelableExtra("data"));
        startActivity(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // grantResults is empty when the request is cancelled, so only a real grant retries.
        if (requestCode == REQUEST_CODE && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            findViewById(R.id.tv_new_image).performClick();
        }
    }

    /** Up goes Home, closing the screens above it. */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            Intent home = new Intent(this, HomeActivity.class);
            // If no HomeActivity is in the task, CLEAR_TOP simply starts a new one on top.
            home.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(home);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
