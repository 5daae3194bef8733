/*
 * Builds the home screen and runs its looping animations. onCreate wires the top bar, the hero
 * slideshow, the banner row, the feature row and the tools grid, and requests ad consent. Every
 * tool path ends in HomeResultHandler, and the registered launcher delivers the gallery result to
 * it. The hero slideshow and the compare demo each restart themselves by posting to their own view
 * until the activity is finishing, and both wait for that view to have a width. heroPosition and
 * heroSlides are shared with HomeClickListener, which reads the slide on screen.
 */
package com.talrovan.magiceraser.activities;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.AbsListView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.talrovan.magiceraser.R;

import java.util.ArrayList;
import java.util.List;

import app.banner.AiFillBanner;
import app.banner.AiGenerateBanner;
import app.banner.ImageSliderBanner;
import app.common.AppContext;
import app.editor.panels.TryAiFillSheet;
import app.listeners.AnimatorUpdateHandler;
import app.listeners.HomeAdErrorHandler;
import app.listeners.HomeAppBarListener;
import app.listeners.HomeClickListener;
import app.listeners.HomeResultHandler;
import app.listeners.HomeSlideAnimatorListener;
import app.listeners.HomeSocialClickListener;
import app.listeners.HomeTopbarClickListener;
import app.listeners.ItemClickListener;
import app.listeners.StatusBarActivity;
import app.models.BasicTool;
import app.models.FilterItem;
import app.ui.adapters.BasicToolsAdapter;
import app.ui.adapters.HomeToolsAdapter;
import app.util.RatingPrompt;
import app.util.Strings;
import eightbitlab.com.blurview.BlurView;
import eightbitlab.com.blurview.RenderScriptBlur;

/**
 * Home: the hero slideshow, the feature banners, the tools grid and the top bar. A tool opens the
 * gallery for a result, and the picked image goes to that tool's screen (HomeResultHandler).
 */
public class HomeActivity extends StatusBarActivity {
    /** The tool of each hero slide, in slide order: remove, background, enhance, AI fill. */
    private static final int[] HERO_TOOLS = {2, 3, 4, 9};
    /**
     * Slide pictures, parallel to HERO_TOOLS: index i gives both the picture and the tool of slide
     * i, so the two arrays must keep the same length and order.
     */
    private static final int[] HERO_IMAGES = {R.drawable.img_remove_object_after, R.drawable.img_background_after,
            R.drawable.img_enhance_after, R.drawable.img_fill_after};

    public ActivityResultLauncher<Intent> galleryLauncher;
    public ConsentInformation consentInformation;
    public BlurView headerBlurView;
    public ImageView currentImageView;
    public ImageView nextImageView;
    public View revealDivider;
    public TextView titleView;
    public View fadeView;
    public View topLayer;
    public View sliderView;
    public View comparisonLayer;
    public View slideContainer;
    public BasicToolsAdapter toolsAdapter;
    public boolean toolsExpanded;
    public GridView toolsGrid;
    public AbsListView listView;
    /** Home offers no filter choice, so no filter id goes along: AI filters opens on its first filter. */
    public FilterItem selectedFilter = new FilterItem(null, null, null, false);
    /** The hero slides (image, slide id) and the one shown, as HomeClickListener reads them. */
    public final ArrayList<Pair<Integer, Integer>> heroSlides = new ArrayList<>();
    /**
     * A one-element array, so the position is shared by reference. HomeClickListener holds the
     * same array and sees every update nextHeroSlide makes.
     */
    public final int[] heroPosition = {0};

    /** The tool of the hero slide with this id. */
    public static int getToolType(Integer slideId) {
        // The slide id is the index given when heroSlides was filled, so it indexes HERO_TOOLS
        // directly. An id outside 0 to 3 throws ArrayIndexOutOfBoundsException.
        return HERO_TOOLS[slideId];
    }

