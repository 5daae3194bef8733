/*
 * Handles onboarding's Continue button from the pager's current page. Before the last page it
 * advances one page. On the last page it clears the first_start_show_onboarding preference, opens
 * SurveyActivity and finishes the onboarding activity, so Back does not return to it.
 */
package listeners;

import android.content.Intent;
import android.view.View;

import com.talrovan.magiceraser.activities.OnboardActivity;
import com.talrovan.magiceraser.activities.SurveyActivity;

import app.util.RatingPrompt;

/**
 * Onboarding's Continue: steps to the next page, and on the last one stores that onboarding is
 * done and opens the feature survey.
 */
public final class OnboardContinueListener implements View.OnClickListener {
    public final OnboardActivity activity;

    /** Kind 2 is the only one onboarding uses. */
    public OnboardContinueListener(OnboardActivity activity, int kind) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        int page = activity.featurePager.getCurrentItem();
        // Example: with 4 pages, pages 0 to 2 advance and page 3 ends onboarding.
        if (page < activity.previewAdapter.getItemCount() - 1) {
            activity.featurePager.setCurrentItem(page + 1);
        } else {
            // apply writes in the background, so the click is not blocked while the flag is saved.
            RatingPrompt.getInstance().prefs.edit().putBoolean("first_start_show_onboarding", false).apply();
            activity.startActivity(new Intent(activity, SurveyActivity.class));
            activity.finish();
        }
    }
}
