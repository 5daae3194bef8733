/*
 * Onboarding page that shows a before image and an after image inside a slider frame. It plays a
 * one-second intro animation and, only once that animation ends, attaches SliderTouchListener to
 * the hand icon. onCreateView loads both images from the arguments, and onViewCreated looks up the
 * divider, frame, before image and hand icon, then starts the animation after the first layout;
 * onResume starts it as well. SliderTouchListener reads divider, sliderFrame, beforeImage and
 * dragStartX from this fragment, so these fields must be set before any touch arrives.
 */
package app.editor.panels;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import app.listeners.AnimatorUpdateHandler;
import com.talrovan.magiceraser.R;

public class OnboardFragment extends Fragment {

    public ImageView handSlider, beforeImage;
    public View divider, sliderFrame;
    /**
     * Raw screen x where the current drag began, written by SliderTouchListener on ACTION_DOWN.
     */
    public float dragStartX;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_onboard, container, false);
        ImageView imageBefore = view.findViewById(R.id.iv_image_before);
        ImageView imageAfter = view.findViewById(R.id.iv_image_after);

        // Without arguments, both images keep whatever the layout file gives them.
        if (getArguments() != null) {
            imageBefore.setImageResource(getArguments().getInt("image_before"));
            imageAfter.setImageResource(getArguments().getInt("image_after"));
        }

        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        startIntroAnimation();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        divider = view.findViewById(R.id.cl_divider);
        sliderFrame = view.findViewById(R.id.fl_image_slider);
        beforeImage = view.findViewById(R.id.iv_image_before);
        handSlider = view.findViewById(R.id.iv_hand_slider);

        // Widths are 0 until layout has run, so the animation waits for the first global layout.
        // The listener removes itself so that later layout passes do not start it again.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                startIntroAnimation();
            }
        });
    }

    public void startIntroAnimation() {
        // Animates a value from the frame's full width down to 0 and back up to half the width.
        // For a 1080-px frame that is 1080 to 0 to 540 over 1000 ms, and each value goes to
        // AnimatorUpdateHandler with code 1.
        ValueAnimator animator = ValueAnimator.ofFloat(sliderFrame.getWidth(), 0, sliderFrame.getWidth() / 2f);
        animator.addUpdateListener(new AnimatorUpdateHandler(this, 1));
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(1000);
        animator.start();

        // The end listener is added right after start but still fires, because the animation
        // reaches its end on later frames.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Dragging becomes possible only after a run finishes, and each finished run
                // installs a fresh SliderTouchListener.
                handSlider.setOnTouchListener(new SliderTouchListener(OnboardFragment.this));
            }
        });
    }

}
