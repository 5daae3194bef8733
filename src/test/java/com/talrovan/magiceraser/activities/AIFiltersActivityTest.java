/*
 * Tests AIFilterStyleActivity and AIFiltersActivity under Robolectric against StandInServer,
 * starting from an image inserted into the Camera album. openFilters opens the filter screen on a
 * chosen filter id and waits for the first filtered bitmap. position turns a filter id into an
 * adapter index, which is also used as the child index in filtersList. The tests cover style
 * selection, the filtered result and saving, reloading a catalogue that failed, the premium
 * paywall, and uploading again an image the server no longer knows.
 */
package com.talrovan.magiceraser.activities;

import static com.talrovan.magiceraser.StartApp.answering;
import static com.talrovan.magiceraser.StartApp.fillDisk;
import static com.talrovan.magiceraser.StartApp.idle;
import static com.talrovan.magiceraser.StartApp.insertImage;
import static com.talrovan.magiceraser.StartApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.UUID;
import java.util.concurrent.atomic.AtomicReference;

import com.talrovan.magiceraser.R;

import app.api.BillingManager;
import app.dialogs.ConnectionErrorDialog;
import app.models.FilterItem;
import app.util.RatingPrompt;
import server.StandInServer;

/** AI filter style and AI filters against the server stand-in's catalogues and filters. */
@RunWith(RobolectricTestRunner.class)
public class AIFiltersActivityTest {
    /**
     * Content Uri of the inserted image, passed as the "data" extra to every screen.
     */
    private Uri photo;

    @Before
    public void startServer() throws Exception {
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        StandInServer.start();
        photo = insertImage("Camera", 0xFF3366CC, 90, 60);
    }

