/*
 * Packs many small deferred actions into one Runnable class: the constructor stores a target
 * object and an action number, and run casts the target to the type that number expects and
 * performs that one action. The actions cover activity menus and fully-drawn reporting, toolbar,
 * tooltip and emoji helpers, Lottie result delivery, several app screens, billing reconnection,
 * banners, Material widgets and Firestore's garbage collection, overlay migration, streams and
 * online state. Instances share nothing; each action works only on its own target's fields.
 */
package androidx.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.appcompat.widget.TooltipCompatHandler;
import androidx.customview.widget.ViewDragHelper;
import androidx.emoji2.text.FontRequestEmojiCompatConfig;

import app.banner.AiFillBanner;
import app.banner.AiFillBannerRunner;
import app.banner.ImageSliderBanner;

import app.api.BillingManager;

import callbacks.IndexedRunnable;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieResult;
import com.airbnb.lottie.LottieTask;
import com.airbnb.lottie.utils.Logger;
import com.google.firebase.firestore.auth.User;
import com.google.firebase.firestore.core.OnlineState;
import com.google.firebase.firestore.local.DocumentOverlayCache;
import com.google.firebase.firestore.local.LruGarbageCollector;
import com.google.firebase.firestore.local.MutationQueue;
import com.google.firebase.firestore.local.RemoteDocumentCache;
import com.google.firebase.firestore.local.SQLiteMutationQueue;
import com.google.firebase.firestore.local.SQLiteOverlayMigrationManager;
import com.google.firebase.firestore.local.SQLitePersistence;
import com.google.firebase.firestore.model.mutation.MutationBatch;
import com.google.firebase.firestore.remote.OnlineStateTracker;
import com.google.firebase.firestore.remote.Stream;
import com.google.firebase.firestore.util.Assert;
import com.google.firebase.firestore.util.AsyncQueue;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.BillingActivity;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.StickerMetadataErrorHandler;
import com.talrovan.magiceraser.activities.ExpandResultsActivity;
import com.talrovan.magiceraser.activities.HomeActivity;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.google.android.material.textfield.DropdownIconHandler;
import com.google.android.material.textfield.InputIconHandler;
import com.google.android.material.textfield.TextInputLayout;

import app.common.AppContext;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import jobs.JobRunner;

import app.listeners.BgEditLayoutListener;

import local.BooleanRowCallback;
import local.DocumentsView;
import local.SetRowCallback;
import local.StoreCore;

import remote.StreamHandler;

import suppliers.IndexedSupplier;

import tasks.ContextTask;

/**
 * Runnable that performs one of several actions, chosen by {@link #kind}, on the object
 * {@link #target}.
 */
public final class ActionRunnable implements Runnable {
  /**
   * Selects the branch in run; it must agree with the target's type, since each branch casts
   * without checking.
   */
  public final int kind;
  /**
   * Kept for the life of the runnable and cast in run to the type the kind expects.
   */
  public final Object target;

