/*
 * Shows the purchase screen: a banner pager that advances every three seconds, cards for lifetime,
 * weekly and yearly plans, and an action area whose text depends on subscription state. onCreate
 * reads cached product details and subscription status from the BillingManager singleton, fills
 * prices through loadProductDetails and showLifetimePrice, and then builds the visible state with
 * refreshSubscriptionState; observers on the same BillingManager values are registered afterward.
 * The chosen plan lives in BillingManager.planType, written by selectPlan and read by
 * showSubscriptionState, so a plan should be selected before the state is redrawn. Trial flags,
 * day counts, offer tokens and price micros are shared fields written while parsing offers and
 * read when building the action text and the save badge.
 */
package com.talrovan.magiceraser.activities;

import android.graphics.Paint;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.AppHelpers;
import androidx.viewpager2.widget.ViewPager2;

import com.talrovan.magiceraser.R;
import com.google.android.material.card.MaterialCardView;
import com.google.firebase.analytics.FirebaseAnalytics;

import app.api.BillingManager;
import app.compat.MultiScreenListener;
import app.listeners.StatusBarActivity;
import app.listeners.BillingButtonListener;
import app.listeners.BillingClickListener;
import listeners.BillingObserver;
import app.ui.adapters.StickerPagerAdapter;

import billing.ProductDetailsItem;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

public class BillingActivity extends StatusBarActivity {
    /**
     * Zero matches none of the plan cases: passed to selectPlan it leaves every card unselected,
     * and as planType it sends showSubscriptionState to the branch that hides the action and
     * cancel text.
     */
    public static final int PLAN_NONE = 0;

    public MaterialCardView lifetimeCard;
    public MaterialCardView weeklyCard;
    public MaterialCardView yearlyCard;

    public TextView statusText;
    public TextView statusDescText;

    public TextView lifetimeText;
    public TextView weeklyText;
    public TextView yearlyText;
    public TextView lifetimeSalePriceText;
    public TextView lifetimeOriginalPriceText;
    public TextView lifetimeSubText;

    public TextView saleYearlyText;

    public TextView weeklyPriceText;
    public TextView yearlyPriceText;
    public TextView actionText;
    public TextView cancelText;

    public TextView weeklyTrialText;

    public TextView yearlyTrialText;

    public TextView autoRenewText;

    public TextView radioLifetime;
    public TextView radioWeekly;
    public TextView radioYearly;

    public TextView yearlySalePriceText;

    public ImageButton closeButton;

    public android.widget.ImageView iconImage;
    /**
     * The four page-indicator dots in page order; onPageSelected compares each index with the
     * selected page to pick the filled or the empty ellipse.
     */
    public ArrayList<android.widget.ImageView> iconImages;
    public TextView titleText;
    public TextView descriptionText;
    public ViewPager2 bannerPager;

    // Trial logic variables
    public Boolean weeklyTrialEligible = false;
    /**
     * Set only by loadProductDetails: true when the yearly trial offer was found, which switches
     * the action label to the free-trial text and the renew line to the trial-days format in
     * showSubscriptionState.
     */
    public Boolean yearlyTrialEligible = false;
    /**
     * Trial length in days taken from the first pricing phase of the trial offer; stays 0 until a
     * two-phase trial offer is parsed.
     */
    public int yearlyTrialDays = 0;
    public int weeklyTrialDays = 0;
    /**
     * Each ready flag becomes true once an offer of that product has been handled; updateSaveBadge
     * returns early until both are set, so the badge is computed only after weekly and yearly have
     * each been parsed.
     */
    public Boolean weeklyReady = false;
    public Boolean yearlyReady= false;
    /**
     * Recurring prices in millionths of the currency unit, e.g. 29,990,000 for 29.99;
     * updateSaveBadge compares the two values directly and treats 0 as unknown.
     */
    public long yearlyPriceMicros = 0;
    public long weeklyPriceMicros = 0;
    /**
     * Offer token of the offer loadProductDetails settled on for each product: the trial offer
     * when one is present, otherwise the last non-trial offer seen.
     */
    public String weeklyOfferToken;
    public String yearlyOfferToken;