    /**
     * Uploading and filtering run asynchronously, so callers can read filterState.resultBitmap
     * only after this wait.
     */
    private AIFiltersActivity openFilters(String filter) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIFiltersActivity.class)
                .putExtra("data", photo).putExtra("filter", filter);
        AIFiltersActivity filters = Robolectric.buildActivity(AIFiltersActivity.class, intent).setup().get();
        until(() -> filters.filterState != null && filters.filterState.resultBitmap != null);
        return filters;
    }

    /**
     * Linear search by id. A missing id throws AssertionError with the id as its message, so the
     * test fails and names what was missing.
     */
    private static int position(AIFiltersActivity filters, String id) {
        for (int i = 0; i < filters.filterAdapter.items.size(); i++) {
            if (filters.filterAdapter.items.get(i).id.equals(id)) {
                return i;
            }
        }
        throw new AssertionError(id);
    }

    @Test
    public void theServerStylesFillTheScreenAndNextCarriesTheChosenFilter() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIFilterStyleActivity.class).putExtra("data", photo);
        AIFilterStyleActivity styles = Robolectric.buildActivity(AIFilterStyleActivity.class, intent).setup().get();
        // selectedStyle is set only after the style catalogue arrives. The server sends five
        // styles, and Vintage is selected at first.
        until(() -> styles.selectedStyle != null);
        assertEquals(5, styles.stylesList.getChildCount());
        assertEquals("Vintage", styles.selectedStyle.name);

        // The third style, Ocean breeze, leads to filter id "cool".
        styles.stylesList.getChildAt(2).performClick();
        assertEquals("Ocean breeze", styles.styleName.getText().toString());
        styles.findViewById(com.talrovan.magiceraser.R.id.tv_next).performClick();
        Intent next = shadowOf(styles).getNextStartedActivity();
        assertEquals(AIFiltersActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("cool", next.getStringExtra("filter"));
        assertEquals(photo, next.getParcelableExtra("data"));

        // The style path has no premium check: every style leads to a free filter.
        AIFiltersActivity filters = openFilters("sepia");
        // Each pass clicks one style and presses Next. getNextStartedActivity removes the intent
        // it returns, so every pass reads its own intent.
        for (int i = 0; i < styles.stylesList.getChildCount(); i++) {
            styles.stylesList.getChildAt(i).performClick();
            styles.findViewById(com.talrovan.magiceraser.R.id.tv_next).performClick();
            String filter = shadowOf(styles).getNextStartedActivity().getStringExtra("filter");
            // position throws for an unknown id, so this line also checks that every style names a
            // filter present in the list.
            assertFalse(filter, filters.filterAdapter.items.get(position(filters, filter)).premium);
        }
    }

    @Test
    public void theChosenFilterIsTheServersFilteredImageAndIsSaved() throws Exception {
        AIFiltersActivity filters = openFilters("sepia");
        assertEquals("sepia", filters.filterState.id);
        // Sepia of 33 66 CC: 137 122 95 (JPEG may move each a little).
        int pixel = filters.filterState.resultBitmap.getPixel(45, 30);
        // A tolerance of 6 on each channel allows for the JPEG drift the comment above mentions.
        assertEquals(137, Color.red(pixel), 6);
        assertEquals(122, Color.green(pixel), 6);
        assertEquals(95, Color.blue(pixel), 6);

        filters.saveText.performClick();
        // peek waits without removing the intent, and the get below takes it, so the null check
        // after the second save cannot see this intent.
        until(() -> shadowOf(filters).peekNextStartedActivity() != null);
        Intent save = shadowOf(filters).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), save.getComponent().getClassName());
        assertEquals("AIFiltersActivity", save.getStringExtra("calling_activity"));

        // A save that fails is told, and the user stays on the filtered image.
        fillDisk();
        filters.saveText.performClick();
        until(() -> filters.getString(R.string.unable_to_save_image).equals(ShadowToast.getTextOfLatestToast()));
        // The first save's intent was already taken, so null here means the failed save started
        // nothing.
        assertNull(shadowOf(filters).getNextStartedActivity());
    }

    @Test
    public void aFilterListThatFailsToLoadCanBeLoadedAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AIFiltersActivity.class)
                .putExtra("data", photo).putExtra("filter", "sepia");
        AtomicReference<AIFiltersActivity> filters = new AtomicReference<>();
        // answering makes the server reply 500 on this path for the length of the block. The
        // activity has to be built inside the block so that its first catalogue load fails. The
        // AtomicReference carries the activity out of the lambda, because a captured local has to
        // be effectively final.
        answering("/ai_filters/filters_v1.json", 500, () -> {
            filters.set(Robolectric.buildActivity(AIFiltersActivity.class, intent).setup().get());
            until(() -> ShadowDialog.getLatestDialog() instanceof ConnectionErrorDialog);
        });
        ((ConnectionErrorDialog) ShadowDialog.getLatestDialog()).confirmView.performClick();
        until(() -> filters.get().filterState != null && filters.get().filterState.resultBitmap != null);
        assertEquals("sepia", filters.get().filterState.id);
    }

    @Test
    public void aPremiumFilterOpensThePaywallUntilAPurchaseIsRecorded() {
        AIFiltersActivity filters = openFilters("sepia");
        // Without a purchase, vivid opens BillingActivity. Both the applied filter and the
        // highlighted position stay on sepia.
        filters.filtersList.getChildAt(position(filters, "vivid")).performClick();
        assertEquals(BillingActivity.class.getName(), shadowOf(filters).getNextStartedActivity().getComponent().getClassName());
        assertEquals("sepia", filters.filterState.id);
        assertEquals(position(filters, "sepia"), filters.filterAdapter.selectedPosition);

        // After recordPurchase on m3.b_2 and an idle main looper, the same click applies vivid.
        m3.b_2.recordPurchase("lifetime_subscription", false);
        idle();
        filters.filtersList.getChildAt(position(filters, "vivid")).performClick();
        until(() -> filters.filterState.id.equals("vivid") && filters.filterState.resultBitmap != null);
    }

    @Test
    public void anImageTheServerNoLongerKnowsIsUploadedAgainOnce() throws Exception {
        AIFiltersActivity filters = openFilters("sepia");
        // A random id that the server has never been given forces the not-found path, so the
        // activity uploads again and stores a new imageUrl.
        String lost = UUID.randomUUID().toString();
        filters.imageUrl = lost;
        FilterItem mono = filters.filterAdapter.items.get(position(filters, "mono"));
        filters.filtersList.getChildAt(position(filters, "mono")).performClick();
        until(() -> mono.resultBitmap != null);
        assertNotEquals(lost, filters.imageUrl);
        int pixel = mono.resultBitmap.getPixel(45, 30);
        // Red and blue within 2 of each other show a grey result from the mono filter.
        assertTrue(Math.abs(Color.red(pixel) - Color.blue(pixel)) <= 2);
        assertNotNull(filters.currentImage.getDrawable());

        // A 400 for the image just uploaded again is an error: the dialog shows, and no further upload.
        int answered = answering("/ai_filter_v1", 400, () -> {
            filters.filtersList.getChildAt(position(filters, "cool")).performClick();
            until(() -> ShadowDialog.getLatestDialog() instanceof ConnectionErrorDialog);
        });
        // Two calls: the first 400 leads to one upload and a retry, and the retry's 400 ends in
        // the dialog. Repeated uploads would push the count above 2.
        assertEquals(2, answered);
    }
}
