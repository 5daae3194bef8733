/*
 * Packs one of many small deferred actions into a single Runnable: a constructor stores an integer
 * kind with two untyped objects, and run() switches on kind, casts target and payload to the types
 * that branch expects, and performs that action. Each kind must be built with objects of the
 * matching types, because a mismatch shows up only as a ClassCastException when run() executes,
 * not at construction. Branches update the editing and expand screens, complete futures and tasks
 * from callables, and forward metrics, stream events and job completion to library objects. A few
 * branches schedule further work by posting PayloadTask instances or delayed runnables to a
 * Handler.
 */
package app.core;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import androidx.core.content.FileProvider;
import androidx.profileinstaller.ProfileInstallerInitializer;

import cd.i1_2;
import cd.u$a;

import com.google.firebase.components.OptionalProvider;
import com.google.firebase.firestore.WriteBatch;
import com.google.firebase.firestore.remote.Datastore;
import com.google.firebase.firestore.remote.Stream;
import com.google.firebase.firestore.util.Logger;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.perf.session.gauges.CpuGaugeCollector;
import com.google.firebase.perf.session.gauges.MemoryGaugeCollector;
import com.google.firebase.perf.transport.PendingPerfEvent;
import com.google.firebase.perf.util.Timer;
import com.google.firebase.perf.v1.AndroidMemoryReading;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.perf.v1.CpuMetricReading;
import com.google.firebase.perf.v1.TraceMetric;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.activities.StickerLoadCallback;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandImageLoadCallback;
import com.talrovan.magiceraser.activities.ExpandCanvasCacheCallback;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.perf.metrics.AppStartTrace;
import com.vungle.ads.b_2$b;
import com.vungle.ads.b_2$c;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.Callable;

import app.core.x_2;

import l9.h_2$a;

import app.listeners.EditAdjustListener;
import app.listeners.EditTabListener;
import app.listeners.CanvasImageCallback;
import app.listeners.StickerPageCallback;

import model.EditLayer;

import app.banner.AiGenerateBanner;
import app.common.AppContext;
import app.tasks.PayloadTask;
import app.ui.adapters.StickerPagerAdapter;
import app.util.ImageUtil;

import io.grpc.Metadata;
import io.grpc.Status;

public final class TaggedRunnable implements Runnable {

    public final Object target;
    public final Object payload;
    /**
     * Selects the branch in run(); a value with no case of its own, such as 19, falls to the
     * default branch.
     */
    public final int kind;

