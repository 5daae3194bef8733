/*
 * Walks the app screen by screen under Robolectric, writing a PNG of each screen. The helpers are
 * public static and can be called from other tests. Before each walk the app's singletons are
 * cleared, StandInServer is started, image read permission is granted and two photos are put in
 * MediaStore. Navigation takes the Intent an activity started from its shadow and builds that
 * activity with follow, which also shoots it. until, idle and shot pump the main looper and wait
 * for background threads. The remaining helpers intercept server endpoints, simulate a full disk
 * and read back saved pictures.
 */
package com.talrovan.magiceraser;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.talrovan.magiceraser.activities.AIFillActivity;
import com.talrovan.magiceraser.activities.AIFilterStyleActivity;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.AIGenerateActivity;
import com.talrovan.magiceraser.activities.AIGenerateResultActivity;
import com.talrovan.magiceraser.activities.BGCutoutActivity;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.talrovan.magiceraser.activities.MainActivity;
import com.talrovan.magiceraser.activities.RemoveActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;
import java.util.stream.Stream;

import app.api.BillingManager;
import app.models.BasicTool;
import app.util.LocalState;
import app.util.RatingPrompt;
import server.StandInServer;

/**
 * Starts the app as its users do: the server stand-in first, then MainActivity, following each
 * activity that is started and acting as a user where a screen needs it. Each screen is written
 * as a PNG to target/screens/. Run it with {@code mvn -B test -Dtest=StartApp}; the normal test
 * run leaves it out. One method per walk: a walk from Home to a tool's screens goes in that
 * tool's method.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    /** screens/ in the build directory (target/ by default), beside test-classes/. */
    private static final File SCREENS = screensDir();

    private static File screensDir() {
        try {
            // getResource("/") gives the class-path root the test classes were loaded from; its
            // parent is the build directory.
            File testClasses = new File(StartApp.class.getResource("/").toURI());
            return new File(testClasses.getParentFile(), "screens");
        } catch (java.net.URISyntaxException e) {
            throw new AssertionError(e);
        }
    }

    @Before
    public void startServerAndPhotos() throws IOException {
        // The app's singletons outlive a run: each walk starts from a fresh install.
        BillingManager.instance = null;
        RatingPrompt.instance = null;
        LocalState.instance = null;
        StandInServer.start();
        // Granted before any gallery opens, so the app can read the photos inserted below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES);
        // Two albums with one single-colour photo each: a 1600x1200 landscape in DCIM and an
        // 800x1200 portrait in Pictures.
        insertImage("DCIM", 0xFF4A90D9, 1600, 1200);
        insertImage("Pictures", 0xFFE07A3F, 800, 1200);
    }

    /** First start: onboarding page by page, a survey choice, then Home. */
    @Test
    public void firstStart() {
        // Without the onboarding flag that home() sets, MainActivity must start onboarding, and
        // follow fails if it starts nothing.
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity onboard = follow(main, "onboarding-1");
        // Pages 2 to 4 are on the same activity, so they are shot in place; the fifth Continue
        // starts the survey.
        for (int page = 2; page <= 4; page++) {
            onboard.findViewById(R.id.tv_onboard_continue).performClick();
            shot(onboard, "onboarding-" + page);
        }
        onboard.findViewById(R.id.tv_onboard_continue).performClick();
        Activity survey = follow(onboard, "survey");
        RecyclerView options = survey.findViewById(R.id.rv_feature);
        // Choosing the first feature option is enough to move on to Home.
        options.getChildAt(0).performClick();
        follow(survey, "home");
    }

    @Test
    public void tutorialAndPrivacy() {
        HomeActivity home = home();
        home.findViewById(R.id.iv_tutorial).performClick();
        follow(home, "tutorial");
        home.findViewById(R.id.iv_menu).performClick();
        Activity menu = follow(home, "menu");
        menu.findViewById(R.id.ll_privacy).performClick();
        follow(menu, "privacy");
    }

    @Test
    public void menuDialogs() {
        HomeActivity home = home();
        home.findViewById(R.id.iv_menu).performClick();
        Activity menu = follow(home, "menu");
        menu.findViewById(R.id.ll_rate).performClick();
        shotDialog("rating");
        // Dismissed so that only the feedback dialog is showing when the next shot is taken.
        ShadowDialog.getLatestDialog().dismiss();
        menu.findViewById(R.id.ll_feedback).performClick();
        shotDialog("feedback");
    }

    /** The hero's AI fill slide, for a user who has not paid: the Try-AI-fill sheet. */
    @Test
    public void tryAiFillSheet() {
        HomeActivity home = home();
        // Sets the hero slider's index slot directly instead of swiping. The tap on fl_hero then
        // acts on slide 3, the AI fill slide.
        home.heroPosition[0] = 3;
        home.findViewById(R.id.fl_hero).performClick();
        shotDialog("try-ai-fill");
    }

    @Test
    public void paywall() {
        HomeActivity home = home();
        home.findViewById(R.id.iv_pro).performClick();
        Activity billing = follow(home, "paywall");
        billing.findViewById(R.id.cv_weekly).performClick();
        shot(billing, "paywall-weekly");
        // Buys with the weekly plan selected; idle lets the purchase outcome reach the screen
        // before the shot.
        billing.findViewById(R.id.tv_action).performClick();
        idle();
        shot(billing, "paywall-after-buy");
    }

    @Test
    public void gallery() {
        HomeActivity home = home();
        // Taps the tile of tool type 2 and stops at the gallery it opens, without picking a photo.
        tapTile(home, 2);
        GalleryActivity gallery = (GalleryActivity) follow(home, "gallery");
        // The image list fills off the main thread, so the shot waits until it holds entries.
        until(() -> !gallery.imageItems.isEmpty());
        shot(gallery, "gallery");
        gallery.albumTitleView.performClick();
        shot(gallery, "gallery-albums");
    }

    /** Remove: a brush stroke, Remove, then Save to the save screen. */
    @Test
    public void removeTool() {
        RemoveActivity remove = (RemoveActivity) openTool(2, "remove");
        // Waits for the picked photo to be on the canvas before drawing on it.
        until(() -> remove.removeCanvas.getImageBitmap() != null);
        // A horizontal stroke across the middle, from 30% to 70% of the width at half the height.
        drag(remove.removeCanvas, 0.3f, 0.5f, 0.7f, 0.5f);
        remove.findViewById(R.id.tv_remove).performClick();
        // The test treats state 1 together with a cleared mask as the removal having returned.
        until(() -> remove.state == 1 && remove.removeCanvas.isMaskEmpty());
        shot(remove, "remove-result");
        remove.findViewById(R.id.tv_save).performClick();
        // Save starts the next activity only after background work, so the test waits for it.
        // follow fails when nothing has been started.
        until(() -> shadowOf(remove).peekNextStartedActivity() != null);
        followToSave(remove, "save");
    }

    /** Background: the automatic cutout, Next to the background editor, a solid colour, then Save. */
    @Test
    public void backgroundTool() {
        BGCutoutActivity cutout = (BGCutoutActivity) openTool(3, "background-cutout");
        // More than one undo entry is the test's sign that the cutout has been applied on top of
        // the initial image.
        until(() -> cutout.history != null && cutout.history.undoStack.size() > 1);
        shot(cutout, "background-cutout-result");
        cutout.nextText.performClick();
        until(() -> shadowOf(cutout).peekNextStartedActivity() != null);
        BGEditActivity edit = (BGEditActivity) follow(cutout, "background-edit");
        until(() -> !edit.canvas.history.undoStack.isEmpty());
        // Opens the colour panel; idle lets its list lay out so that child 4, the fifth swatch,
        // exists.
        edit.findViewById(R.id.tv_color).performClick();
        idle();
        edit.colorList.getChildAt(4).performClick();
        edit.findViewById(R.id.iv_done).performClick();
        shot(edit, "background-edit-color");
        edit.findViewById(R.id.tv_save).performClick();
        until(() -> shadowOf(edit).peekNextStartedActivity() != null);
        followToSave(edit, "background-save");
    }

    @Test
    public void enhanceTool() {
        EnhanceActivity enhance = (EnhanceActivity) openTool(4, "enhance");
        until(() -> enhance.canvas.getUpscaledImage() != null);
        shot(enhance, "enhance-result");
        enhance.nextButton.performClick();
        until(() -> shadowOf(enhance).peekNextStartedActivity() != null);
        follow(enhance, "enhance-edit");
    }

    @Test
    public void expandTool() {
        ExpandActivity expand = (ExpandActivity) openTool(5, "expand");
        // A click listener on resetView is the test's signal that the expand screen is ready.
        until(() -> expand.resetView.hasOnClickListeners());
        // Sixth resize option, the square one the shot is named after.
        expand.resizeList.getChildAt(5).performClick();
        shot(expand, "expand-square");
        expand.nextView.performClick();
        until(() -> shadowOf(expand).peekNextStartedActivity() != null);
        ExpandResultsActivity results = (ExpandResultsActivity) follow(expand, "expand-results");
        // All three expanded results must arrive before Save is tapped.
        until(() -> results.resultsAdapter.items.size() == 3);
        shot(results, "expand-results-done");
        results.saveView.performClick();
        until(() -> shadowOf(results).peekNextStartedActivity() != null);
        followToSave(results, "expand-save");
    }

    @Test
    public void aiFiltersTool() {
        AIFiltersActivity filters = (AIFiltersActivity) openTool(6, "ai-filters");
        until(() -> filters.filterState != null && filters.filterState.resultBitmap != null);
        shot(filters, "ai-filters-result");
    }

    @Test
    public void aiGenerateTool() {
        HomeActivity home = home();
        tapTile(home, 7);
        AIGenerateActivity generate = (AIGenerateActivity) follow(home, "ai-generate");
        // Shot with the sheet open, then closed with back, so the next shot shows the screen with
        // the chosen options.
        Dialog sheet = pickAdvancedOptions(generate);
        shotDialog("ai-generate-options");
        sheet.onBackPressed();
        shot(generate, "ai-generate-with-options");
        generate.promptInput.setText("A lighthouse on a cliff at sunset");
        generate.generateButton.performClick();
        until(() -> shadowOf(generate).peekNextStartedActivity() != null);
        AIGenerateResultActivity result = (AIGenerateResultActivity) follow(generate, "ai-generate-result");
        until(() -> result.generatedBitmap != null);
        shot(result, "ai-generate-result-shown");
    }

    /** Opens AI generate's Advanced options sheet, picks "Golden hour" and "Dramatic" and returns the sheet. */
    public static Dialog pickAdvancedOptions(AIGenerateActivity generate) {
        generate.findViewById(R.id.ll_advanced).performClick();
        // idle lets the sheet and its category list lay out. Each category row's ll_values holds
        // its values, and child 1 is the second value: category 0 gives "Golden hour" and category
        // 2 gives "Dramatic".
        idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView categories = sheet.findViewById(R.id.rv_option_category);
        ((ViewGroup) categories.getChildAt(0).findViewById(R.id.ll_values)).getChildAt(1).performClick();
        ((ViewGroup) categories.getChildAt(2).findViewById(R.id.ll_values)).getChildAt(1).performClick();
        return sheet;
    }

    /** Edit: the Text tool adds a text layer to the photo, with the font list loaded; Adjust shows its slider; Done goes back to the tools. */
    @Test
    public void editTool() {
        EditActivity edit = (EditActivity) openTool(8, "edit");
        until(() -> edit.history != null);
        // Child 0 opens Text and child 3 opens Adjust, matching where text and adjust sit in
        // ToolAdapter's list.
        edit.toolsRecycler.getChildAt(0).performClick();
        until(() -> edit.textAppBar.getVisibility() == View.VISIBLE);
        shot(edit, "edit-text");
        // Confirming the text bar returns to the tools before Adjust is opened.
        edit.textAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        edit.toolsRecycler.getChildAt(3).performClick();
        edit.adjustRecycler.getChildAt(0).performClick();
        shot(edit, "edit-adjust");
        edit.adjustAppBar.findViewById(R.id.tv_app_bar_confirm).performClick();
        shot(edit, "edit-tools");
    }

    @Test
    public void aiFillTool() {
        // Nobody has paid, so the AI fill tile opens the paywall; the Try-AI-fill sheet lets a
        // free user try it: a mask, a prompt, Fill, and the results.
        HomeActivity home = home();
        tapTile(home, 9);
        follow(home, "ai-fill-paywall");
        home.heroPosition[0] = 3;
        home.findViewById(R.id.fl_hero).performClick();
        idle();
        // The sheet's Try button starts the gallery from Home, so pick carries on from Home, not
        // from the sheet.
        ShadowDialog.getLatestDialog().findViewById(R.id.ll_try).performClick();
        AIFillActivity fill = (AIFillActivity) pick(home, "ai-fill");
        until(() -> fill.canvas.getImageBitmap() != null);
        drag(fill.canvas, 0.3f, 0.5f, 0.7f, 0.5f);
        fill.promptInput.setText("a red balloon");
        fill.fillButton.performClick();
        until(() -> !fill.fillResults.isEmpty());
        shot(fill, "ai-fill-results");
    }

    @Test
    public void aiFilterStyleTool() {
        AIFilterStyleActivity styles = (AIFilterStyleActivity) openTool(10, "ai-filter-style");
        until(() -> styles.selectedStyle != null);
        shot(styles, "ai-filter-style-list");
        styles.findViewById(R.id.tv_next).performClick();
        AIFiltersActivity filters = (AIFiltersActivity) follow(styles, "ai-filters-from-style");
        until(() -> filters.filterState != null && filters.filterState.resultBitmap != null);
        shot(filters, "ai-filters-from-style-result");
    }

    /** Home as a later start opens it: onboarding is done. */
    private static HomeActivity home() {
        // Marks onboarding as done in RatingPrompt's preferences so MainActivity goes straight to
        // Home. apply updates the in-memory values at once, so the activity built next already
        // sees the flag.
        RatingPrompt.getInstance().prefs.edit().putBoolean("first_start_show_onboarding", false).apply();
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        return (HomeActivity) follow(main, "home");
    }

    /** From Home, taps the tool's tile and picks a photo for it. */
    public static Activity openTool(int tool, String name) {
        HomeActivity home = home();
        tapTile(home, tool);
        return pick(home, name);
    }

    /** Picks the first photo in the gallery that Home opened and returns the tool's screen. */
    public static Activity pick(HomeActivity home, String name) {
        // Both follow and the shot below write name-gallery; the second, taken once images have
        // loaded, replaces the first.
        GalleryActivity gallery = (GalleryActivity) follow(home, name + "-gallery");
        until(() -> !gallery.imageItems.isEmpty());
        shot(gallery, name + "-gallery");
        // Cell 2 is the third laid-out grid child. It is tapped with touch events because the
        // gallery reacts to touch rather than to clicks.
        tapGridCell(gallery.recyclerView, 2);
        // Robolectric does not hand a finished activity's result back by itself. It is passed to
        // Home through receiveResult, together with the request intent Home started.
        until(gallery::isFinishing);
        ShadowActivity.IntentForResult request = shadowOf(home).getNextStartedActivityForResult();
        shadowOf(home).receiveResult(request.intent, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());
        return follow(home, name);
    }

    /** Taps the tools grid's tile of the tool, opening the extra tools first when it is among them. */
    public static void tapTile(HomeActivity home, int tool) {
        idle();
        GridView grid = home.toolsGrid;
        // Two passes: the first looks for the tile on the grid. If the tile is absent, every
        // type-1 tile, the extra tools tile, is clicked, and the second pass searches again after
        // idle. A type missing both times throws.
        for (int pass = 0; pass < 2; pass++) {
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((BasicTool) grid.getAdapter().getItem(i)).type == tool) {
                    // No view is passed, and the position also serves as the id.
                    grid.performItemClick(null, i, i);
                    idle();
                    return;
                }
            }
            // The scan continues after a click, so each type-1 tile on the grid gets clicked.
            for (int i = 0; i < grid.getAdapter().getCount(); i++) {
                if (((BasicTool) grid.getAdapter().getItem(i)).type == 1) {
                    grid.performItemClick(null, i, i);
                }
            }
            idle();
        }
        throw new AssertionError("No tile for tool " + tool);
    }

    /** A finger's tap on the grid cell at the position, as the gallery's touch listener sees it. */
    public static void tapGridCell(RecyclerView grid, int position) {
        // getChildAt indexes laid-out children, so position matches the adapter position only
        // while the grid is scrolled to the top.
        View cell = grid.getChildAt(position);
        float x = cell.getX() + cell.getWidth() / 2f;
        float y = cell.getY() + cell.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and up 50 ms apart at the cell's centre, well short of a long press, so the gallery
        // sees a tap.
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /** Runs the main looper, and lets the background threads work, until the condition holds (at most 30 s). */
    public static void until(BooleanSupplier condition) {
        for (int i = 0; i < 3000 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
            // SystemClock.sleep only moves the looper's clock: the server and decoding threads need real time.
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        // Checked once more after the loop, so a condition that turns true on the last pass still
        // counts.
        if (!condition.getAsBoolean()) {
            throw new AssertionError("condition not reached");
        }
    }

    /** A finger drawn across the view, from one point to another given as fractions of its size. */
    public static void drag(View view, float fromX, float fromY, float toX, float toY) {
        long now = SystemClock.uptimeMillis();
        // For example, from 0.3 to 0.7 on a 1000-pixel-wide view moves in ten steps of 40 px, 340
        // up to 700, with events 10 ms apart and UP at 120 ms.
        float w = view.getWidth(), h = view.getHeight();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, fromX * w, fromY * h, 0));
        for (int step = 1; step <= 10; step++) {
            float x = (fromX + (toX - fromX) * step / 10) * w, y = (fromY + (toY - fromY) * step / 10) * h;
            view.dispatchTouchEvent(MotionEvent.obtain(now, now + step * 10, MotionEvent.ACTION_MOVE, x, y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 120, MotionEvent.ACTION_UP, toX * w, toY * h, 0));
    }

    /** Starts the activity that the given one started last, shows it and writes its screen. */
    public static Activity follow(Activity from, String name) {
        idle();
        // getNextStartedActivity consumes the intent, so each started activity can be followed
        // once. Callers use peekNextStartedActivity to wait without consuming it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity before " + name);
        }
        Activity next;
        try {
            // Built with the starter's own intent so its extras reach the new activity; setup runs
            // it through to resumed.
            next = (Activity) Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
        shot(next, name);
        return next;
    }

    /** Follows to the save screen and writes it again once its image has loaded. */
    private static void followToSave(Activity from, String name) {
        Activity save = follow(from, name);
        ImageView image = save.findViewById(R.id.iv_image);
        // follow shot the save screen before its image loaded; this later shot under the same name
        // replaces that file.
        until(() -> image.getDrawable() != null);
        shot(save, name);
    }

    public static void idle() {
        // 50 rounds of idling while SystemClock.sleep moves the looper's clock 10 ms each, 500 ms
        // of simulated time. Posts delayed by up to that much run, but no real time passes.
        for (int i = 0; i < 50; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            SystemClock.sleep(10);
        }
    }

    public static void shot(Activity activity, String name) {
        idle();
        write(activity.getWindow().getDecorView(), name);
    }

    public static void shotDialog(String name) {
        idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        write(dialog.getWindow().getDecorView(), name);
    }

    private static void write(View view, String name) {
        // Math.max(1, ...) keeps createBitmap from throwing on a view with zero width or height;
        // such a screen is saved as a 1x1 image.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        SCREENS.mkdirs();
        try (OutputStream out = new FileOutputStream(new File(SCREENS, name + ".png"))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static StandInServer.Endpoint endpoint(String path) throws Exception {
        // Reads StandInServer's private ENDPOINTS map by reflection and returns the endpoint
        // registered for the path, or null if there is none.
        Field field = StandInServer.class.getDeclaredField("ENDPOINTS");
        field.setAccessible(true);
        return ((Map<String, StandInServer.Endpoint>) field.get(null)).get(path);
    }

    /** Wraps the server stand-in's endpoint of the path; the returned reference holds its latest request. */
    public static AtomicReference<StandInServer.Call> watch(String path) throws Exception {
        StandInServer.Endpoint endpoint = endpoint(path);
        AtomicReference<StandInServer.Call> latest = new AtomicReference<>();
        // The wrapper records each call and then delegates to the original endpoint, so answers
        // are unchanged. It stays registered for the rest of the test.
        StandInServer.register(path, call -> {
            latest.set(call);
            return endpoint.answer(call);
        });
        return latest;
    }

    /** The server stand-in answers the path with the HTTP status while the steps run; returns how many requests it answered so. */
    public static int answering(String path, int status, Runnable steps) throws Exception {
        StandInServer.Endpoint endpoint = endpoint(path);
        AtomicInteger answered = new AtomicInteger();
        // Every call to the path throws Status with the given code instead of answering. finally
        // restores the original endpoint even when steps throw, so later steps get normal answers.
        StandInServer.register(path, call -> {
            answered.incrementAndGet();
            throw new StandInServer.Status(status);
        });
        try {
            steps.run();
        } finally {
            StandInServer.register(path, endpoint);
        }
        return answered.get();
    }

    /** From here on in the test, saves fail as on a full disk: MediaStore takes no picture and the cache folder no file. */
    public static void fillDisk() throws IOException {
        // Replaces MediaStore's provider under its authority with one whose insert always throws
        // and whose query returns null, so saving through the resolver fails.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new ContentProvider() {
            public boolean onCreate() {
                return true;
            }

            public Cursor query(Uri uri, String[] columns, String selection, String[] args, String order) {
                return null;
            }

            public String getType(Uri uri) {
                return null;
            }

            public Uri insert(Uri uri, ContentValues values) {
                throw new IllegalStateException("No space left on device");
            }

            public int delete(Uri uri, String selection, String[] args) {
                return 0;
            }

            public int update(Uri uri, ContentValues values, String selection, String[] args) {
                return 0;
            }
        });
        // Deletes the cache tree deepest paths first, since reverse order puts children before
        // their parents and each directory is empty when removed. A plain file is then created at
        // the cache path, so nothing can be written beneath it.
        File cache = RuntimeEnvironment.getApplication().getCacheDir();
        try (Stream<Path> files = Files.walk(cache.toPath())) {
            files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
        }
        cache.createNewFile();
    }

    /** The images in MediaStore's Pictures, oldest first. */
    public static List<Uri> pictures() {
        List<Uri> pictures = new ArrayList<>();
        String[] columns = {MediaStore.Images.Media._ID, MediaStore.Images.Media.RELATIVE_PATH};
        try (Cursor cursor = RuntimeEnvironment.getApplication().getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, columns, null, null, "_id")) {
            while (cursor.moveToNext()) {
                // Only paths under Pictures/ count, so the seeded DCIM photo is left out while the
                // seeded Pictures photo is always the first entry. A picture saved during a walk
                // therefore appears second, because sorting by _id gives insertion order.
                if (cursor.getString(1).startsWith(Environment.DIRECTORY_PICTURES + "/")) {
                    pictures.add(ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, cursor.getLong(0)));
                }
            }
        }
        return pictures;
    }

    /** Adds a photo of one colour to the device's images, in the album (bucket) of that name. */
    public static Uri insertImage(String album, int color, int width, int height) throws IOException {
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        ContentValues values = new ContentValues();
        // For example, album DCIM with colour 0xFF4A90D9 gives the name DCIMff4a90d9.jpg.
        values.put(MediaStore.Images.Media.DISPLAY_NAME, album + Integer.toHexString(color) + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, album + "/");
        // The album name's hashCode gives every photo in the same album the same bucket id.
        values.put(MediaStore.Images.Media.BUCKET_ID, album.hashCode());
        // The row is inserted first, and the JPEG is then written through the Uri it returns.
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        try (OutputStream out = resolver.openOutputStream(uri)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return uri;
    }
}
