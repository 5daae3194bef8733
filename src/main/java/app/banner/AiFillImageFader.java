/*
 * Second stage of the AiFillBanner sequence: it replaces the spinner with the after image and
 * fades it in over one second. It then fades the image out, hides it and runs onFinished.
 */
package app.banner;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.talrovan.magiceraser.R;

public final class AiFillImageFader implements Runnable {

    public final AiFillBanner banner;

    public final Runnable onFinished;

    public AiFillImageFader(AiFillBanner banner, androidx.activity.ActionRunnable onFinished) {
        this.banner = banner;
        this.onFinished = onFinished;
    }

    @Override
    public final void run() {
        banner.loadingView.setVisibility(View.GONE);
        banner.resultImage.setVisibility(View.VISIBLE);
        banner.resultImage.setImageResource(R.drawable.img_fill_after);

        Animation fadeIn = new AlphaAnimation(0f, 1f);
        fadeIn.setDuration(1000L);
        banner.resultImage.startAnimation(fadeIn);

        // The delay counts from the start of the fade-in, so the image stays fully opaque for
        // about one second before the fade-out starts.
        banner.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Animation fadeOut = new AlphaAnimation(1f, 0f);
                fadeOut.setDuration(1000L);
                banner.resultImage.startAnimation(fadeOut);
                banner.resultImage.setVisibility(View.GONE);
                // onFinished runs right after the fade-out starts, not when it ends.
                onFinished.run();
            }
        }, 2000L);
    }
}
