/*
 * Implements many single-method callback interfaces in one class. Each instance holds a target
 * object and an integer type, and the methods that serve several uses switch on the type to pick
 * how to cast the target and what to do. The callbacks cover activity results, Volley errors,
 * connection-error dialog choices, lifecycle Observer changes, Firebase component factories and
 * deferred providers, cursor processing for the event store, a Crashlytics task continuation and
 * IME content commits. Each switch ends in a default branch that takes every type not listed, so a
 * type paired with the wrong target fails with a ClassCastException rather than being ignored.
 */
package app.compat;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.Log;
import android.view.ContentInfo;
import android.view.View;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.core.view.ContentInfoCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.lifecycle.Observer;

import app.api.BackgroundRequest;
import app.api.AIFilterStyleApi;
import app.common.AppContext;
import app.dialogs.ConnectionErrorDialog;
import app.listeners.AIFilterStyleCallback;
import app.listeners.AIFiltersCallback;
import app.listeners.BackgroundListCallback;
import app.loaders.CanvasBitmapCallback;
import app.models.BackgroundItem;
import app.ui.adapters.PromptHistoryAdapter;
import app.ui.adapters.SurveyOptionAdapter;
import app.util.FontManager;
import app.util.ImageUtil;
import app.util.Strings;
import events.BundleReceiver;
import functions.Action;
import persistence.PersistenceWorker;
import platform.FirebaseProvider;
import relay.BundleRelay;
import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.android.datatransport.runtime.firebase.transport.LogEventDropped;
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.Qualified;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponent;
import com.google.firebase.crashlytics.internal.CrashlyticsNativeComponentDeferredProxy;
import com.google.firebase.crashlytics.internal.common.CrashlyticsReportWithSessionId;
import com.google.firebase.heartbeatinfo.DefaultHeartBeatController;
import com.google.firebase.heartbeatinfo.HeartBeatConsumer;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;
import com.google.firebase.platforminfo.UserAgentPublisher;
import com.google.firebase.remoteconfig.interop.FirebaseRemoteConfigInterop;
import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;
import com.talrovan.magiceraser.R;
import com.talrovan.magiceraser.activities.AIFillMoreErrorHandler;
import com.talrovan.magiceraser.activities.AIFilterStyleActivity;
import com.talrovan.magiceraser.activities.AIFiltersActivity;
import com.talrovan.magiceraser.activities.GenerateRequestHandler;
import com.talrovan.magiceraser.activities.RegenerateRequestHandler;
import com.talrovan.magiceraser.activities.BGEditActivity;
import com.talrovan.magiceraser.activities.StickerMetadataErrorHandler;
import com.talrovan.magiceraser.activities.EnhanceActivity;
import com.talrovan.magiceraser.activities.ExpandActivity;
import com.talrovan.magiceraser.activities.ExpandImageLoadCallback;
import com.talrovan.magiceraser.activities.GalleryActivity;
import com.talrovan.magiceraser.activities.MenuActivity;
import com.talrovan.magiceraser.views.editbackground.BGEditCanvas;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessagingRegistrar;
import com.google.firebase.perf.FirebasePerfRegistrar;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;

// One listener class whose behaviour is chosen by the type passed at construction.
public final class MultiTypeListener implements InputConnectionCompat.OnCommitContentListener, Response.ErrorListener, ConnectionErrorDialog.ResultCallback, ActivityResultCallback, Observer, BiDirectionalSeekBar.OnProgressChangeListener, PromptHistoryAdapter.Listener, SurveyOptionAdapter.Listener, SynchronizationGuard.CriticalSection, SQLiteEventStore.Function, Action, BundleReceiver, Deferred.DeferredHandler, Continuation, ComponentFactory {
   /**
    * Chooses the branch in the methods that switch. Methods without a switch ignore it.
    */
   public final int type;
   /**
    * Cast to a different class in each branch, so the type and target given to the constructor
    * must belong together.
    */
   public final Object target;

   public MultiTypeListener(Object target, int type) {
      this.type = type;
      this.target = target;
   }

   /**
    * Applies the rotation to the expand canvas of the activity that the load callback refers to.
    */
   @Override
   public void a(int rotation) {
      ExpandActivity activity = ((ExpandImageLoadCallback)this.target).expandActivity;
      activity.expandCanvas.setRotation(rotation);
   }

   /**
    * Runs the persistence worker's doWork inside the synchronization guard and returns whatever it
    * returns.
    */
   public Object execute() {
      return ((PersistenceWorker)this.target).doWork();
   }

