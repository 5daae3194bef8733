/*
 * Full-screen onboarding with three parts. A pager holds four before/after image pairs and cannot
 * be swiped. A caption follows the selected page. Three blurred panels sit over the content. The
 * order in onCreate matters: the splash screen is installed first, then the window flags and
 * cutout mode, then the layout. Each BlurView blurs what rootLayout draws behind it. Page
 * selections reach showFeatureText through a callback added to the pager, and the continue button
 * gets an OnboardContinueListener.
 */
package com.talrovan.magiceraser.activities;

import adapters.PreviewAdapter;

import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.core.splashscreen.SplashScreen;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.talrovan.magiceraser.R;

import eightbitlab.com.blurview.BlurAlgorithm;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.PreDrawBlurController;
import eightbitlab.com.blurview.RenderEffectBlur;
import eightbitlab.com.blurview.RenderScriptBlur;

import java.util.Arrays;
import java.util.List;

import listeners.OnboardContinueListener;

public class OnboardActivity extends FragmentActivity {

    public ViewPager2 featurePager;
    public PreviewAdapter previewAdapter;
    public TextView continueButton;
    public TextView featureTitle;
    public TextView featureDesc;
    public ViewGroup rootLayout;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new SplashScreen.Impl31(this) : new SplashScreen.Impl(this)).install();
        super.onCreate(savedInstanceState);
        // Sticky immersive full screen
        this.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // Display cutout modes exist from API 28; SHORT_EDGES lets the window extend into the
        // cutout on the short edges of the screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams layoutParams = this.getWindow().getAttributes();
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }

        this.setContentView(R.layout.activity_onboard);
        this.rootLayout = (ViewGroup)this.findViewById(R.id.root);
        BlurView onboardTextBlurView = (BlurView)this.findViewById(R.id.bv_text_box);
        BlurView onboardBeforeImageView = (BlurView)this.findViewById(R.id.bv_onboard_before);
        BlurView onboardAfterImageView = (BlurView)this.findViewById(R.id.bv_onboard_after);
        this.featurePager = (ViewPager2)this.findViewById(R.id.vp_preview_images);
        this.continueButton = (TextView)this.findViewById(R.id.tv_onboard_continue);
        this.featureTitle = (TextView)this.findViewById(R.id.tv_feature_title);
        this.featureDesc = (TextView)this.findViewById(R.id.tv_feature_desc);
        onboardTextBlurView.setClipToOutline(true);
        onboardTextBlurView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRect(0, 0, onboardTextBlurView.getWidth(), onboardTextBlurView.getHeight());
            }
        });
        onboardBeforeImageView.setClipToOutline(true);
        onboardBeforeImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRect(0, 0, onboardBeforeImageView.getWidth(), onboardBeforeImageView.getHeight());
            }
        });
        onboardAfterImageView.setClipToOutline(true);
        onboardAfterImageView.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View view, Outline outline) {
                outline.setRect(0, 0, onboardAfterImageView.getWidth(), onboardAfterImageView.getHeight());
            }
        });
        // Same blur radius for all three panels.
        float radius = 10.0F;
        // The window background is set as each controller's frameClearDrawable, so it is drawn
        // first in every blurred frame and transparent areas of the root blur against it.
        Drawable background = this.getWindow().getDecorView().getBackground();
        // Only the caption box switches to RenderEffectBlur on API 31+. The before/after views always use RenderScriptBlur.
        BlurAlgorithm textBlurAlgorithm = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S ? new RenderEffectBlur() : new RenderScriptBlur(this);
        // setupWith makes the panel blur the content of rootLayout beneath it; all three
        // controllers share the same root, background and radius.
        PreDrawBlurController textBlurController = onboardTextBlurView.setupWith(this.rootLayout, textBlurAlgorithm);
        textBlurController.frameClearDrawable = background;
        textBlurController.blurRadius = radius;
        onboardTextBlurView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        onboardTextBlurView.setClipToOutline(true);
        // RenderScriptBlur is used here on every API level, unlike the caption box above.
        PreDrawBlurController beforeBlurController = onboardBeforeImageView.setupWith(this.rootLayout, new RenderScriptBlur(this));
        beforeBlurController.frameClearDrawable = background;
        beforeBlurController.blurRadius = radius;
        onboardBeforeImageView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        onboardBeforeImageView.setClipToOutline(true);
        PreDrawBlurController afterBlurController = onboardAfterImageView.setupWith(this.rootLayout, new RenderScriptBlur(this));
        afterBlurController.frameClearDrawable = background;
        afterBlurController.blurRadius = radius;
        onboardAfterImageView.setOutlineProvider(ViewOutlineProvider.BACKGROUND);
        onboardAfterImageView.setClipToOutline(true);
        // Resource ids at the same index form one page: index 0 pairs onboard1_before with
        // onboard1_after.
        List beforeImages = Arrays.asList(
                R.drawable.onboard1_before,
                R.drawable.onboard2_before,
                R.drawable.onboard3_before,
                R.drawable.onboard4_before
        );
        List afterImages = Arrays.asList(
                R.drawable.onboard1_after,
                R.drawable.onboard2_after,
                R.drawable.onboard3_after,
                R.drawable.onboard4_after
        );
        this.previewAdapter = new PreviewAdapter(this, beforeImages, afterImages);
        this.featurePager.setAdapter(this.previewAdapter);
        ViewPager2 pager = this.featurePager;
        ViewPager2.OnPageChangeCallback pageCallback = new ViewPager2.OnPageChangeCallback() {
            @Override
            public final void onPageSelected(int position) {
                OnboardActivity.this.showFeatureText(position);
            }
        };

        // Added straight to the pager's callback list; each page selection calls showFeatureText
        // with the new index.
        pager.mExternalPageChangeCallbacks.mCallbacks.add(pageCallback);
        // Swiping is off, so the page changes only from code such as a setCurrentItem call.
        this.featurePager.setUserInputEnabled(false);
        this.continueButton.setOnClickListener(new OnboardContinueListener(this, 2));
        // Fills the caption for page 0 before any page change has happened.
        showFeatureText(0);
    }

    /**
     * Sets title and description for pages 0 to 3; for example, page 2 gets title_onboarding_3 and
     * desc_onboarding_3. Any other position leaves the current text as it is.
     */
    public final void showFeatureText(int position) {
        switch (position) {
            case 0:
                this.featureTitle.setText(R.string.title_onboarding_1);
                this.featureDesc.setText(R.string.desc_onboarding_1);
                break;
            case 1:
                this.featureTitle.setText(R.string.title_onboarding_2);
                this.featureDesc.setText(R.string.desc_onboarding_2);
                break;
            case 2:
                this.featureTitle.setText(R.string.title_onboarding_3);
                this.featureDesc.setText(R.string.desc_onboarding_3);
                break;
            case 3:
                this.featureTitle.setText(R.string.title_onboarding_4);
                this.featureDesc.setText(R.string.desc_onboarding_4);
                break;
            default:

        }

    }
}
