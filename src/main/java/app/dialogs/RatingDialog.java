/*
 * Hosts a two-step rating prompt: a row of five stars with an icon, title, description and rate
 * view, and a hidden feedback form with a comment field and send and cancel views. onCreate builds
 * five RatingItem entries, one per star, and attaches StarClickListener to each star,
 * RatingActionListener to the rate and send views and ClickDispatcher to cancel. It then sets
 * animating and starts a 1.5-second ValueAnimator: its RatingAnimationListener lights the stars in
 * turn and its AnimatorEndListener clears the flag. The public fields are the shared state those
 * listeners read and change.
 */
package app.dialogs;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.LinearInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrovan.magiceraser.R;

import java.util.ArrayList;
import java.util.Objects;

import app.listeners.ClickDispatcher;
import app.models.RatingItem;

public final class RatingDialog extends Dialog {
    public EditText commentField;
    public TextView cancelView;
    public TextView sendView;
    public ImageView star1;
    public ImageView star2;
    public ImageView star3;
    public ImageView star4;
    public ImageView star5;
    public TextView rateUsView;
    public TextView ratingIntro;
    public TextView ratingTitle;
    public TextView ratingDesc;
    public ImageView icon;
    /**
     * Indexed by star position 0 to 4; StarClickListener reads the entry at the picked index, so
     * there must be one item per star, in star order.
     */
    public ArrayList items;
    public LinearLayout ratingLayout;
    public LinearLayout ratingTextLayout;
    public LinearLayout feedbackLayout;
    /**
     * Set true near the end of onCreate and cleared by AnimatorEndListener; while it is true,
     * StarClickListener and the rate action ignore clicks.
     */
    public boolean animating = false;
    /**
     * The number of stars picked, 1 to 5, or 0 before any pick; each onCreate resets it to 0.
     */
    public int rating;

    public RatingDialog(Activity activity) {
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_rating);
        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        int width = (int) ((double) metrics.widthPixels * 0.9D);
        Window window = getWindow();
        // Throws NullPointerException here, rather than at a later call, if the dialog has no
        // window.
        Objects.requireNonNull(window);
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        this.rating = 0;
        this.items = new ArrayList();
        // The first three items share the low texts and the last two the high ones. Only the fifth
        // uses rate_google_play as button text, which matches the rating of 5 that opens the
        // store.
        this.items.add(new RatingItem(R.drawable.ic_crying, R.string.rate_low_title, R.string.rate_low_description, R.string.rate));
        this.items.add(new RatingItem(R.drawable.ic_sad, R.string.rate_low_title, R.string.rate_low_description, R.string.rate));
        this.items.add(new RatingItem(R.drawable.ic_smiling_tear, R.string.rate_low_title, R.string.rate_low_description, R.string.rate));
        this.items.add(new RatingItem(R.drawable.ic_like, R.string.rate_high_title, R.string.rate_high_description, R.string.rate));
        this.items.add(new RatingItem(R.drawable.ic_love, R.string.rate_high_title, R.string.rate_high_description, R.string.rate_google_play));
        this.star1 = this.findViewById(R.id.iv_rating_one);
        this.star2 = this.findViewById(R.id.iv_rating_two);
        this.star3 = this.findViewById(R.id.iv_rating_three);
        this.star4 = this.findViewById(R.id.iv_rating_four);
        this.star5 = this.findViewById(R.id.iv_rating_five);
        this.commentField = this.findViewById(R.id.et_comment);
        this.cancelView = this.findViewById(R.id.tv_cancel);
        this.sendView = this.findViewById(R.id.tv_send);
        this.icon = this.findViewById(R.id.iv_icon);
        this.rateUsView = this.findViewById(R.id.tv_rate_us);
        this.ratingIntro = this.findViewById(R.id.tv_rating_intro);
        this.ratingTextLayout = this.findViewById(R.id.ll_rating_text);
        this.ratingTitle = this.findViewById(R.id.tv_rating_title);
        this.ratingDesc = this.findViewById(R.id.tv_rating_desc);
        this.ratingLayout = this.findViewById(R.id.ll_rating);
        this.feedbackLayout = this.findViewById(R.id.ll_feedback);
        this.ratingLayout.setVisibility(View.VISIBLE);
        this.feedbackLayout.setVisibility(View.GONE);
        ImageView[] stars = new ImageView[]{this.star1, this.star2, this.star3, this.star4, this.star5};

        int i;
        for (i = 0; i < 5; ++i) {
            // Each listener gets its own 0-based index and the shared array, so it can repaint
            // every star.
            stars[i].setOnClickListener(new StarClickListener(i, this, stars));
        }

        this.rateUsView.setOnClickListener(new RatingActionListener(this, 0));
        this.cancelView.setOnClickListener(new ClickDispatcher(this, 16));
        this.sendView.setOnClickListener(new RatingActionListener(this, 1));
        // Star clicks are ignored until the intro animation has finished.
        this.animating = true;
        Handler handler = new Handler(Looper.getMainLooper());
        // A second array holding the same five views, for the intro animation.
        ImageView[] animatedStars = new ImageView[]{this.star1, this.star2, this.star3, this.star4, this.star5};
        // Over 1500 ms with linear timing the value steps from 0 to 6, about 250 ms per step, so
        // stars light one by one and 5 is reached at about 1250 ms.
        ValueAnimator starAnim = ValueAnimator.ofInt(0, 6);
        starAnim.setDuration(1500L);
        starAnim.setInterpolator(new LinearInterpolator());
        starAnim.addUpdateListener(new RatingAnimationListener(this, handler, animatedStars));
        starAnim.addListener(new AnimatorEndListener(this));
        starAnim.start();
    }
}