   @Override
   public Object then(Task task) {
      boolean success;
      // Returns true only when the report was enqueued. A failed delete of the report file logs a
      // warning but still counts as success.
      if (task.isSuccessful()) {
         CrashlyticsReportWithSessionId report = (CrashlyticsReportWithSessionId)task.getResult();
         AppContext logger = AppContext.logger;
         logger.logDebug(Strings.newBuilder("Crashlytics report successfully enqueued to DataTransport: ").append(report.getSessionId()).toString());
         File file = report.getReportFile();
         if (file.delete()) {
            logger.logDebug(Strings.newBuilder("Deleted report file: ").append(file.getPath()).toString());
         } else {
            logger.logWarning(Strings.newBuilder("Crashlytics could not delete report file: ").append(file.getPath()).toString(), null);
         }

         success = true;
      } else {
         Log.w("FirebaseCrashlytics", "Crashlytics report could not be enqueued to DataTransport", task.getException());
         success = false;
      }

      return success;
   }

   @Override
   public void onActivityResult(Object result) {
      switch(this.type) {
      case 7: {
         BGEditActivity activity = (BGEditActivity)this.target;
         ActivityResult activityResult = (ActivityResult)result;
         // Only RESULT_OK with intent data adds a background. Cancellation or missing data leaves
         // the screen unchanged.
         if (activityResult.getResultCode() == Activity.RESULT_OK) {
            Intent data = activityResult.getData();
            if (data != null) {
               Uri uri = (Uri)data.getParcelableExtra("data");
               // A new image starts with the slider at zero and its panel and label visible.
               activity.progressValue = 0.0F;
               activity.sliderBar.setProgress(0);
               activity.sliderPanel.setVisibility(View.VISIBLE);
               activity.sliderLabel.setVisibility(View.VISIBLE);
               BackgroundItem item = new BackgroundItem(uri);
               // With at least two items, the new item is inserted at index 2 so the first two
               // entries stay in front. For example, with five items it becomes the third. With
               // fewer than two it is appended.
               if (activity.backgroundItems.size() >= 2) {
                  activity.backgroundItems.add(2, item);
               } else {
                  activity.backgroundItems.add(item);
               }

               // Also recorded in the static customBackgroundUris, which outlives this activity
               // instance.
               BGEditActivity.customBackgroundUris.add(uri);
               activity.selectedBackground = item;
               activity.backgroundAdapter.select(item);
               // Scrolls to the position that select() just stored in the adapter, so select must
               // run first.
               activity.imageList.scrollToPosition(activity.backgroundAdapter.selectedPosition);
               BGEditCanvas canvas = activity.canvas;
               // The canvas enters its loading state before the asynchronous decode starts, and it
               // is invalidated right away rather than when the bitmap arrives.
               canvas.setLoading(true);
               ImageUtil.decodeSampledAsync(uri, 1920, new CanvasBitmapCallback(canvas));
               canvas.invalidate();
            }
         }

         return;
      }
      default: {
         // Every type other than 7 is handled as a gallery result tied to the activity's imageUri.
         GalleryActivity activity = (GalleryActivity)this.target;
         ActivityResult activityResult = (ActivityResult)result;
         int resultCode = activityResult.getResultCode();
         // RESULT_CANCELED deletes the entry at imageUri. Any other non-OK code keeps it.
         if (resultCode == Activity.RESULT_OK) {
            // RESULT_OK passes the same URI on for processing.
            activity.handleImageUri(activity.imageUri);
         } else if (resultCode == Activity.RESULT_CANCELED) {
            activity.getContentResolver().delete(activity.imageUri, null, null);
         }

         return;
      }
      }
   }