    /** The tool of the hero slide at this position. */
    public static int getFeatureType(int position) {
        return HERO_TOOLS[position];
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        HomeResultHandler resultHandler = new HomeResultHandler(this);
        // Registered in onCreate, before the activity is started, as registerForActivityResult
        // requires. The same handler instance also goes to the feature row's adapter.
        galleryLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), resultHandler);

        headerBlurView = findViewById(R.id.bv_header);
        // The header blurs the content drawn beneath it inside the root view, at radius 10.
        headerBlurView.setupWith((ViewGroup) findViewById(R.id.root), new RenderScriptBlur(this)).blurRadius = 10.0F;
        ((AppBarLayout) findViewById(R.id.abl_home)).addOnOffsetChangedListener(new HomeAppBarListener(this));
        // The number after this activity picks the button inside the shared listener class. The
        // four top-bar views use HomeTopbarClickListener 0 to 3, and the next four use
        // HomeSocialClickListener 0 to 3.
        findViewById(R.id.iv_pro).setOnClickListener(new HomeTopbarClickListener(this, 0));
        findViewById(R.id.iv_tutorial).setOnClickListener(new HomeTopbarClickListener(this, 1));
        findViewById(R.id.iv_youtube).setOnClickListener(new HomeTopbarClickListener(this, 2));
        findViewById(R.id.iv_instagram).setOnClickListener(new HomeTopbarClickListener(this, 3));
        findViewById(R.id.iv_menu).setOnClickListener(new HomeSocialClickListener(this, 0));
        findViewById(R.id.iv_tiktok).setOnClickListener(new HomeSocialClickListener(this, 1));
        findViewById(R.id.iv_facebook).setOnClickListener(new HomeSocialClickListener(this, 2));
        findViewById(R.id.iv_clip_app).setOnClickListener(new HomeSocialClickListener(this, 3));

        currentImageView = findViewById(R.id.iv_hero_current);
        nextImageView = findViewById(R.id.iv_hero_next);
        revealDivider = findViewById(R.id.vw_hero_divider);
        titleView = findViewById(R.id.tv_hero_title);
        fadeView = findViewById(R.id.vw_hero_fade);
        // Slide ids equal their index, so the id in each pair also indexes HERO_TOOLS and
        // HERO_IMAGES.
        for (int i = 0; i < HERO_IMAGES.length; i++) {
            heroSlides.add(new Pair<>(HERO_IMAGES[i], i));
        }
        // The slideshow opens with a transition to the feature chosen in the survey, if it has a slide.
        int first = 0;
        String surveyFeature = RatingPrompt.getInstance().prefs.getString("selected_feature_survey", null);
        // Each slide's tool is compared with the saved survey feature as parsed by
        // Strings.parsePendingAction. If no feature is saved or none matches, first stays 0.
        for (int i = 0; surveyFeature != null && i < HERO_TOOLS.length; i++) {
            if (HERO_TOOLS[i] == Strings.parsePendingAction(surveyFeature)) {
                first = i;
            }
        }
        // The start is set one slide before first, because nextHeroSlide advances before it shows
        // a slide. With first 2, heroPosition starts at (2 + 4 − 1) % 4 = 1, so the first
        // transition lands on slide 2. With first 0 it starts at 3 and wraps to 0.
        heroPosition[0] = (first + HERO_TOOLS.length - 1) % HERO_TOOLS.length;
        currentImageView.setImageResource(HERO_IMAGES[heroPosition[0]]);
        findViewById(R.id.fl_hero).setOnClickListener(new HomeClickListener(this, heroPosition, heroSlides, 0));
        // Posted, so the first transition is attempted after layout; nextHeroSlide still retries
        // while the width is 0.
        currentImageView.post(this::nextHeroSlide);

        addBanners();
        RecyclerView homeTools = findViewById(R.id.rv_home_tools);
        homeTools.setLayoutManager(new LinearLayoutManager(RecyclerView.HORIZONTAL));
        homeTools.setAdapter(new HomeToolsAdapter(featureTools(), resultHandler));

        toolsGrid = findViewById(R.id.gv_basic_tools);
        // listView refers to the same grid, typed as AbsListView.
        listView = toolsGrid;
        // The grid's contents depend on its measured width, so they are built in a one-shot
        // global-layout listener rather than here.
        toolsGrid.getViewTreeObserver().addOnGlobalLayoutListener(new ToolsLayoutListener(this));

        consentInformation = UserMessagingPlatform.getConsentInformation(this);
        HomeAdErrorHandler consentHandler = new HomeAdErrorHandler(this);
        // Consent is requested each time Home is created. On success the form is loaded and shown
        // only if required. A failure goes to the same handler's onConsentFormDismissed.
        consentInformation.requestConsentInfoUpdate(this, new ConsentRequestParameters.Builder().build(),
                () -> UserMessagingPlatform.loadAndShowConsentFormIfRequired(this, consentHandler),
                consentHandler::onConsentFormDismissed);
    }

    /** Request code 0 is the read permission that a tool asked for: the gallery opens once granted. */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Only the first grant result is checked. A denial does nothing, and other request codes
        // are left to super.
        if (requestCode == 0 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            galleryLauncher.launch(new Intent(this, GalleryActivity.class));
        }
    }

    public void showAiFillDialog() {
        TryAiFillSheet sheet = new TryAiFillSheet();
        sheet.listener = new TryAiFillHandler(this);
        sheet.show(getSupportFragmentManager(), "try_ai_fill");
    }

    public void openBilling() {
        // Posted to the main looper, so it runs after the current callback returns, and on the
        // main thread even if called from elsewhere.
        new Handler(Looper.getMainLooper()).post(new androidx.activity.ActionRunnable(this, 12));
    }

    /** The banner row: the before/after compare demo, then the remove, AI fill and AI generate banners. */
    private void addBanners() {
        LinearLayout banners = findViewById(R.id.ll_banners);
        slideContainer = findViewById(R.id.fl_compare);
        comparisonLayer = findViewById(R.id.iv_compare_after);
        topLayer = findViewById(R.id.iv_compare_before);
        sliderView = findViewById(R.id.vw_compare_slider);
        // Posted, so startCompareDemo first runs after layout, when the container can have a
        // width.
        slideContainer.post(this::startCompareDemo);

        ImageSliderBanner removeBanner = new ImageSliderBanner(this);
        removeBanner.setTitle(R.string.remove_object);
        removeBanner.setBeforeImage(R.drawable.img_remove_object_before);
        removeBanner.setAfterImage(R.drawable.img_remove_object_after);
        removeBanner.setHot(true);
        removeBanner.setOnClickListener(view -> openTool(2));
        AiFillBanner aiFillBanner = new AiFillBanner(this);
        aiFillBanner.setTitle(R.string.ai_fill);
        aiFillBanner.fullText = getString(R.string.ai_fill_banner_prompt);
        aiFillBanner.charDelay = 80L;
        // The AI fill banner opens the tool only when AppContext reports AI fill enabled;
        // otherwise it shows the Try-AI-fill sheet.
        aiFillBanner.setOnClickListener(view -> {
            if (AppContext.isAiFillEnabled()) {
                openTool(9);
            } else {
                showAiFillDialog();
            }
        });
        AiGenerateBanner aiGenerateBanner = new AiGenerateBanner(this);
        aiGenerateBanner.setTitle(R.string.ai_generated);
        aiGenerateBanner.fullText = getString(R.string.ai_generate_banner_prompt);
        aiGenerateBanner.charDelay = 80L;
        aiGenerateBanner.setOnClickListener(view -> startActivity(new Intent(this, AIGenerateActivity.class)));
        // Every banner gets the same fixed width from home_banner_width and the row's full height.
        int width = getResources().getDimensionPixelSize(R.dimen.home_banner_width);
        for (View banner : new View[]{removeBanner, aiFillBanner, aiGenerateBanner}) {
            banners.addView(banner, new LinearLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // The typewriter animations start only after fullText and charDelay are set and the
        // banners are in the row.
        aiFillBanner.startTypewriter();
        aiGenerateBanner.startTypewriter();
    }

    /** Opens the gallery for the tool, as its tile would (HomeResultHandler.onToolClicked). */
    private void openTool(int type) {
        // Only the type is meaningful here: icon, title and width are 0. A new HomeResultHandler
        // is made for the call instead of reusing the one registered with the launcher.
        new HomeResultHandler(this).onToolClicked(new BasicTool(type, 0, 0, 0, false));
    }

    /** The tools with a before/after picture, in the row under the banners. */
    private ArrayList<BasicTool> featureTools() {
        ArrayList<BasicTool> tools = new ArrayList<>();
        tools.add(new BasicTool(2, R.drawable.img_remove_watermark_after, R.string.remove_watermark, 0, false));
        tools.add(new BasicTool(3, R.drawable.img_background_after, R.string.edit_background, 0, false));
        tools.add(new BasicTool(4, R.drawable.img_enhance_after, R.string.enhance, 0, false));
        tools.add(new BasicTool(5, R.drawable.img_expand_after, R.string.expand_image, 0, false));
        // showBeforeAfter is set on each tool after construction, so every tile in this row shows
        // its before/after picture.
        for (BasicTool tool : tools) {
            tool.showBeforeAfter = true;
        }
        return tools;
    }

    /** Shows the next hero slide with a wipe, a cross-fade or a slide in turn; the title follows. */
    private void nextHeroSlide() {
        // Ends the loop once the activity is finishing, since each finished transition otherwise
        // schedules the next one.
        if (isFinishing()) {
            return;
        }
        // Before layout the width is 0, which would make the wipe and the slide zero-length, so it
        // retries every 100 ms.
        if (currentImageView.getWidth() == 0) {
            currentImageView.postDelayed(this::nextHeroSlide, 100L);
            return;
        }
        // Wraps at the slide count: with four slides, from 3 the next is 0.
        int next = (heroPosition[0] + 1) % heroSlides.size();
        nextImageView.setImageResource(heroSlides.get(next).first);
        // heroPosition changes only when the transition ends, and the next slide is due 2500 ms
        // after that. Until then HomeClickListener still sees the old slide.
        TransitionCallback chain = () -> {
            heroPosition[0] = next;
            currentImageView.postDelayed(this::nextHeroSlide, 2500L);
        };
        int width = currentImageView.getWidth();
        // The title fades out and back in (1 → 0 → 1) while the image changes;
        // AnimatorUpdateHandler 0 applies the value.
        ValueAnimator titleAnimator = ValueAnimator.ofFloat(1f, 0f, 1f);
        titleAnimator.addUpdateListener(new AnimatorUpdateHandler(this, 0));
        Animator imageAnimator;
        // The transition kind cycles by next % 3. With four slides, slides 0 and 3 wipe, slide 1
        // fades and slide 2 slides.
        if (next % 3 == 0) {
            ValueAnimator wipe = ValueAnimator.ofInt(width, 0);
            wipe.addUpdateListener(animation -> {
                int x = (int) animation.getAnimatedValue();
                // The current image is clipped to its left x pixels, which uncovers the next image
                // beneath from the right, and the divider follows the clip edge.
                currentImageView.setClipBounds(new Rect(0, 0, x, currentImageView.getHeight()));
                revealDivider.setX(x);
            });
            wipe.addListener(new ClipRevealListener(this, chain));
            imageAnimator = wipe;
        } else if (next % 3 == 1) {
            imageAnimator = ObjectAnimator.ofFloat(currentImageView, "alpha", 1f, 0f);
            imageAnimator.addListener(new FadeRevealListener(this, chain));
        } else {
            AnimatorSet slide = new AnimatorSet();
            // The current image moves out to the left while the next one comes in from the right,
            // both by the view width.
            slide.playTogether(ObjectAnimator.ofFloat(currentImageView, "x", 0f, -width),
                    ObjectAnimator.ofFloat(nextImageView, "x", width, 0f));
            imageAnimator = slide;
        }
        // Only the slide transition has no end listener of its own, so for it the title listener
        // carries chain. The wipe and the fade give chain to their reveal listeners, and the title
        // gets a no-op, so chain runs once per transition.
        titleAnimator.addListener(new TitleUpdateListener(this, next, next % 3 == 2 ? chain : () -> {
        }));
        AnimatorSet transition = new AnimatorSet();
        transition.playTogether(imageAnimator, titleAnimator);
        // The duration is set on the set, so it applies to every child animator: image and title
        // both take 800 ms.
        transition.setDuration(800L);
        transition.start();
    }

    /** The compare demo: the divider sweeps over the before image, then the after image slides in. */
    private void startCompareDemo() {
        int width = slideContainer.getWidth();
        if (isFinishing()) {
            return;
        }
        // Like nextHeroSlide, this waits for a width. The width is read before isFinishing but
        // used only after both checks pass.
        if (width == 0) {
            slideContainer.postDelayed(this::startCompareDemo, 100L);
            return;
        }
        // The divider sweeps from the right edge to the left and back to the middle: with width
        // 600 it goes 600 → 0 → 300 over 2000 ms. Then the slide runs 0 → 600 over 600 ms.
        ValueAnimator sweep = ValueAnimator.ofInt(width, 0, width / 2);
        sweep.addUpdateListener(new HomeSlideAnimatorListener(this, 0));
        sweep.setDuration(2000L);
        ValueAnimator slide = ValueAnimator.ofInt(0, width);
        slide.addUpdateListener(new HomeSlideAnimatorListener(this, 1));
        slide.setDuration(600L);
        AnimatorSet demo = new AnimatorSet();
        demo.playSequentially(sweep, slide);
        demo.addListener(new android.animation.AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the layers that both animators moved or clipped before the next loop.
                // That loop starts 1500 ms later, and the cycle repeats until the activity is
                // finishing.
                topLayer.setX(0f);
                topLayer.setClipBounds(null);
                comparisonLayer.setX(0f);
                slideContainer.postDelayed(HomeActivity.this::startCompareDemo, 1500L);
            }
        });
        demo.start();
    }

    /** Told when a hero transition has ended, to go on to the next one. */
    public interface TransitionCallback {
        void onTransitionEnd();
    }

    /** The Try-AI-fill sheet's listener: its button reaches Home through this. */
    public static final class TryAiFillHandler implements TryAiFillSheet.Listener {
        public final HomeActivity activity;

        public TryAiFillHandler(HomeActivity activity) {
            this.activity = activity;
        }
    }

    /**
     * Fills the tools grid once it has its width: the short list with the "more" tile, and the
     * extra tools that "more" adds.
     */
    public static final class ToolsLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final HomeActivity outer;

        public ToolsLayoutListener(HomeActivity outer) {
            this.outer = outer;
        }

        @Override
        public void onGlobalLayout() {
            // The listener is removed first, so the grid is filled once and not on every later
            // layout.
            GridView grid = outer.toolsGrid;
            grid.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            // Each tile is one column wide: a 1080-pixel grid with 4 columns gives 270.
            int width = grid.getWidth() / grid.getNumColumns();
            // Only the AI fill tile receives this flag, and it is true only for non-premium users.
            boolean free = !AppContext.isPremium();
            ArrayList<BasicTool> shortList = new ArrayList<>();
            shortList.add(new BasicTool(2, R.drawable.ic_home_remove, R.string.remove_object, width, false));
            shortList.add(new BasicTool(3, R.drawable.ic_home_background, R.string.edit_background, width, false));
            shortList.add(new BasicTool(4, R.drawable.ic_home_enhance, R.string.enhance, width, false));
            shortList.add(new BasicTool(5, R.drawable.ic_home_expand, R.string.expand_image, width, false));
            shortList.add(new BasicTool(9, R.drawable.ic_home_ai_fill, R.string.ai_fill, width, free));
            shortList.add(new BasicTool(7, R.drawable.ic_home_ai_generate, R.string.ai_generated, width, false));
            shortList.add(new BasicTool(6, R.drawable.ic_home_ai_filters, R.string.ai_filters, width, false));
            ArrayList<BasicTool> extras = new ArrayList<>();
            extras.add(new BasicTool(10, R.drawable.ic_home_ai_style, R.string.ai_filter_style, width, false));
            extras.add(new BasicTool(8, R.drawable.ic_home_text, R.string.add_text, width, false));
            // Three extras share type 8 and differ only in icon and title, so the type alone
            // doesn't tell them apart.
            extras.add(new BasicTool(8, R.drawable.ic_home_sticker, R.string.sticker, width, false));
            extras.add(new BasicTool(8, R.drawable.ic_home_edit, R.string.edit_basic, width, false));
            List<BasicTool> items = new ArrayList<>(shortList);
            // The "more" tile, type 1, is added only to the displayed list. shortList and extras
            // stay separate lists.
            items.add(new BasicTool(1, R.drawable.ic_home_arrow_down, R.string.home_button_more, width, false));
            outer.toolsAdapter = new BasicToolsAdapter(outer, items);
            grid.setAdapter(outer.toolsAdapter);
            // ItemClickListener receives the displayed list together with shortList, extras and
            // the tile width.
            grid.setOnItemClickListener(new ItemClickListener(this, items, shortList, width, extras));
        }
    }
}
