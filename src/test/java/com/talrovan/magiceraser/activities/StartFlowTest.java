/*
 * Walks the app's first screens one at a time under Robolectric. Each test builds a screen and
 * acts on it; next() then checks which activity it started and builds that one from the same
 * intent, following the real hand-off. State passes between screens through the SharedPreferences
 * held by RatingPrompt's singleton, under the keys first_start_show_onboarding and
 * selected_feature_survey.
 */
package com.talrovan.magiceraser.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.talrovan.magiceraser.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.util.RatingPrompt;
import model.SurveyOption;

/** Launch routing, onboarding, the feature survey, privacy and the tutorial, as the app joins them. */
@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {

    @Before
    public void freshInstall() {
        // Only RatingPrompt is reset, as its prefs carry the flags these tests read and write.
        RatingPrompt.instance = null;
    }

    private static <T extends Activity> T next(Activity from, Class<T> expected) {
        // Idling first lets work the screen has posted run before the queue is read.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        // Building from the captured intent gives the next screen the extras the previous one
        // sent.
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    @Test
    public void firstStartOpensOnboardingAndALaterStartOpensHome() {
        Activity first = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(first, OnboardActivity.class);
        assertTrue(first.isFinishing());

        // apply() updates the in-memory preferences at once, so the MainActivity built next
        // already sees onboarding as done.
        RatingPrompt.getInstance().prefs.edit().putBoolean("first_start_show_onboarding", false).apply();
        Activity later = Robolectric.buildActivity(MainActivity.class).setup().get();
        next(later, HomeActivity.class);
    }

    @Test
    public void continueWalksThePagesThenStoresTheFlagAndOpensTheSurvey() {
        OnboardActivity onboard = Robolectric.buildActivity(OnboardActivity.class).setup().get();
        ViewPager2 pager = onboard.findViewById(R.id.vp_preview_images);
        // Three taps move the pager from page 0 to page 3 without finishing, and the fourth page's
        // title is then shown.
        for (int page = 1; page <= 3; page++) {
            onboard.continueButton.performClick();
            assertEquals(page, pager.getCurrentItem());
            assertFalse(onboard.isFinishing());
        }
        assertEquals(onboard.getString(R.string.title_onboarding_4), onboard.featureTitle.getText().toString());

        onboard.continueButton.performClick();
        // The default of true makes a missing key fail the check, as a stored true would.
        assertFalse(RatingPrompt.getInstance().prefs.getBoolean("first_start_show_onboarding", true));
        next(onboard, SurveyActivity.class);
        assertTrue(onboard.isFinishing());
    }

    @Test
    public void aSurveyTapStoresItsFeatureAndOpensHome() {
        SurveyActivity survey = Robolectric.buildActivity(SurveyActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView options = survey.findViewById(R.id.rv_feature);
        assertEquals(7, options.getAdapter().getItemCount());
        // Read before the tap, so the expected value comes from the adapter's own first option.
        SurveyOption first = ((app.ui.adapters.SurveyOptionAdapter) options.getAdapter()).options.get(0);

        // getChildAt(0) is the first option only because the freshly laid-out, idled list starts
        // at the top.
        options.getChildAt(0).performClick();
        String stored = RatingPrompt.getInstance().prefs.getString("selected_feature_survey", null);
        assertEquals(app.util.Strings.pendingActionName(first.feature.type), stored);
        next(survey, HomeActivity.class);
    }

    @Test
    public void thePrivacyPageShowsTheBundledPolicyInTheAppFont() {
        PrivacyActivity privacy = Robolectric.buildActivity(PrivacyActivity.class).setup().get();
        String page = shadowOf(privacy.privacyWebView).getLastLoadDataWithBaseURL().data;
        assertTrue(page.contains("<h3>Privacy policy</h3>"));
        assertTrue(page.contains("file:///android_asset/inter_regular.ttf"));
    }

    @Test
    public void theTutorialHasItsSevenPages() {
        TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager2 pager = tutorial.findViewById(R.id.pager);
        assertEquals(7, pager.getAdapter().getItemCount());
        // findViewById returns the first iv_tutorial among the pages the pager has created, which
        // is enough to show an image was set.
        assertNotNull(((ImageView) pager.findViewById(R.id.iv_tutorial)).getDrawable());
    }
}