   @Override
   public void handle(Provider provider) {
      switch(this.type) {
      case 27: {
         CrashlyticsNativeComponentDeferredProxy holder = (CrashlyticsNativeComponentDeferredProxy)this.target;
         holder.getClass();
         // The message is written only when the tag is loggable at DEBUG.
         if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Crashlytics native component now available.", (Throwable)null);
         }

         // Once the deferred provider resolves, the native component it supplies is stored in the
         // holder's reference.
         holder.availableNativeComponent.set((CrashlyticsNativeComponent)provider.get());
         return;
      }
      default: {
         // Every type other than 27 registers the target with the remote-config interop supplied
         // by the provider, then logs at DEBUG if that level is enabled.
         RolloutsStateSubscriber subscriber = (RolloutsStateSubscriber)this.target;
         ((FirebaseRemoteConfigInterop)provider.get()).register(subscriber);
         if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registering RemoteConfig Rollouts subscriber", (Throwable)null);
         }

         return;
      }
      }
   }

   @Override
   public void onErrorResponse(VolleyError error) {
      switch(this.type) {
      case 2: {
         // Shows a connection-error toast and hides the activity's loading view. There is no
         // retry.
         AIFillMoreErrorHandler handler = (AIFillMoreErrorHandler)this.target;
         AppContext.showToast(R.string.connection_error);
         handler.activity.hideLoading();
         return;
      }
      case 4: {
         AIFiltersActivity activity = (AIFiltersActivity)this.target;
         NetworkResponse response = error.networkResponse;
         // An HTTP 400 response (the server no longer knows the image) uploads the image again,
         // which then applies the filter, instead of showing the error dialog. A 400 for the
         // image uploaded again shows the dialog.
         if (response != null && response.statusCode == 400 && !activity.uploadedAgain) {
            activity.uploadedAgain = true;
            activity.imageUrl = null;
            activity.applyAiFilter(activity.filterState.id);
         } else {
            // Loading stops in every non-retry case, but no dialog is shown once the activity is
            // finishing.
            activity.stopLoading();
            if (!activity.isFinishing()) {
               // The dialog's callback is built with type 2 of AIFiltersCallback, which decides
               // what the retry and close choices do.
               new ConnectionErrorDialog(activity, new AIFiltersCallback(activity, 2)).show();
            }
         }

         return;
      }
      case 14: {
         AIFilterStyleApi.StylesCallback callback = (AIFilterStyleApi.StylesCallback)this.target;
         // Types 14 and 16 tolerate a null target and then do nothing.
         if (callback != null) {
            callback.onLoadFailed();
         }

         return;
      }
      // Type 15 ignores the error.
      case 15:
         break;
      case 16: {
         BackgroundRequest.Callback callback = (BackgroundRequest.Callback)this.target;
         if (callback != null) {
            ((BackgroundListCallback)callback).setupBackgroundList(new ArrayList<>());
         }

         break;
      }
      case 17:
         ((StickerMetadataErrorHandler)this.target).handleError(error);
         return;
      case 18: {
         FontManager.Callback callback = (FontManager.Callback)this.target;
         new IOException(Strings.newBuilder("Request error: ").append(error.getMessage()).toString());
         callback.onFailed();
         return;
      }
      // Every other type, including unlisted ones, reports a font download failure to the font
      // callback.
      default: {
         FontManager.FontCallback callback = (FontManager.FontCallback)this.target;
         new IOException(Strings.newBuilder("Failed to download font: ").append(error.getMessage()).toString());
         callback.onError();
         return;
      }
      }
   }

   @Override
   public void onResult(ConnectionErrorDialog.Choice choice) {
      // For every type, ordinal 0 of the dialog choice retries and ordinal 1 finishes the
      // activity. Any other ordinal leaves everything as is.
      switch(this.type) {
      case 3: {
         AIFilterStyleActivity activity = (AIFilterStyleActivity)this.target;
         int ordinal = choice.ordinal();
         if (ordinal != 0) {
            if (ordinal == 1) {
               activity.finish();
            }
         } else {
            // The loading view is shown again before the styles are requested a second time.
            activity.loadingView.setVisibility(View.VISIBLE);
            AIFilterStyleApi.load(activity, new AIFilterStyleCallback(activity));
         }

         return;
      }
      case 5: {
         GenerateRequestHandler handler = (GenerateRequestHandler)this.target;
         int ordinal = choice.ordinal();
         if (ordinal != 0) {
            if (ordinal == 1) {
               handler.activity.finish();
            }
         } else {
            handler.activity.startGeneration();
         }

         return;
      }
      // Every type other than 3 and 5 uses the regenerate handler.
      default: {
         RegenerateRequestHandler handler = (RegenerateRequestHandler)this.target;
         int ordinal = choice.ordinal();
         if (ordinal != 0) {
            if (ordinal == 1) {
               handler.activity.finish();
            }
         } else {
            handler.activity.requestGeneration();
         }

         return;
      }
      }
   }

   @Override
   public void onBundle(Bundle bundle) {
      ((BundleRelay)this.target).receiver.onBundle(bundle);
   }

   @Override
   public void onChanged(Object value) {
      switch(this.type) {
      // Type 8 ignores the observed value and checks premium status instead.
      case 8: {
         EnhanceActivity activity = (EnhanceActivity)this.target;
         // Hides the premium view only for premium users. INVISIBLE keeps its layout space, and
         // nothing here shows it again.
         if (AppContext.isPremium()) {
            activity.highResPro.setVisibility(View.INVISIBLE);
         }

         return;
      }
      default: {
         // Every type other than 8 treats the value as a subscription identifier. Lifetime hides
         // the section, unknown or none shows the remove-ads prompt, and any other string shows
         // the subscriptions title. A null value has no matching string, so it takes that last
         // path.
         MenuActivity activity = (MenuActivity)this.target;
         String subscription = (String)value;
         if ("lifetime_subscription".equals(subscription)) {
            activity.subscriptionsLayout.setVisibility(View.GONE);
         } else {
            TextView textView;
            int textId;
            if (!"unknown_subscription".equals(subscription) && !"no_subscription".equals(subscription)) {
               activity.subscriptionsLayout.setVisibility(View.VISIBLE);
               textView = activity.subscriptionsText;
               textId = R.string.subscriptions;
            } else {
               activity.subscriptionsLayout.setVisibility(View.VISIBLE);
               textView = activity.subscriptionsText;
               textId = R.string.remove_ads_amp_unlock_premium_features;
            }

            textView.setText(activity.getString(textId));
         }

         return;
      }
      }
   }

   @Override
   public Object apply(Object result) {
      switch (this.type) {
         case 23: {
            SQLiteEventStore store = (SQLiteEventStore)this.target;
            Cursor cursor = (Cursor)result;
            // Each row records a dropped log event with reason MESSAGE_TOO_OLD. Column 0 is read
            // as an int id and column 1 as a string. The method returns null because its work is
            // the recording.
            while (cursor.moveToNext()) {
               int id = cursor.getInt(0);
               String value = cursor.getString(1);
               store.recordLogEventDropped(id, LogEventDropped.Reason.MESSAGE_TOO_OLD, value);
            }

            return null;
         }
         default: {
            // Every type other than 23 groups rows by the long id in column 0 into sets in the
            // target map, and creates a set the first time an id appears. For example, rows
            // (5,a,b) and (5,c,d) leave 5 mapped to a set holding both metadata entries.
            Map entriesById = (Map)this.target;
            Cursor cursor = (Cursor)result;
            while (cursor.moveToNext()) {
               long id = cursor.getLong(0);
               Set entries = (Set)entriesById.get(id);
               if (entries == null) {
                  entries = new HashSet<>();
                  entriesById.put(id, entries);
               }

               entries.add(new SQLiteEventStore.Metadata(cursor.getString(1), cursor.getString(2)));
            }

            return null;
         }
      }
   }

   @Override
   public Object create(ComponentContainer lookup) {
      switch (this.type) {
         case 0: {
            // Type 0 builds a heartbeat controller from the container's context, storage key,
            // heartbeat consumers, user-agent publisher and the executor named by the qualified
            // key in the target.
            Qualified executorKey = (Qualified)this.target;
            return new DefaultHeartBeatController(lookup.get(Context.class), lookup.get(FirebaseProvider.class).getStorageKey(), lookup.setOfProvider(HeartBeatConsumer.class), lookup.getProvider(UserAgentPublisher.class), (Executor)lookup.get(executorKey));
         }
         // Types 1 and 2 pass the qualified key in the target to the registrar's static factory
         // along with the container.
         case 1:
            return FirebaseMessagingRegistrar.a((Qualified)this.target, lookup);
         case 2:
            return FirebasePerfRegistrar.b((Qualified)this.target, lookup);
         // Any other type returns the target itself as the component instance.
         default:
            return this.target;
      }
   }

   public boolean onCommitContent(InputContentInfoCompat content, int flags, Bundle options) {
      View view = (View)this.target;
      int sdk = Build.VERSION.SDK_INT;
      boolean accepted = false;
      // On API 25+ with the read-URI grant flag, permission is requested first. If that throws,
      // false is returned and nothing is delivered.
      if (sdk >= Build.VERSION_CODES.N_MR1 && (flags & InputConnection.INPUT_CONTENT_GRANT_READ_URI_PERMISSION) != 0) {
         try {
            content.mImpl.requestPermission();
         } catch (Exception e) {
            Log.w("InputConnectionCompat", "Can't insert content from IME; requestPermission() failed", e);
            return accepted;
         }

         // The caller's options bundle is copied, not changed, before the content info is added to
         // it.
         Parcelable info = (Parcelable)content.mImpl.getInfo();
         if (options == null) {
            options = new Bundle();
         } else {
            options = new Bundle(options);
         }

         options.putParcelable("androidx.core.view.extra.INPUT_CONTENT_INFO", info);
      }

      // The clip carries the content's description and a single item holding its content URI.
      ClipData clip = new ClipData(content.mImpl.getDescription(), new ClipData.Item(content.mImpl.getContentUri()));
      ContentInfoCompat.BuilderCompat builder;
      if (sdk >= Build.VERSION_CODES.S) {
         // API 31+ uses the platform payload and older versions the compat one.
         builder = new ContentInfoCompat.BuilderCompat31Impl(clip, ContentInfo.SOURCE_INPUT_METHOD);
      } else {
         builder = new ContentInfoCompat.BuilderCompatImpl(clip, ContentInfo.SOURCE_INPUT_METHOD);
      }

      builder.setLinkUri(content.mImpl.getLinkUri());
      builder.setExtras(options);
      // performReceiveContent returns the part of the payload the view did not consume. Null means
      // the view took all of it, and only that case is reported as accepted.
      if (ViewCompat.performReceiveContent(view, builder.build()) == null) {
         accepted = true;
      }

      return accepted;
   }
}