    /**
     * Banner drawables, titles and icons are parallel lists indexed by page position;
     * onPageSelected reads all three with the same index, so they need the same length and order.
     */
    public ArrayList<Integer> bannerImageResIds = new ArrayList<>();
    /**
     * Raw list holding boxed drawable ids; onPageSelected casts each element back to int.
     */
    public ArrayList iconResIds = new ArrayList();
    public ArrayList<String> bannerTitles = new ArrayList<>();
    /**
     * Created while the activity is constructed, so posted runnables run on that thread's looper,
     * the main thread for an activity.
     */
    public Handler handler = new Handler();
    /**
     * Advances the banner one page and reposts itself, so once started it runs every 3000 ms until
     * onDestroy removes it. The modulo wraps the last page back to the first: with four banners,
     * page 3 goes to (3 + 1) % 4 = 0.
     */
    public Runnable autoScrollTask = new Runnable() {
        @Override
        public void run() {
            int current = bannerPager.getCurrentItem();
            int next = (current + 1) % bannerImageResIds.size();

            bannerPager.setCurrentItem(next, true);
            handler.postDelayed(this, 3000);
        }
    };


    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Hides the status and navigation bars and lays content out behind them; sticky immersive
        // mode lets the bars reappear briefly on a swipe and hide again.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                        View.SYSTEM_UI_FLAG_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        // The cutout mode field exists from API 28; short-edges lets the full-screen layout extend
        // into a display cutout on the short edges.
        if(Build.VERSION.SDK_INT >=Build.VERSION_CODES.P){
            getWindow().getAttributes().layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        setContentView(R.layout.activity_billing);
        FirebaseAnalytics.getInstance(this).a(null, "iap_sub_view");


        closeButton = findViewById(R.id.ib_close);

        lifetimeCard = findViewById(R.id.cv_lifetime);
        weeklyCard = findViewById(R.id.cv_weekly);
        yearlyCard = findViewById(R.id.cv_yearly);
        statusText = findViewById(R.id.tv_status);
        statusDescText = findViewById(R.id.tv_status_desc);
        lifetimeText = findViewById(R.id.tv_lifetime);
        weeklyText = findViewById(R.id.tv_weekly);
        yearlyText = findViewById(R.id.tv_yearly);
        lifetimeSalePriceText = findViewById(R.id.tv_lifetime_price_sale);
        lifetimeOriginalPriceText = findViewById(R.id.tv_lifetime_price_original);
        lifetimeSubText = findViewById(R.id.tv_lifetime_sub);
        saleYearlyText = findViewById(R.id.tv_sale_yearly);
        weeklyPriceText = findViewById(R.id.tv_weekly_price);
        yearlyPriceText = findViewById(R.id.tv_yearly_price);
        actionText = findViewById(R.id.tv_action);
        cancelText = findViewById(R.id.tv_cancel);
        weeklyTrialText = findViewById(R.id.tv_weekly_trial);
        yearlyTrialText = findViewById(R.id.tv_yearly_trial);
        autoRenewText = findViewById(R.id.tv_auto_renew);
        radioLifetime = findViewById(R.id.tv_radio_lifetime);
        radioWeekly = findViewById(R.id.tv_radio_weekly);
        radioYearly = findViewById(R.id.tv_radio_yearly);

        yearlySalePriceText = findViewById(R.id.tv_yearly_price_sale);
        bannerPager = findViewById(R.id.vp_bg_images);
        titleText = findViewById(R.id.tv_text_title);
        iconImage = findViewById(R.id.iv_icon);
        iconImages = new ArrayList<>();
        iconImages.add(findViewById(R.id.iv_icon_1));
        iconImages.add(findViewById(R.id.iv_icon_2));
        iconImages.add(findViewById(R.id.iv_icon_3));
        iconImages.add(findViewById(R.id.iv_icon_4));
        descriptionText = findViewById(R.id.tv_description);

// Thêm dữ liệu banner
        iconResIds.add(R.drawable.ic_billing1);
        iconResIds.add(R.drawable.ic_billing2);
        iconResIds.add(R.drawable.ic_billing2);
        iconResIds.add(R.drawable.ic_billing3);

        // Four backgrounds, one per page; their count sets the wrap-around in autoScrollTask.
        bannerImageResIds.add(R.drawable.billing_bg1);
        bannerImageResIds.add(R.drawable.billing_bg2);
        bannerImageResIds.add(R.drawable.billing_bg3);
        bannerImageResIds.add(R.drawable.billing_bg4);

        bannerTitles.add(getResources().getString(R.string.billing_title_1));
        bannerTitles.add(getResources().getString(R.string.billing_title_2));
        bannerTitles.add(getResources().getString(R.string.billing_title_3));
        bannerTitles.add(getResources().getString(R.string.billing_title_4));

// Đặt nội dung mô tả
        descriptionText.setText(R.string.subscription_description);
        // ScrollingMovementMethod lets the text view scroll its own content when the description
        // is longer than the view.
        descriptionText.setMovementMethod(new ScrollingMovementMethod());

// Thiết lập Adapter
        StickerPagerAdapter adapter = new StickerPagerAdapter(this, bannerImageResIds, 0);
        bannerPager.setAdapter(adapter);
        bannerPager.setUserInputEnabled(false); // Tắt vuốt thủ công
        // Runs on every page change, including the automatic ones, to keep title, large icon and
        // dots in step with the shown page.
        bannerPager.mExternalPageChangeCallbacks.mCallbacks.add(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                titleText.setText(bannerTitles.get(position));
                iconImage.setImageResource((int)iconResIds.get(position));
                // Exactly one dot ends up filled, the one whose index equals position; every other
                // dot is reset to the empty ellipse each time.
                for (int i = 0; i < iconImages.size(); i++) {
                    ImageView dot = iconImages.get(i);
                    dot.setImageResource(
                            i == position
                                    ? R.drawable.ic_ellipse_selected
                                    : R.drawable.ic_ellipse
                    );
                }

            }
        });
        // First tick after 3000 ms; autoScrollTask schedules each following tick itself.
        handler.postDelayed(autoScrollTask, 3000); // Bắt đầu auto scroll

        closeButton.setOnClickListener(new BillingClickListener(this, 0));




        // Prices may already be cached in BillingManager; reading them here fills the cards
        // without waiting for an observer callback. Any exception while parsing is logged and the
        // screen continues with whatever was filled before it.
        try {
            ProductDetailsItem removeAds = ProductDetailsItem.of(BillingManager.getInstance().removeAdsProduct.getValue());
            if (removeAds != null) {
                loadProductDetails(removeAds);
                // Yearly is preselected only when remove-ads details are available; otherwise
                // planType keeps whatever value BillingManager already holds.
                selectPlan(3);
            }
            ProductDetailsItem lifetime = ProductDetailsItem.of(BillingManager.getInstance().lifetimeProduct.getValue());
            if (lifetime != null) {
                showLifetimePrice(lifetime);
            }
        } catch (Exception e) {
            Log.e("MainBillingFragment", "initOptions: ", e);
        }
        // Runs after selectPlan so that showSubscriptionState reads the preselected plan and the
        // prices already written to the cards.
        refreshSubscriptionState();

        lifetimeCard.setOnClickListener(new BillingButtonListener(this, 0));
        weeklyCard.setOnClickListener(new BillingClickListener(this, 1));
        yearlyCard.setOnClickListener(new BillingButtonListener(this, 1));

        // Registered after the initial fill with this activity as owner, these observers deliver
        // later updates of the same three values.
        BillingManager.getInstance().removeAdsProduct.observe(this, new BillingObserver(this, 0));
        BillingManager.getInstance().lifetimeProduct.observe(this, new MultiScreenListener(this, 3));
        BillingManager.getInstance().subscriptionStatus.observe(this, new BillingObserver(this, 1));

    }
    /**
     * Walks the subscription offers twice, first for the yearly product and then for weekly,
     * writing price text, trial text and the shared trial, token, ready and micros fields. A null
     * offer list leaves every field and view as it was.
     */
    public final void loadProductDetails(ProductDetailsItem map) {
        List<ProductDetailsItem.SubscriptionOffer> subscriptions = map.subscriptions;
        if (subscriptions == null) return;

        // Yearly offers: the trial offer ends the search
        for (ProductDetailsItem.SubscriptionOffer sub : subscriptions) {
            String productId = sub.productId;
            String offerId = sub.offerId;

            if ("yearly".equals(productId)) {
                if ("yearly-7day-trial".equals(offerId)) {
                    // A trial offer is expected to have two phases: phase 0 is the free period
                    // whose billing period gives the day count, phase 1 the recurring price shown
                    // on the card. With any other phase count only the flag, token and ready state
                    // are set.
                    if (sub.pricing.phases.size() == 2) {

                        String trialPrice = sub.pricing.phases.get(1).formattedPrice;

                        yearlyPriceText.setText(trialPrice);
                        NumberFormat trialFormat = NumberFormat.getCurrencyInstance();
                        trialFormat.setCurrency(Currency.getInstance(sub.pricing.phases.get(1).currencyCode));
                        // Weekly equivalent of the yearly price: 29,990,000 micros is 29.99,
                        // divided by 52 gives 0.5767, shown as 0.58 with two fraction digits. A
                        // yearly price of 100 or more drops the decimals, e.g. 2,400 gives 46 per
                        // week.
                        float priceInCurrency = sub.pricing.phases.get(1).priceMicros / 1000000f;
                        trialFormat.setMaximumFractionDigits(priceInCurrency < 100 ? 2 : 0);
                        String weekPrice = trialFormat.format(priceInCurrency / 52f);
                        yearlySalePriceText.setText(getString(R.string.billing_yearly_week_price,weekPrice));

                        yearlyTrialText.setText(getString(R.string.free_day_trial,AppHelpers.billingPeriodDays(sub.pricing.phases.get(0).billingPeriod)));

                        yearlyTrialDays = AppHelpers.billingPeriodDays(sub.pricing.phases.get(0).billingPeriod);
                        yearlyPriceMicros = sub.pricing.phases.get(1).priceMicros;
                    }
                    yearlyTrialEligible = true;
                    yearlyOfferToken = sub.offerToken;
                    yearlyReady = true;
                    updateSaveBadge();
                    break;
                } else {
                    // A non-trial yearly offer does not stop the loop, so a later offer of either
                    // kind overwrites these values; only a single-phase offer updates the price
                    // text and micros.
                    if (sub.pricing.phases.size() == 1) {

                        String trialPrice = sub.pricing.phases.get(0).formattedPrice;

                        yearlyPriceText.setText(trialPrice);
                        NumberFormat trialFormat = NumberFormat.getCurrencyInstance();
                        trialFormat.setCurrency(Currency.getInstance(sub.pricing.phases.get(0).currencyCode));
                        float priceInCurrency = sub.pricing.phases.get(0).priceMicros / 1000000f;
                        trialFormat.setMaximumFractionDigits(priceInCurrency < 100 ? 2 : 0);
                        String weekPrice = trialFormat.format(priceInCurrency / 52f);
                        yearlySalePriceText.setText(getString(R.string.billing_yearly_week_price,weekPrice));
                        yearlyTrialText.setText(R.string.annual_subscription);
                        yearlyPriceMicros = sub.pricing.phases.get(0).priceMicros;
                    }
                    yearlyTrialEligible = false;
                    yearlyOfferToken = sub.offerToken;
                    yearlyReady = true;
                    updateSaveBadge();
                }
            }
        }
        // Weekly offers: the trial offer ends the search
        for (ProductDetailsItem.SubscriptionOffer sub : subscriptions) {
            String productId = sub.productId;
            String offerId = sub.offerId;

            if ("weekly".equals(productId)) {
                if ("weekly-3day-trial".equals(offerId)) {
                    // Same two-phase layout as the yearly trial; the weekly card shows only the
                    // phase 1 price with no per-week breakdown.
                    if (sub.pricing.phases.size() == 2) {

                        String trialPrice = sub.pricing.phases.get(1).formattedPrice;

                        weeklyPriceText.setText(trialPrice);
                        weeklyTrialText.setText(getString(R.string.free_day_trial,AppHelpers.billingPeriodDays(sub.pricing.phases.get(0).billingPeriod)));
                        weeklyTrialDays = AppHelpers.billingPeriodDays(sub.pricing.phases.get(0).billingPeriod);
                        weeklyPriceMicros = sub.pricing.phases.get(1).priceMicros;
                    }
                    weeklyTrialEligible = true;
                    weeklyOfferToken = sub.offerToken;
                    weeklyReady = true;
                    updateSaveBadge();
                    // return rather than break: the weekly loop is the last step, so leaving the
                    // method here skips any later weekly offers.
                    return;
                } else {
                    // Non-trial weekly offer: the loop continues, so a trial offer later in the
                    // list still replaces these values; the label is reset to the plain weekly
                    // text even when the phase count is not 1.
                    if (sub.pricing.phases.size() == 1) {

                        String trialPrice = sub.pricing.phases.get(0).formattedPrice;

                        weeklyPriceText.setText(trialPrice);
                        weeklyPriceMicros = sub.pricing.phases.get(0).priceMicros;
                    }
                        weeklyTrialEligible = false;
                    weeklyTrialText.setText(R.string.weekly_subscription);
                    weeklyOfferToken = sub.offerToken;
                    weeklyReady = true;
                    updateSaveBadge();
                }
            }
        }
    }
    /**
     * Shows the yearly saving badge once both plans are parsed; it is called after every offer
     * handled, so it recomputes whenever either price changes.
     */
    public final void updateSaveBadge() {
        if (!weeklyReady || !yearlyReady) return;
        // A zero price, as when no usable phase was parsed and the field kept its initial 0, hides
        // the badge instead of dividing by zero.
        if (weeklyPriceMicros <= 0 || yearlyPriceMicros <= 0) {
            saleYearlyText.setText("");
            saleYearlyText.setVisibility(View.GONE);
            return;
        }

        // The product is computed in long before widening to double. Worked example: weekly
        // 2,990,000 micros times 52 is 155,480,000; yearly 29,990,000 saves (155,480,000 −
        // 29,990,000) / 155,480,000 × 100 = 80.71, and the int cast truncates it to 80.
        double annualFromWeekly = weeklyPriceMicros * 52L;
        double savedPercent = (annualFromWeekly - yearlyPriceMicros) / annualFromWeekly * 100.0;
        int badgePercent = (int) savedPercent;
        saleYearlyText.setText(getString(R.string.save_percent, badgePercent));
        saleYearlyText.setVisibility(View.VISIBLE);

    }


    /**
     * Fills the lifetime card from its one-time offer: the store's formatted price as the sale
     * price and twice that price, struck through, as the original. Without a one-time offer both
     * views keep their current text.
     */
    public final void showLifetimePrice(ProductDetailsItem productDetails) {
        if (productDetails.getOneTimeOffer() != null) {
            ProductDetailsItem.OneTimeOffer lifetime = productDetails.getOneTimeOffer();

            String salePrice = lifetime.formattedPrice;
            lifetimeSalePriceText.setText(salePrice);

            NumberFormat originalFormat = NumberFormat.getCurrencyInstance();
            originalFormat.setCurrency(Currency.getInstance(lifetime.currencyCode));
            float originalInCurrency = lifetime.priceMicros / 1000000f;
            originalFormat.setMaximumFractionDigits(originalInCurrency < 100 ? 2 : 0);
            // The original is computed as double the sale price: 9,990,000 micros is 9.99, shown
            // crossed out as 19.98; at 100 or more the decimals are dropped.
            String originalPrice = originalFormat.format(originalInCurrency * 2);
            lifetimeOriginalPriceText.setText(originalPrice);

            // setPaintFlags replaces the view's paint flags with strike-through alone rather than
            // adding it to the existing ones.
            lifetimeOriginalPriceText.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);

        }
    }

    // plan: 1 = lifetime, 2 = weekly, 3 = yearly
    public final void selectPlan(int plan) {
        // Stores the plan in the BillingManager singleton, where showSubscriptionState reads it;
        // selecting a plan does not redraw the action text by itself.
        BillingManager.getInstance().planType = plan;

        // Every card, label and radio is first reset to the inactive look so that exactly one plan
        // ends up highlighted; a plan outside 1 to 3 leaves them all inactive.
        lifetimeCard.setStrokeColor(getResources().getColor(R.color.text_icon_inactive));

        lifetimeText.setTextColor(getResources().getColor(R.color.text_icon));
        lifetimeSalePriceText.setTextColor(getResources().getColor(R.color.text_icon));
        lifetimeSubText.setTextColor(getResources().getColor(R.color.text_icon_inactive));
        saleYearlyText.setBackgroundResource(R.drawable.btn_primary);

        radioLifetime.setBackgroundResource(R.drawable.circle_background);

        weeklyText.setTextColor(getResources().getColor(R.color.text_icon));
        weeklyPriceText.setTextColor(getResources().getColor(R.color.text_icon));
        weeklyTrialText.setTextColor(getResources().getColor(R.color.text_icon_inactive));

        weeklyCard.setStrokeColor(getResources().getColor(R.color.text_icon_inactive));
        radioWeekly.setBackgroundResource(R.drawable.circle_background);
        yearlyText.setTextColor(getResources().getColor(R.color.text_icon));
        yearlyPriceText.setTextColor(getResources().getColor(R.color.text_icon));
        yearlyTrialText.setTextColor(getResources().getColor(R.color.text_icon_inactive));
        yearlyCard.setStrokeColor(getResources().getColor(R.color.text_icon_inactive));
        radioYearly.setBackgroundResource(R.drawable.circle_background);

        // Only the chosen plan's views are recoloured; lifetime hides the auto-renew line, while
        // weekly and yearly show it.
        switch (plan) {
            case 1:
                lifetimeCard.setStrokeColor(getResources().getColor(R.color.primary));
                lifetimeText.setTextColor(getResources().getColor(R.color.primary));
                lifetimeSalePriceText.setTextColor(getResources().getColor(R.color.primary));
                autoRenewText.setVisibility(View.INVISIBLE);

                saleYearlyText.setBackgroundResource(R.drawable.btn_primary);
                radioLifetime.setBackgroundResource(R.drawable.circle_background_selected);
                lifetimeSubText.setTextColor(getResources().getColor(R.color.text_icon));
                return;
            case 2:
                weeklyCard.setStrokeColor(getResources().getColor(R.color.primary));
                weeklyText.setTextColor(getResources().getColor(R.color.primary));
                autoRenewText.setVisibility(View.VISIBLE);

                weeklyPriceText.setTextColor(getResources().getColor(R.color.primary));
                weeklyTrialText.setTextColor(getResources().getColor(R.color.text_icon));
                radioWeekly.setBackgroundResource(R.drawable.circle_background_selected);
                lifetimeSubText.setTextColor(getResources().getColor(R.color.text_icon_inactive));
                return;
            case 3:
                yearlyCard.setStrokeColor(getResources().getColor(R.color.primary));
                yearlyText.setTextColor(getResources().getColor(R.color.primary));
                autoRenewText.setVisibility(View.VISIBLE);
                yearlyPriceText.setTextColor(getResources().getColor(R.color.primary));
                yearlyTrialText.setTextColor(getResources().getColor(R.color.text_icon));
                lifetimeSubText.setTextColor(getResources().getColor(R.color.text_icon_inactive));
                radioYearly.setBackgroundResource(R.drawable.circle_background_selected);
                return;
        }
    }

    /**
     * Redraws from the current cached status; a null status falls to the last branch of
     * showSubscriptionState.
     */
    public final void refreshSubscriptionState() {
        String status = BillingManager.getInstance().subscriptionStatus.getValue();
        showSubscriptionState(status);
    }

    /**
     * Chooses one of four layouts by status string: a basic subscriber sees only the lifetime
     * upgrade, a lifetime owner sees no cards, no or cancelled subscription sees all plans with
     * action text for the stored plan, and any other value, including null, hides the cards.
     */
    public final void showSubscriptionState(String subscriptionState) {
        if ("basic_subscription".equals(subscriptionState)) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.subscribed);
            statusDescText.setVisibility(View.VISIBLE);
            statusDescText.setText(R.string.you_can_upgrade_or_cancel);
            lifetimeCard.setVisibility(View.VISIBLE);
            // Forces lifetime as the highlighted plan, which also writes planType 1 into
            // BillingManager.
            selectPlan(1);
            weeklyCard.setVisibility(View.GONE);
            yearlyCard.setVisibility(View.GONE);
            saleYearlyText.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.upgrade_now);
            actionText.setOnClickListener(new BillingButtonListener(this, 2));
            cancelText.setVisibility(View.VISIBLE);
            cancelText.setText(R.string.cancel_subscription);
            cancelText.setPaintFlags(Paint.UNDERLINE_TEXT_FLAG);
            cancelText.setOnClickListener(new BillingClickListener(this, 2));
        } else if ("lifetime_subscription".equals(subscriptionState)) {
            statusText.setVisibility(View.VISIBLE);
            statusText.setText(R.string.purchased);
            statusDescText.setVisibility(View.GONE);
            lifetimeCard.setVisibility(View.GONE);
            weeklyCard.setVisibility(View.GONE);
            yearlyCard.setVisibility(View.GONE);
            saleYearlyText.setVisibility(View.GONE);
            actionText.setVisibility(View.VISIBLE);
            actionText.setText(R.string.discard_changes);
            actionText.setOnClickListener(new BillingButtonListener(this, 3));
            cancelText.setVisibility(View.GONE);
        } else if ("no_subscription".equals(subscriptionState) || "cancelled_subscription".equals(subscriptionState)) {
            statusText.setVisibility(View.GONE);
            statusDescText.setVisibility(View.GONE);
            lifetimeCard.setVisibility(View.VISIBLE);
            weeklyCard.setVisibility(View.VISIBLE);
            yearlyCard.setVisibility(View.VISIBLE);
            saleYearlyText.setVisibility(View.VISIBLE);
            // The action label, listener and renew text depend on the stored plan, so a plan must
            // already be selected for this branch to show a button.
            int plan = BillingManager.getInstance().planType;

            if (plan == 2) {
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(weeklyTrialEligible ? R.string.start_free_trial : R.string.subscribe_now);
                actionText.setOnClickListener(new BillingClickListener(this, 3));
                autoRenewText.setVisibility(View.VISIBLE);
                // The renew sentence reuses the price already shown on the card, so it reflects
                // whatever loadProductDetails last wrote, or the layout's text if no offer was
                // parsed.
                String weeklyPrice = weeklyPriceText.getText().toString();
               if(!weeklyTrialEligible){
                   weeklyTrialText.setText(R.string.weekly_subscription);
                   autoRenewText.setText(getString(R.string.billing_price_per_week,weeklyPrice));
               }else{
                   // String.format fills the trial days first and the weekly price second, so the
                   // resource's placeholders must keep that order.
                   String weeklyDesc = String.format(getString(R.string.weekly_desc), weeklyTrialDays, weeklyPrice);autoRenewText.setText(weeklyDesc);

               }
                cancelText.setVisibility(View.VISIBLE);
                cancelText.setText(R.string.cancel_anytime);
                // Clears the underline the basic-subscription branch sets on this same view, and
                // drops its click listener.
                cancelText.setPaintFlags(0);
                cancelText.setOnClickListener(null);
            } else if (BillingManager.getInstance().planType == 3) {
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(yearlyTrialEligible ? R.string.start_free_trial : R.string.subscribe_now);
                actionText.setOnClickListener(new BillingButtonListener(this, 4));
                autoRenewText.setVisibility(View.VISIBLE);
                String yearlyPrice = yearlyPriceText.getText().toString();
                if(!yearlyTrialEligible){
                    yearlyTrialText.setText(R.string.annual_subscription);
                    autoRenewText.setText(getString(R.string.billing_price_per_year,yearlyPrice));
                }else{
                    String yearlyDesc = String.format(getString(R.string.yearly_desc), yearlyTrialDays, yearlyPrice);autoRenewText.setText(yearlyDesc);
                }
                cancelText.setVisibility(View.VISIBLE);
                cancelText.setText(R.string.cancel_anytime);
                cancelText.setPaintFlags(0);
                cancelText.setOnClickListener(null);
            } else if (BillingManager.getInstance().planType == 1) {
                actionText.setVisibility(View.VISIBLE);
                actionText.setText(R.string.purchase_now);
                actionText.setOnClickListener(new BillingClickListener(this, 4));
                cancelText.setVisibility(View.VISIBLE);
                cancelText.setText(R.string.just_pay_one_time);
                cancelText.setPaintFlags(0);
                cancelText.setOnClickListener(null);
            } else {
                // A planType with no matching plan, 0 for example, hides the action and cancel
                // text while the cards stay visible.
                actionText.setVisibility(View.GONE);
                cancelText.setVisibility(View.GONE);
            }
        } else {
            // Any unrecognised status hides the status lines and plan cards but leaves the action
            // and cancel text as they were.
            statusText.setVisibility(View.GONE);
            statusDescText.setVisibility(View.GONE);
            lifetimeCard.setVisibility(View.GONE);
            weeklyCard.setVisibility(View.GONE);
            yearlyCard.setVisibility(View.GONE);
            saleYearlyText.setVisibility(View.GONE);
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Stops the self-reposting banner task; without this the handler would keep moving the
        // pager of a destroyed activity every 3 seconds.
        handler.removeCallbacks(autoScrollTask);
    }
    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar home or up item closes this screen; every other item goes to the superclass.
        switch (item.getItemId()) {
            case android.R.id.home:
                // Thực hiện hành động quay về
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
