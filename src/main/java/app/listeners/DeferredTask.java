/*
 * A Runnable that holds a target and two arguments as plain Objects. When run, it casts them
 * according to kind and performs one of eleven deferred jobs. These include routing a picked image
 * in GalleryActivity, loading a font, saving a bitmap to the gallery, a Firestore local write,
 * intent handling in an EnhancedIntentService, and calls into SessionManager, GaugeManager, a
 * BiConsumer and other helpers. The caller must pair kind with matching argument types, because
 * every branch casts without checking and a mismatch throws ClassCastException at run time.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import app.dialogs.ImageQualityDialog;
import model.FontItem;
import app.ui.adapters.FontListAdapter;
import app.ui.adapters.MainThreadListener;
import app.util.ExceptionCallbackTask;
import app.util.FontManager;
import app.util.ImageUtil;
import app.util.UriCallbackTask;

import com.google.firebase.Timestamp;
import com.google.firebase.firestore.core.FirestoreClient;
import com.google.firebase.firestore.core.SyncEngine;
import com.google.firebase.firestore.local.LocalWriteResult;
import com.google.firebase.firestore.model.mutation.Mutation;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.firebase.perf.session.PerfSession;
import com.google.firebase.perf.v1.ApplicationProcessState;
import com.google.firebase.remoteconfig.internal.ConfigContainer;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.google.android.gms.common.util.BiConsumer;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.perf.session.SessionManager;
import com.google.firebase.perf.session.gauges.GaugeManager;

import id.e_2$a;
import id.f$b;

import java.io.File;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class DeferredTask implements Runnable {
    /**
     * Their meaning depends on kind; in kind 2, for example, target is the Bitmap, firstArg the
     * format and secondArg the callback.
     */
    public final Object firstArg, secondArg, target;
    public final int kind;

    @Override
    public final void run() {
        switch (kind) {
            case 0: {
                GalleryActivity activity = (GalleryActivity) target;
                Size size = (Size) firstArg;
                Uri uri = (Uri) secondArg;
                activity.getClass();
                // Images no larger than 1920 pixels on both sides go straight back to the caller
                // as the "data" extra, and the gallery closes. A 4000×3000 image instead opens
                // ImageQualityDialog, unless the activity is finishing.
                if (size.getWidth() <= 1920 && size.getHeight() <= 1920) {
                    Intent intent = new Intent();
                    intent.putExtra("data", uri);
                    activity.setResult(Activity.RESULT_OK, intent);
                    activity.finish();
                } else if (!activity.isFinishing()) {
                    FirebaseAnalytics.getInstance(activity).a(null, "remove_popup_quality_view");
                    new ImageQualityDialog(activity, uri).show();
                }
                return;
            }
            case 1: {
                FontListAdapter fontListAdapter = (FontListAdapter) target;
                FontItem font = (FontItem) firstArg;
                FontListAdapter.FontViewHolder fontViewHolder = (FontListAdapter.FontViewHolder) secondArg;
                fontListAdapter.getClass();
                // The font URL is passed as a string, and the view holder is wrapped in
                // MainThreadListener to receive the result.
                FontManager.getInstance().loadFont(font.url.toString(), new MainThreadListener(fontViewHolder));
                return;
            }
            case 2: {
                Bitmap bitmap = (Bitmap) target;
                Bitmap.CompressFormat compressFormat = (Bitmap.CompressFormat) firstArg;
                ImageUtil.UriResultCallback uriResultCallback = (ImageUtil.UriResultCallback) secondArg;
                // The save runs on whatever thread executes this task. Both success and failure
                // are posted to the main looper, so the callback is reached from the main thread
                // in either case.
                try {
                    Uri savedUri = ImageUtil.saveToGallery(bitmap, compressFormat);
                    new Handler(Looper.getMainLooper()).post(new UriCallbackTask(uriResultCallback, savedUri, 0));
                    return;
                } catch (Exception e) {
                    new Handler(Looper.getMainLooper()).post(new ExceptionCallbackTask(uriResultCallback, e, 0));
                    return;
                }
            }
            case 3: {
                FirestoreClient client = (FirestoreClient) target;
                List list = (List) firstArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondArg;
                SyncEngine syncEngine = client.syncEngine;
                syncEngine.assertCallback("writeMutations");
                ma.l_2 localStore = syncEngine.localStore;
                localStore.getClass();
                Timestamp timestamp = new Timestamp(new Date());
                // The keys of all mutations are collected into a set. That set is passed with the
                // mutations and a single Timestamp taken before the write, so the whole batch is
                // written with one time.
                HashSet hashSet = new HashSet();
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    hashSet.add(((Mutation) it.next()).key);
                }
                LocalWriteResult writeResult = ((LocalWriteResult) localStore.a.B0("Locally write mutations", new ResultCallbackHandler(localStore, hashSet, list, timestamp)));
                int batchId = writeResult.batchId;
                // The completion source is stored for the current user under the batch id returned
                // by the local write. The user's map is created on first use, so a later result
                // for that batch can find the source.
                Map map = (Map) syncEngine.mutationUserCallbacks.get(syncEngine.currentUser);
                if (map == null) {
                    map = new HashMap();
                    syncEngine.mutationUserCallbacks.put(syncEngine.currentUser, map);
                }
                map.put(batchId, taskCompletionSource);
                // New snapshots are emitted only after the callback is recorded, and then the
                // remote store's write pipeline is filled.
                syncEngine.emitNewSnapsAndNotifyLocalStore();
                syncEngine.remoteStore.fillWritePipeline();
                return;
            }
            case 4: {
                EnhancedIntentService service = (EnhancedIntentService) target;
                Intent intent = (Intent) firstArg;
                TaskCompletionSource taskCompletionSource = (TaskCompletionSource) secondArg;
                service.getClass();
                try {
                    service.handleIntent(intent);
                    return;
                } finally {
                    taskCompletionSource.setResult(null);
                }
            }
            case 5: {
                SessionManager.b((SessionManager) target, (Context) firstArg, (PerfSession) secondArg);
                return;
            }
            case 6: {
                GaugeManager.c((GaugeManager) target, (String) firstArg, (ApplicationProcessState) secondArg);
                return;
            }
            case 7:
                BiConsumer biConsumer = (BiConsumer) target;
                String str = (String) firstArg;
                ConfigContainer config = (ConfigContainer) secondArg;
                // The string and config container are passed unchanged to the consumer.
                biConsumer.accept(str, config);
                return;
            case 8: {
                gd.b_2.a((gd.b_2) target, (gd.c_2) firstArg, (gd.a_2) secondArg);
                return;
            }
            case 9: {
                e_2$a.a((id.e_2) target, (kd.j_2) firstArg, (ld.d_2) secondArg);
                return;
            }
            default:
                // Any kind above 9 reaches this branch and calls f$b.b with three Files.
                f$b.b((File) target, (File) firstArg, (File) secondArg);
                return;
        }
    }

    /**
     * The parameter order is target, firstArg, secondArg, kind, which differs from the order the
     * fields are declared in.
     */
    public DeferredTask(Object target, Object firstArg, Object secondArg, int kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }
}