    /**
     * Takes kind first, then target, then payload; the second constructor below takes its
     * arguments in another order and fixes the kind.
     */
    public TaggedRunnable(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                x_2.a_2 holder = (x_2.a_2) this.target;
                Runnable task = (Runnable) this.payload;
                // The finally block makes holder.a() run even when task throws; the exception
                // still propagates to the caller after that.
                try {
                    task.run();
                } finally {
                    holder.a();
                }
                return;
            }
            case 1: {
                Context context = (Context) this.payload;

                Handler handler;
                // On API 28 and above the main-looper Handler comes from createAsync, whose
                // messages are not held back by synchronization barriers; older releases get a
                // plain Handler on the same looper.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    handler = ProfileInstallerInitializer.Handler28Impl.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                Random random = new Random();
                // Math.max(1000, 1) is 1000, so nextInt returns 0 to 999 and the delay falls
                // between 5000 and 5999 ms; for example, a draw of 250 gives 5250 ms.
                int delayMillis = 5000 + random.nextInt(Math.max(1000, 1));

                handler.postDelayed(new androidx.activity.ActionRunnable(context, 6), delayMillis);
                return;
            }
            case 2: {
                EditActivity activity = (EditActivity) this.target;
                EditLayer layer = (EditLayer) this.payload;
                activity.selectItem(layer);
                return;
            }
            case 3: {
                StickerLoadCallback callback = (StickerLoadCallback) this.target;
                Map collections = (Map) this.payload;

                // The loading view is hidden and the sticker app bar is shown at the end whether or
                // not any collections arrived.
                callback.activity.stickerMap.setVisibility(View.GONE);

                EditActivity editActivity = callback.activity;
                editActivity.stickerCollections = collections;
                // A null map and an empty map take the same path: only an error is logged, and no
                // pager adapter or tab wiring is set up.
                if (collections != null && !collections.isEmpty()) {
                    StickerPagerAdapter adapter = new StickerPagerAdapter(editActivity, editActivity.stickerCollections, 1);
                    editActivity.stickerPager.setAdapter(adapter);

                    // The mediator links the tabs to the pager, and attach() must follow
                    // construction for the tabs to be created from the adapter's pages.
                    com.google.android.material.tabs.TabLayoutMediator tabLayoutMediator = new com.google.android.material.tabs.TabLayoutMediator(editActivity.stickerTabs, editActivity.stickerPager, new EditAdjustListener(editActivity));
                    tabLayoutMediator.attach();

                    editActivity.stickerTabs.addOnTabSelectedListener(new EditTabListener(editActivity));
                    editActivity.stickerPager.mExternalPageChangeCallbacks.mCallbacks.add(new StickerPageCallback());
                } else {
                    Log.e("MainActivity", "Sticker collections are empty");
                }

                callback.activity.stickerAppBar.setVisibility(View.VISIBLE);
                return;
            }
            case 4: {
                ExpandImageLoadCallback callback = (ExpandImageLoadCallback) this.target;
                Bitmap resource = (Bitmap) this.payload;
                callback.expandActivity
                .expandCanvas
                .loadImage(
                resource, callback.expandActivity.mainView.getMeasuredWidth(), callback.expandActivity.mainView.getMeasuredHeight());
                return;
            }
            case 5: {
                ExpandImageLoadCallback callback = (ExpandImageLoadCallback) this.target;
                // Results go back through this handler: both the follow-up task and the failure
                // toast are posted to it rather than run on the current thread.
                Handler handler = (Handler) this.payload;

                try {
                    ExpandActivity activity = callback.expandActivity;
                    Bitmap mask = activity.expandCanvas.getMaskBitmap();
                    // The buffer size is rowBytes times height so every row, including any row
                    // padding, fits; copyPixelsToBuffer throws if the buffer is smaller. With 1
                    // byte per pixel (ALPHA_8), a 100 px wide, 50 px high mask needs 100 * 50 =
                    // 5000 bytes.
                    int maskSize = mask.getRowBytes() * mask.getHeight();
                    ByteBuffer byteBuffer = ByteBuffer.allocate(maskSize);
                    mask.copyPixelsToBuffer(byteBuffer);

                    byte[] buffer = byteBuffer.array();
                    File f = new File(callback.expandActivity.getCacheDir(), "expand_mask");
                    // The content URI is resolved before the file is written; if no URI comes
                    // back, requireNonNull throws and the catch below reports the failure.
                    Uri uri = FileProvider.getPathStrategy(app.common.AppContext.get(), 0, "com.talrovan.magiceraser.fileprovider").getUriForFile(f);
                    Objects.requireNonNull(uri);

                    try (OutputStream os = new FileOutputStream(f)) {
                        os.write(buffer);
                    }
                    // sourceUri is assigned only once the bytes are written, so the results
                    // screen never opens on a partial mask file.
                    activity.sourceUri = uri;

                    handler.post(new PayloadTask(2, callback, mask));
                } catch (Exception e) {
                    // Any failure, including a null mask, is reported to the user, who stays on
                    // the frame.
                    handler.post(() -> AppContext.showToast(R.string.something_went_wrong));
                }

                return;
            }
            case 6: {
                ExpandCanvasCacheCallback callback = (ExpandCanvasCacheCallback) this.target;
                Bitmap resource = (Bitmap) this.payload;
                ExpandActivity activity = callback.callback.expandActivity;
                // Results open only when both the canvas and source URIs are set; if either is
                // still null, this branch does nothing. The width and height passed on are those
                // of the payload bitmap.
                if (activity.sourceUri != null && activity.canvasUri != null) {
                    ExpandActivity.openResults(activity, activity.canvasUri, activity.sourceUri, resource.getWidth(), resource.getHeight());
                    // The mask task's own check (PayloadTask kind 2) then opens nothing more.
                    activity.sourceUri = null;
                }
                return;
            }
            case 7: {
                CanvasImageCallback callback = (CanvasImageCallback) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                callback.activity.canvasBitmap = bitmap;
                callback.activity.currentImage.setImageBitmap(bitmap);
                callback.activity.originImage.setImageBitmap(callback.activity.canvasBitmap);
                // Expansion starts only when a mask already exists; upscaleFactor is set to 2
                // before startExpand(), so that run uses it.
                if (callback.activity.maskBitmap != null && callback.activity.canvasBitmap != null) {
                    callback.activity.upscaleFactor = 2;
                    callback.activity.startExpand();
                }
                return;
            }
            case 8: {
                ImageUtil.BitmapCallback callback = (ImageUtil.BitmapCallback) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                // Cases 8, 9 and 10 only deliver a ready result to a callback, on whatever thread
                // runs this runnable.
                callback.onSuccess(bitmap);
                return;
            }
            case 9: {
                ImageUtil.BitmapResultCallback callback = (ImageUtil.BitmapResultCallback) this.target;
                Bitmap bitmap = (Bitmap) this.payload;
                callback.onSuccess(bitmap);
                return;
            }
            case 10: {
                ImageUtil.SaveCallback callback = (ImageUtil.SaveCallback) this.target;
                Uri uri = (Uri) this.payload;
                callback.onSuccess(uri);
                return;
            }
            case 11: {
                AiGenerateBanner banner = (AiGenerateBanner) this.target;
                Runnable callback = (Runnable) this.payload;

                // The loading view is hidden and the pointer fades from transparent to opaque over
                // 1000 ms.
                banner.loadingView.setVisibility(View.GONE);
                banner.pointerImage.setVisibility(View.VISIBLE);

                AlphaAnimation anim = new AlphaAnimation(0f, 1f);
                anim.setDuration(1000);
                banner.pointerImage.startAnimation(anim);

                // new Handler() binds to the calling thread's Looper, so this branch must run on a
                // thread that has one. 2000 ms after the fade starts, which is 1000 ms after it
                // ends, PayloadTask kind 10 runs with the banner and the callback.
                new Handler().postDelayed(new PayloadTask(10, banner, callback), 2000);
                return;
            }
            case 12: {
                JobInfoSchedulerService service = (JobInfoSchedulerService) this.target;
                JobParameters parameters = (JobParameters) this.payload;
                // Passing false to jobFinished tells the scheduler not to reschedule this job.
                service.jobFinished(parameters, false);
                return;
            }
            case 13: {
                OptionalProvider provider = (OptionalProvider) this.target;
                Provider value = (Provider) this.payload;
                // A second call fails here because delegate no longer holds EMPTY_PROVIDER after the
                // first call.
                if (provider.delegate != OptionalProvider.EMPTY_PROVIDER) {
                    throw new IllegalStateException("provide() can be called only once.");
                }
                Deferred.DeferredHandler pendingHandler;
                // The handler is read and cleared, and the delegate set, under the lock. The handler
                // itself is called after the lock is released.
                synchronized (provider) {
                    pendingHandler = provider.handler;
                    provider.handler = null;
                    provider.delegate = value;
                }
                pendingHandler.handle(value);
                return;
            }
            case 14: {
                Callable<?> callable = (Callable<?>) this.target;
                l9.h_2.b_2 completer = (l9.h_2.b_2) this.payload;
                try {
                    // The callable's value goes to future.i and any Exception goes to future.j, so
                    // the future receives one of the two; an Error is not caught and propagates.
                    // Kind 15 below follows the same pattern for a Runnable and completes with
                    // null.
                    Object result = callable.call();
                    ((h_2$a) completer).future.i(result);
                } catch (Exception e) {
                    ((h_2$a) completer).future.j(e);
                }
                return;
            }
            case 15: {
                Runnable runnable = (Runnable) this.payload;
                l9.h_2.b_2 completer = (l9.h_2.b_2) this.target;
                try {
                    runnable.run();
                    ((h_2$a) completer).future.i(null);
                } catch (Exception e) {
                    ((h_2$a) completer).future.j(e);
                }
                return;
            }
            case 16: {
                WriteBatch writer = (WriteBatch) this.target;
                List mutations = (List) this.payload;
                writer.a.h(writer.c, mutations);
                return;
            }
            case 17: {
                qa.a_2.c_2 event = (qa.a_2.c_2) this.target;
                Status status = (Status) this.payload;
                // status.e() picks the log level: level 1 with a plain message when it is true,
                // and level 2 with the status appended otherwise. The stream's identity hash,
                // printed in hex by %x, tells stream instances apart in the log.
                if (status.e()) {
                    Logger.doLog(1, event.stream.getClass().getSimpleName(), "(%x) Stream closed.", Integer.valueOf(System.identityHashCode(event.stream)));
                } else {
                    Logger.doLog(2, event.stream.getClass().getSimpleName(), "(%x) Stream closed with status: %s.", Integer.valueOf(System.identityHashCode(event.stream)), status);
                }
                qa.a_2 streamHandler = event.stream;
                gb.b_2.Q(streamHandler.d(), "Can't handle server close on non-started stream!");
                // Whichever branch logged, the stream is then moved to Stream.State.Error with the
                // close status.
                streamHandler.a(Stream.State.Error, status);

                return;
            }
            case 18: {
                qa.a_2.c_2 event = (qa.a_2.c_2) this.target;
                Metadata block = (Metadata) this.payload;
                Map<String, String> relevantHeaders = new HashMap<>();
                Set<String> keys;
                // block.b is the header count; with zero headers the key set is empty and nothing
                // is logged.
                if (block.b == 0) {
                    keys = Collections.emptySet();
                } else {
                    Set<String> all = new HashSet<>(block.b);
                    for (int i = 0; i < block.b; i++) {
                        // new String(bytes, 0) is the deprecated hibyte constructor: each byte
                        // becomes one char with a zero high byte, so bytes map to chars one to
                        // one. A repeated header name collapses into a single key in the set.
                        all.add(new String(block.e(i), 0));
                    }
                    keys = Collections.unmodifiableSet(all);
                }
                for (String key : keys) {
                    // Keys are lower-cased with Locale.ENGLISH so the match against
                    // WHITE_LISTED_HEADERS does not depend on the device locale; the key as
                    // received is still the one used for the lookup and in the logged map.
                    if (Datastore.WHITE_LISTED_HEADERS.contains(key.toLowerCase(Locale.ENGLISH))) {
                        Metadata.c_2 marshaller = Metadata.d;
                        relevantHeaders.put(key, (String) block.c(new Metadata.b_2<>(key, marshaller)));
                    }
                }
                if (!relevantHeaders.isEmpty()) {
                    Logger.doLog(1, event.stream.getClass().getSimpleName(), "(%x) Stream received headers: %s", Integer.valueOf(System.identityHashCode(event.stream)), relevantHeaders);
                }
                return;
            }
            case 20: {
                TaskCompletionSource<Object> task = (TaskCompletionSource<Object>) this.target;
                Callable<?> callable = (Callable<?>) this.payload;
                try {
                    // A failing callable is recorded on the task with setException and then
                    // rethrown wrapped in a RuntimeException, so the thread running this also sees
                    // it.
                    task.setResult(callable.call());
                } catch (Exception e) {
                    task.setException(e);
                    throw new RuntimeException(e);
                }
                return;
            }
            case 21: {
                AppStartTrace trace = (AppStartTrace) this.target;
                TraceMetric.Builder tracing = (TraceMetric.Builder) this.payload;
                // The builder is built only when this runs, so fields set on it before then are
                // included; the metric is logged with FOREGROUND_BACKGROUND state.
                trace.transportManager.log(tracing.build(), ApplicationProcessState.FOREGROUND_BACKGROUND);
                return;
            }
            case 22: {
                CpuGaugeCollector collector = (CpuGaugeCollector) this.target;
                Timer rawMetric = (Timer) this.payload;
                CpuMetricReading gaugeMetric = collector.syncCollectCpuMetric(rawMetric);
                // A null reading is dropped rather than added, here and in the memory branch
                // below.
                if (gaugeMetric != null) {
                    collector.cpuMetricReadings.add(gaugeMetric);
                }
                return;
            }
            case 23: {
                MemoryGaugeCollector collector = (MemoryGaugeCollector) this.target;
                Timer rawMetric = (Timer) this.payload;
                AndroidMemoryReading gaugeMetric = collector.syncCollectMemoryMetric(rawMetric);
                if (gaugeMetric != null) {
                    collector.memoryMetricReadings.add(gaugeMetric);
                }
                return;
            }
            case 24: {
                mb.e_2 performanceCollector = (mb.e_2) this.target;
                PendingPerfEvent collectorPayload = (PendingPerfEvent) this.payload;
                // Forwards the event's builder and app state, which PendingPerfEvent holds
                // together, to performanceCollector.c.
                performanceCollector.c(collectorPayload.perfMetricBuilder, collectorPayload.appState);
                return;
            }
            case 25: {
                // Cases 25 to 28 and the default branch each hand target and payload to a single
                // static method, so all their logic lies outside this class.
                com.vungle.ads.a_2.a((com.vungle.ads.a_2) this.target, (i1_2) this.payload);
                break;
            }
            case 26: {
                u$a.f((cd.u) this.target, (i1_2) this.payload);
                break;
            }
            case 27: {
                b_2$b.b((com.vungle.ads.b_2) this.target, (i1_2) this.payload);
                break;
            }
            case 28: {
                b_2$c.a((ImageView) this.target, (Bitmap) this.payload);
                break;
            }
            default: {
                // Reached for kind 19, for any negative kind and for any kind above 28, so each of
                // those must be built with a target castable to ed.k_2 and a payload castable to
                // i1_2.
                ed.k_2.a((ed.k_2) this.target, (i1_2) this.payload);
                break;
            }
        }
    }

    /**
     * Builds a kind 15 instance: payload is the Runnable to run, and target is the completer whose
     * future receives null or the thrown exception.
     */
    public TaggedRunnable(Runnable payload, l9.h_2.b_2 target) {
        this.kind = 15;
        this.payload = payload;
        this.target = target;
    }
}
