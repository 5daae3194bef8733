/*
 * Shows a before image, then types out fullText one character per tick, then swaps the text for a
 * spinner. One second after the last character it hands off to AiFillImageFader, which fades in
 * the after image and later runs the completion action created here. The typing loop, the fader
 * and its fade-out all post on the one shared handler, and the fader reads loadingView,
 * resultImage and handler directly. fullText and charDelay must be set before startTypewriter is
 * called.
 */
package app.banner;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.common.AppContext;

import com.talrovan.magiceraser.R;
import com.github.ybq.android.spinkit.SpinKitView;

public final class AiFillBanner extends ConstraintLayout {

    /**
     * Milliseconds before the first character and between characters; it stays 0 unless a caller
     * sets it.
     */
    public long charDelay;

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the view.
     */
    public Handler handler;

    /**
     * Read on every tick, so a null value makes the first tick throw a NullPointerException.
     */
    public String fullText;

    public int charIndex;

    public SpinKitView loadingView;

    public ImageView resultImage;

    public ImageView backgroundImage;

    public TextView typedText;

    public TextView titleView;

    public ImageView proBadge;

    public AiFillBanner(Context context) {
        super(context);
        charIndex = 0;
        handler = new Handler();

        LayoutInflater.from(context).inflate(R.layout.banner_ai_fill, this, true);
        typedText = this.findViewById(R.id.textView);

        resultImage = this.findViewById(R.id.imageView);

        RelativeLayout parent = this.findViewById(R.id.root_layout);

        // Added last to root_layout and sized to fill it, so it is drawn over that layout's
        // earlier children until startTypewriter hides it.
        backgroundImage = new ImageView(context);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT
        );
        backgroundImage.setLayoutParams(params);
        backgroundImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        parent.addView(backgroundImage);

        backgroundImage.setImageResource(R.drawable.img_fill_before);

        proBadge = this.findViewById(R.id.iv_pro);
        ImageView newBadge = this.findViewById(R.id.iv_new);
        proBadge.setVisibility(AppContext.isPremium() ? View.GONE : View.VISIBLE);

        titleView = this.findViewById(R.id.tv_title);
        loadingView = this.findViewById(R.id.sk_loading);
    }

    public void setAnimatedTextSize(float spValue) {
        typedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, spValue);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(getContext().getString(resId));
    }

    /**
     * Example with fullText "Hi" and charDelay 50: "H" appears at 50 ms, "Hi" at 100 ms, the
     * spinner at 150 ms and the fader runs at 1150 ms.
     */
    public final void startTypewriter() {
        charIndex = 0;
        backgroundImage.setVisibility(View.GONE);
        typedText.setText("");
        typedText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        resultImage.setVisibility(View.GONE);

        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (charIndex < fullText.length()) {
                    typedText.append(String.valueOf(fullText.charAt(charIndex)));
                    charIndex++;
                    handler.postDelayed(this, charDelay);
                } else {
                    // Text fully typed: show the loader, then fade in the result image.
                    androidx.activity.ActionRunnable onFinished = new androidx.activity.ActionRunnable(AiFillBanner.this, 15);
                    typedText.setVisibility(View.GONE);
                    loadingView.setVisibility(View.VISIBLE);
                    handler.postDelayed(new AiFillImageFader(AiFillBanner.this, onFinished), 1000L);
                }
            }
        }, charDelay);
    }
}