  /** The target comes first and the action index second. */
  public ActionRunnable(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

    @Override
    public final void run() {
        // A wrong pairing of kind and target fails with a ClassCastException when run, not when
        // constructed.
        switch (kind) {
            // Kind 0 asks the activity to rebuild its options menu.
            case 0:
                ((ComponentActivity) target).invalidateOptionsMenu();
                break;
            // The runnable runs at most once; clearing the field afterwards turns later runs into
            // no-ops.
            case 1: {
                ComponentActivity.ReportFullyDrawnExecutorImpl outer = (ComponentActivity.ReportFullyDrawnExecutorImpl) target;
                // Read into a local so the null check and the run use the same object.
                Runnable runnable = outer.currentRunnable;
                if (runnable != null) {
                    runnable.run();
                    outer.currentRunnable = null;
                }
                break;
            }
            case 3: {
                Toolbar toolbar = ((Toolbar) target);
                toolbar.l();
                break;
            }
            case 4: {
                TooltipCompatHandler toolbarWidget = ((TooltipCompatHandler) target);
                toolbarWidget.show(false);
                break;
            }
            case 5: {
                FontRequestEmojiCompatConfig.FontRequestMetadataLoader emojiTask = ((FontRequestEmojiCompatConfig.FontRequestMetadataLoader) target);
                emojiTask.c();
                break;
            }
            // Core size 0, a maximum of 1 and a keep-alive of 0 give a single worker thread that
            // ends once the queue drains, so this one-off executor never needs shutting down.
            case 6: {
                // Kind 6 hands the context to ContextTask with action 1 on a background thread, so
                // run returns at once.
                Context context = (Context) target;
                ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue());
                threadPoolExecutor.execute(new ContextTask(context, 1));
                break;
            }
            // A null result does nothing. A non-null value goes to the success listeners;
            // otherwise the exception goes to the failure listeners.
            case 7: {
                // Kind 7 delivers a finished Lottie result to the task's listeners.
                LottieTask task = (LottieTask) target;
                LottieResult result = task.result;
                if (result != null) {
                    Object value = result.value;
                    if (value != null) {
                        // Both the copy and the callbacks run holding the task's monitor, so other
                        // code synchronised on the task waits until every listener returns.
                        synchronized (task) {
                            // Iterates over a copy, so a listener can add or remove listeners
                            // during its callback without a ConcurrentModificationException.
                            for (Iterator iterator = new ArrayList<>(task.successListeners).iterator(); iterator.hasNext();) {
                                LottieListener listener = (LottieListener) iterator.next();
                                listener.onResult(value);
                            }
                        }
                    } else {
                        Throwable exception = result.exception;
                        synchronized (task) {
                            // Copied under the same lock, as the success list is.
                            ArrayList list = new ArrayList<>(task.failureListeners);
                            // With no failure listener, the exception is logged rather than
                            // dropped silently.
                            if (list.isEmpty()) {
                                Logger.warning("Lottie encountered an error but no failure listener was added:", exception);
                            } else {
                                for (LottieListener listener : (ArrayList<LottieListener>) list) {
                                    listener.onResult(exception);
                                }
                            }
                        }
                    }
                }
                break;
            }
            // Kind 8 shows the image error message first, then finishes the layout listener's
            // activity.
            case 8:
                AppContext.showToast(R.string.image_is_corrupted_or_in_unsupported_format);
                ((BgEditLayoutListener) this.target).activity.finish();
                break;
            // Kind 9 brings the app bar back and hides the font loading layout, ending the loading
            // state.
            case 9:
                ((EditActivity.FontMetadataCallback) target).activity.textAppBar.setVisibility(View.VISIBLE);
                ((EditActivity.FontMetadataCallback) target).activity.metadataLoadingLayout.setVisibility(View.GONE);
                break;
            // Kind 10 shows the connection error message, hides loading and shows the retry
            // control and app bar, so the sticker load can be tried again.
            case 10:
                AppContext.showToast(R.string.connection_error_message);
                ((StickerMetadataErrorHandler) target).activity.stickerLoading.setVisibility(View.GONE);
                ((StickerMetadataErrorHandler) target).activity.stickerRetry.setVisibility(View.VISIBLE);
                ((StickerMetadataErrorHandler) target).activity.stickerAppBar.setVisibility(View.VISIBLE);
                break;
            case 11: {
                ExpandResultsActivity activity = (ExpandResultsActivity) this.target;
                // Starts only when both bitmaps exist; otherwise the run does nothing.
                if (activity.maskBitmap != null && activity.canvasBitmap != null) {
                    // The factor is written before startExpand is called.
                    activity.upscaleFactor = 2;
                    activity.startExpand();
                }
                break;
            }
            case 12: {
                HomeActivity homeActivity = (HomeActivity) target;
                // Kind 12 opens the billing screen from home with main_page set to false.
                Intent intent = new Intent(homeActivity, BillingActivity.class);
                intent.putExtra("main_page", false);
                homeActivity.startActivity(intent);
                break;
            }
            case 13: {
                HomeActivity.ToolsLayoutListener listener = (HomeActivity.ToolsLayoutListener) target;
                // Kind 13: invalidateViews rebuilds and redraws the rows, and requestLayout
                // measures the list again.
                listener.outer.listView.invalidateViews();
                listener.outer.listView.requestLayout();
                break;
            }
            case 14: {
                BillingManager manager = (BillingManager) target;
                // Reconnects the billing client (startConnection).
                manager.billingClient.Q0(manager);
                break;
            }
            case 15: {
                AiFillBanner banner = (AiFillBanner) target;
                // Kind 15 returns the banner to its first look, with only the background image
                // visible.
                banner.backgroundImage.setVisibility(View.VISIBLE);
                banner.typedText.setVisibility(View.GONE);
                banner.loadingView.setVisibility(View.GONE);
                banner.resultImage.setVisibility(View.GONE);
                // The typewriter starts again 2000 ms after the result views are hidden.
                banner.handler.postDelayed(new AiFillBannerRunner(banner), 2000L);
                break;
            }
            case 16:
                ((ImageSliderBanner) this.target).startSlide();
                break;
            case 17: {
                JobRunner runner = (JobRunner) this.target;
                // Kind 17 submits IndexedRunnable action 14 for the runner to the runner's
                // executor, so run only queues it.
                runner.executor.execute(new IndexedRunnable(runner, 14));
                break;
            }
            case 18:
                ((CarouselLayoutManager) target).refreshKeylineState();
                break;
            case 20: {
                // The posted flag is reset first. If the drag helper still has settling to do, the
                // settle continues to the same target; otherwise the target state is applied only
                // while the state equals 2.
                SideSheetBehavior.StateSettlingTracker settleTask = (SideSheetBehavior.StateSettlingTracker) target;
                settleTask.isContinueSettlingRunnablePosted = false;
                ViewDragHelper dragHelper = settleTask.behavior.viewDragHelper;
                // keepSettling is asked only when a drag helper exists; without one the state
                // check below decides.
                if (dragHelper != null && dragHelper.keepSettling()) {
                    settleTask.continueSettlingToState(settleTask.targetState);
                } else {
                    SideSheetBehavior behavior = settleTask.behavior;
                    if (behavior.state == 2) {
                        behavior.setStateInternal(settleTask.targetState);
                    }
                }
                break;
            }
            case 21:
                ((InputIconHandler) target).updateIcon(true);
                break;
            case 22: {
                DropdownIconHandler iconHandler = (DropdownIconHandler) target;
                boolean popupShowing = iconHandler.autoCompleteView.isPopupShowing();
                iconHandler.setIconChecked(popupShowing);
                // Keeps the stored flag equal to the popup state that was just shown on the icon.
                iconHandler.iconChecked = popupShowing;
                break;
            }
            // Kind 23 asks the input frame for a new layout pass.
            case 23:
                ((TextInputLayout) target).inputFrame.requestLayout();
                break;
            // Kind 24 only starts the garbage collection scheduler; kind 25 is the scheduled run
            // itself.
            case 24:
                ((StoreCore) target).gcScheduler.start();
                break;
            case 25: {
                // Kind 25 is one collection run; it enqueues a new runnable of the same kind,
                // which makes the schedule a chain.
                LruGarbageCollector.GCScheduler scheduler = (LruGarbageCollector.GCScheduler) target;
                StoreCore store = scheduler.store;
                LruGarbageCollector collector = scheduler.garbageCollector;
                // hasRun is set only after the transaction returns.
                LruGarbageCollector.Results collectionResult = (LruGarbageCollector.Results) store.persistence.runTransaction("Collect garbage", new IndexedSupplier(4, store, collector));
                scheduler.hasRun = true;
                // The delay is the fixed regular one whatever this run collected, so runs repeat
                // at a steady pace on the scheduler's queue.
                long delay = LruGarbageCollector.REGULAR_GC_DELAY_MS;
                // Schedule the next collection run.
                scheduler.queue.enqueueAfterDelay(AsyncQueue.TimerId.GARBAGE_COLLECTION, delay, new ActionRunnable(scheduler, 25));
                break;
            }
            case 26: {
                SQLiteOverlayMigrationManager migration = (SQLiteOverlayMigrationManager) target;
                // Starts false; only the row callback can set it to true.
                Boolean[] pending = {Boolean.FALSE};
                // The row callback sets the single-element flag, since a lambda-style callback
                // cannot assign a local.
                migration.persistence.query("SELECT migration_name FROM data_migrations").forEach(new BooleanRowCallback(pending, 3));
                // With the flag still false, the whole rebuild and the delete are skipped.
                if (pending[0]) {
                    HashSet uids = new HashSet<>();
                    // DISTINCT in the query and the set together mean each uid is processed once.
                    migration.persistence.query("SELECT DISTINCT uid FROM mutation_queues").forEach(new SetRowCallback(uids, 3));
                    RemoteDocumentCache documentCache = migration.persistence.documentCache;
                    // For each user with queued mutations, gathers the keys touched by all of its
                    // batches and recalculates the overlays for those documents; a HashSet drops
                    // duplicate keys.
                    for (String uid : (HashSet<String>) uids) {
                        // Each uid becomes a User whose queue, index manager and overlay cache are
                        // looked up from persistence.
                        User account = new User(uid);
                        SQLitePersistence persistence = migration.persistence;
                        // The queue is later cast to SQLiteMutationQueue to read every batch, so
                        // persistence must hand back that type.
                        MutationQueue queue = persistence.getMutationQueue(account, persistence.getIndexManager(account));
                        Set keys = new HashSet<>();
                        for (MutationBatch batch : (ArrayList<MutationBatch>) (ArrayList) ((SQLiteMutationQueue) queue).allBatches()) {
                            keys.addAll(batch.getKeys());
                        }
                        DocumentOverlayCache overlays = migration.persistence.getDocumentOverlayCache(account);
                        // The documents come from getAll over the gathered keys, and the view
                        // built for this user with its queue and overlay cache works from them.
                        new DocumentsView(documentCache, queue, overlays, migration.persistence.getIndexManager(account)).recalculate(documentCache.getAll(keys));
                    }
                    // The marker row is deleted only after every user has been processed, so the
                    // migration runs once unless it stops partway.
                    migration.persistence.execute("DELETE FROM data_migrations WHERE migration_name = ?", new Object[] { "BUILD_OVERLAYS" });
                }
                break;
            }
            case 27: {
                // Kind 27 moves a stream from Backoff through Initial to started.
                StreamHandler streamHandler = (StreamHandler) this.target;
                Stream.State state = streamHandler.state;
                // Valid only when leaving backoff. Moving to Initial before start() is what lets
                // the stream start again, as the second check confirms.
                Assert.hardAssert(state == Stream.State.Backoff, "State should still be backoff but was %s", state);
                streamHandler.state = Stream.State.Initial;
                streamHandler.start();
                Assert.hardAssert(streamHandler.isStarted(), "Stream should have started");
                break;
            }
            case 28: {
                StreamHandler.StreamEvent streamEvent = (StreamHandler.StreamEvent) this.target;
                // Kind 28 logs the open at level 1, tagging the message with the stream's class
                // name and its identity hash in hex so separate streams can be told apart.
                com.google.firebase.firestore.util.Logger.doLog(1, streamEvent.stream.getClass().getSimpleName(), "(%x) Stream is open", System.identityHashCode(streamEvent.stream));
                StreamHandler streamHandler = streamEvent.stream;
                streamHandler.state = Stream.State.Open;
                // Once the stream opens, the backoff is reset, so the next failure waits from the
                // starting delay again.
                streamHandler.backoff.reset();
                // Schedules the timer only when none is pending, so repeated open events never
                // stack timers.
                if (streamHandler.timerHandle == null) {
                    streamHandler.timerHandle = streamHandler.queue.enqueueAfterDelay(streamHandler.timerKind, StreamHandler.TIMER_DELAY, new DeferredUiAction(streamHandler, 22));
                }
                break;
            }
            // Every value not listed, including 2 and 19, lands here and is cast to
            // OnlineStateTracker.
            default: {
                OnlineStateTracker tracker = (OnlineStateTracker) target;
                // The handle is cleared first because this task has already fired and must not be
                // cancelled later.
                tracker.onlineStateTimer = null;
                // The offline switch below applies only from UNKNOWN; any other state stops here
                // with an assertion failure.
                Assert.hardAssert(tracker.state == OnlineState.UNKNOWN, "Timer should be canceled if we transitioned to a different state.");
                // The 10 in the message is fixed and is not read from the actual timer delay.
                tracker.logClientOfflineWarningIfNecessary(String.format(Locale.ENGLISH, "Backend didn't respond within %d seconds\n", Integer.valueOf(10)));
                // The warning is logged before the state becomes OFFLINE and is broadcast.
                tracker.setAndBroadcastState(OnlineState.OFFLINE);
                break;
            }
        }
    }
}
