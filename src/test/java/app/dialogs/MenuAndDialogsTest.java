/*
 * Drives MenuAndDialogsTest's MenuActivity rows under Robolectric and checks what they start, show
 * and store. Before each test the BillingManager and RatingPrompt singletons are cleared so no
 * state carries over, then the menu is built and the main looper idled. The rating and feedback
 * tests read back what their dialogs wrote through stored(), which parses every value of the
 * SharedPreferences file named after a collection as a JSON document. The connection-error test
 * builds its dialog directly, with a callback that records each choice.
 */
package app.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;

import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.MenuActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import app.api.BillingManager;
import app.util.RatingPrompt;

/** The settings menu's row, the rating and feedback dialogs with the feedback store, and the error dialog. */
@RunWith(RobolectricTestRunner.class)
public class MenuAndDialogsTest {
    private MenuActivity menu;

    @Before
    public void openMenu() {
        // Cleared before the activity is built, so this test does not see another test's purchases
        // or rating history.
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static List<JSONObject> stored(String collection) throws Exception {
        // Documents sit in a preferences file named firestore_ plus the collection, one JSON
        // string per key. Keys are ignored and the order is the map's, so callers check only the
        // count and the content of a single document.
        SharedPreferences documents = RuntimeEnvironment.getApplication().getSharedPreferences("firestore_" + collection, Context.MODE_PRIVATE);
        List<JSONObject> list = new ArrayList<>();
        for (Object json : documents.getAll().values()) {
            list.add(new JSONObject((String) json));
        }
        return list;
    }

    @Test
    public void theSubscriptionRowInvitesToUpgradeAndOpensThePaywall() {
        // After the reset the row must show the upgrade text, and tapping it must start
        // BillingActivity.
        assertEquals(menu.getString(R.string.remove_ads_amp_unlock_premium_features), menu.subscriptionsText.getText().toString());
        menu.subscriptionsLayout.performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(menu).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTwoStarRatingWithACommentIsStoredAndThePromptStopsAsking() throws Exception {
        // A fresh prompt must want to ask for a rating; once a rating is sent, it must not.
        assertTrue(RatingPrompt.getInstance().shouldShowRating());
        menu.rateLayout.performClick();
        RatingDialog dialog = (RatingDialog) ShadowDialog.getLatestDialog();
        // Runs three seconds of delayed main-looper work before the stars are tapped.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        dialog.star2.performClick();
        // Two stars followed by rate must reveal the feedback form rather than close the dialog,
        // as the VISIBLE check asserts.
        dialog.rateUsView.performClick();
        assertEquals(android.view.View.VISIBLE, dialog.feedbackLayout.getVisibility());
        dialog.commentField.setText("Blurry edges");
        dialog.sendView.performClick();

        // Exactly one document must be stored, holding the star count, the comment and the app
        // version, and sending must close the dialog.
        List<JSONObject> ratings = stored("ratings");
        assertEquals(1, ratings.size());
        assertEquals(2, ratings.get(0).getInt("rating"));
        assertEquals("Blurry edges", ratings.get(0).getString("comment"));
        assertEquals("2.17.4", ratings.get(0).getString("app_version"));
        assertFalse(dialog.isShowing());
        // Expects the value 2 under the key rating_stars_2.
        assertEquals(2, RatingPrompt.getInstance().prefs.getInt("rating_stars_2", 0));
        assertFalse(RatingPrompt.getInstance().shouldShowRating());
    }

    @Test
    public void feedbackCannotBeSentEmptyAndIsStoredWithText() throws Exception {
        menu.feedbackLayout.performClick();
        FeedbackDialog dialog = (FeedbackDialog) ShadowDialog.getLatestDialog();
        // Send starts disabled and is enabled by typing, so an empty feedback can never reach the
        // store.
        assertFalse(dialog.sendView.isEnabled());
        dialog.commentField.setText("More fonts please");
        assertTrue(dialog.sendView.isEnabled());
        dialog.sendView.performClick();

        List<JSONObject> feedbacks = stored("feedbacks");
        assertEquals(1, feedbacks.size());
        assertEquals("More fonts please", feedbacks.get(0).getString("comment"));
        // Only the presence of device_name is checked, since its value depends on the device.
        assertTrue(feedbacks.get(0).has("device_name"));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theConnectionDialogsRetryAndCancelReachTheCallback() {
        List<ConnectionErrorDialog.Choice> choices = new ArrayList<>();
        // choices::add records each callback. Yes and cancel must each report once and dismiss
        // their dialog, leaving the list in click order.
        ConnectionErrorDialog retry = new ConnectionErrorDialog(menu, choices::add);
        retry.show();
        retry.findViewById(R.id.tv_yes).performClick();
        ConnectionErrorDialog cancel = new ConnectionErrorDialog(menu, choices::add);
        cancel.show();
        cancel.findViewById(R.id.tv_cancel).performClick();

        assertEquals(List.of(ConnectionErrorDialog.Choice.RETRY, ConnectionErrorDialog.Choice.CANCEL), choices);
        assertFalse(retry.isShowing() || cancel.isShowing());
    }
}
