/*
 * Types fullText one character per charDelay, holds the finished text, then shows a spinner. Two
 * seconds later it posts a TaggedRunnable tagged 11 that carries this banner and a completion
 * action. Unlike AiFillBanner, each startTypewriter call makes its own Handler, so the tick chain
 * belongs to that call alone. The banner has no before or result image of its own, and
 * pointerImage is only hidden here. fullText and charDelay must be set first.
 */
package app.banner;

import android.content.Context;
import android.os.Handler;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.DeferredUiAction;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrovan.magiceraser.R;
import com.github.ybq.android.spinkit.SpinKitView;

import app.core.TaggedRunnable;

public final class AiGenerateBanner extends ConstraintLayout {

    /**
     * Milliseconds per tick, used both for typing and for the hold ticks.
     */
    public long charDelay;

    public String fullText;

    public int charIndex;

    public SpinKitView loadingView;

    public ImageView pointerImage;

    public TextView titleView;

    public TextView typedText;

    public AiGenerateBanner(Context context) {
        super(context);
        charIndex = 0;

        LayoutInflater.from(context).inflate(R.layout.banner_ai_generate, this, true);

        typedText = this.findViewById(R.id.textView);
        pointerImage = this.findViewById(R.id.iv_pointer);
        titleView = this.findViewById(R.id.tv_title);
        loadingView = this.findViewById(R.id.sk_loading);
    }

    public final void startTypewriter() {
        charIndex = 0;
        typedText.setText("");
        typedText.setVisibility(View.VISIBLE);
        loadingView.setVisibility(View.GONE);
        pointerImage.setVisibility(View.GONE);

        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (charIndex >= fullText.length()) {
                    // Hold the finished text for ten more ticks before showing the loader.
                    if (charIndex >= fullText.length() + 10) {
                        DeferredUiAction onFinished = new DeferredUiAction(AiGenerateBanner.this, 17);
                        typedText.setVisibility(View.GONE);
                        loadingView.setVisibility(View.VISIBLE);
                        (new Handler()).postDelayed(new TaggedRunnable(11, AiGenerateBanner.this, onFinished), 2000L);
                        return;
                    }
                } else {
                    typedText.append(String.valueOf(fullText.charAt(charIndex)));
                }

                // charIndex keeps rising past the text length during the hold, which is how the
                // ten hold ticks are counted. Example with fullText "Hi" and charDelay 100:
                // letters at 100 and 200 ms, hold ticks from 300 to 1200 ms, the spinner at 1300
                // ms and the TaggedRunnable at 3300 ms.
                charIndex++;
                handler.postDelayed(this, charDelay);
            }
        }, charDelay);
    }

    public void setAnimatedTextSize(float spValue) {
        typedText.setTextSize(TypedValue.COMPLEX_UNIT_SP, spValue);
    }

    public void setTitle(@StringRes int resId) {
        titleView.setText(getContext().getString(resId));
    }
}
