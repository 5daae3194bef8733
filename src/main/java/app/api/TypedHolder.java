/*
 * Pairs one value with an int type tag and implements several unrelated interfaces, each method
 * casting value to the type it needs, so a holder only works with methods matching what it was
 * built with. The int constructor picks the value by tag: 2 gives an asynchronous main-looper
 * Handler, 9 an AtomicLong, 10 an ArrayList, 12 a LinkedHashSet and any other tag a random UUID
 * string. getInstance lazily makes one tag-0 holder whose string the request classes send as the
 * session header. Other holders wrap a billing activity, an ArrayPool, an analytics connector, a
 * settings file, a time provider or a WebView provider factory.
 */
package app.api;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.ResultReceiver;
import android.util.Log;
import android.webkit.WebView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.webkit.internal.WebViewProviderFactory;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.bumptech.glide.load.Encoder;
import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.firebase.analytics.connector.AnalyticsConnector;
import com.google.firebase.crashlytics.internal.common.CommonUtils;
import com.google.firebase.crashlytics.internal.common.CurrentTimeProvider;
import com.google.firebase.crashlytics.internal.persistence.FileStore;
import com.google.firebase.crashlytics.internal.settings.DefaultSettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.Settings;
import com.google.firebase.crashlytics.internal.settings.SettingsJsonTransform;
import com.google.firebase.crashlytics.internal.settings.SettingsV3JsonTransform;

import counting.Counter;

import crashanalytics.EventReceiver;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface;
import org.chromium.support_lib_boundary.util.BoundaryInterfaceReflectionUtil;
import org.json.JSONException;
import org.json.JSONObject;

public final class TypedHolder implements WebViewProviderFactory, ActivityResultCallback, Encoder, EventReceiver, Counter {
   /**
    * Selects the value type in the int constructor and the branch in toString; the two-argument
    * constructor stores whatever tag it is given.
    */
   public final int type;
   public final Object value;

   /**
    * Public and assignable, so getInstance only creates a holder when nothing is stored here yet.
    */
   public static TypedHolder instance;

   public TypedHolder(Object value, int type) {
      this.type = type;
      this.value = value;
   }

   public TypedHolder(int type) {
      this.type = type;
      Object value;
      switch (type) {
         case 2: {
            // Asynchronous handler on the main looper
            Looper mainLooper = Looper.getMainLooper();
            Handler handler;
            // Handler.createAsync exists from API 28; earlier releases reach the hidden
            // three-argument constructor by reflection with async set to true, so its messages are
            // not held back by the main looper's synchronization barriers.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
               handler = Handler.createAsync(mainLooper);
            } else {
               try {
                  handler = Handler.class
                        .getDeclaredConstructor(Looper.class, Handler.Callback.class, boolean.class)
                        .newInstance(mainLooper, null, Boolean.TRUE);
               } catch (IllegalAccessException | InstantiationException | NoSuchMethodException e) {
                  Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e);
                  // When that constructor can't be reached, a plain synchronous Handler is used
                  // instead.
                  handler = new Handler(mainLooper);
               } catch (InvocationTargetException e) {
                  // Exceptions thrown inside the constructor are unwrapped and rethrown unchanged
                  // when unchecked, otherwise wrapped in a RuntimeException.
                  Throwable cause = e.getCause();
                  if (cause instanceof RuntimeException) {
                     throw (RuntimeException) cause;
                  }
                  if (cause instanceof Error) {
                     throw (Error) cause;
                  }
                  throw new RuntimeException(cause);
               }
            }
            value = handler;
            break;
         }
         case 9:
            value = new AtomicLong();
            break;
         case 10:
            value = new ArrayList();
            break;
         case 12:
            value = new LinkedHashSet();
            break;
         default:
            // Tag 0, used by getInstance, and every tag not listed above land here.
            value = UUID.randomUUID().toString();
      }
      this.value = value;
   }

   /**
    * Synchronized so concurrent first calls create a single holder and thus a single UUID.
    */
   public static synchronized TypedHolder getInstance() {
      if (instance == null) {
         instance = new TypedHolder(0);
      }
      return instance;
   }

   @Override
   public final void onActivityResult(Object result) {
      ProxyBillingActivityV2 billingactivity = (ProxyBillingActivityV2) this.value;
      ActivityResult activityResult = (ActivityResult) result;
      // The response code comes from zzb.zze applied to the result intent; it goes to field K of
      // the activity when K is set, along with the intent's extras, or null when there is no
      // intent.
      int billingResponseCode = zzb.zze(activityResult.getData(), "ProxyBillingActivityV2").a;
      ResultReceiver resultReceiver = billingactivity.K;
      if (resultReceiver != null) {
         resultReceiver.send(billingResponseCode, activityResult.getData() == null ? null : activityResult.getData().getExtras());
      }
      // A result other than RESULT_OK, or a nonzero response code, is only logged, and the
      // activity is finished in every case.
      if (activityResult.getResultCode() != Activity.RESULT_OK || billingResponseCode != 0) {
         zzb.zzk("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + activityResult.getResultCode() + " and billing's responseCode: " + billingResponseCode);
      }
      billingactivity.finish();
   }

   @Override
   public final boolean encode(Object object, File file, Options options) {
      InputStream inputStream = (InputStream) object;
      // A 64 KiB buffer is borrowed from the pool and returned in finally whether or not the copy
      // succeeds.
      byte[] buffer = ((ArrayPool) this.value).get(65536, byte[].class);
      boolean success = false;
      OutputStream fileOutputStream = null;
      try {
         fileOutputStream = new FileOutputStream(file);
         while (true) {
            // Copies until read returns -1; the input stream is left open for the caller.
            int read = inputStream.read(buffer);
            if (read == -1) {
               break;
            }
            fileOutputStream.write(buffer, 0, read);
         }
         // Closing inside the try lets a failed flush count as failure; the second close in
         // finally then does nothing for a FileOutputStream.
         fileOutputStream.close();
         success = true;
      } catch (IOException e) {
         if (Log.isLoggable("StreamEncoder", Log.DEBUG)) {
            Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e);
         }
      } finally {
         if (fileOutputStream != null) {
            try {
               fileOutputStream.close();
            } catch (IOException e) {
               // ignore
            }
         }
         ((ArrayPool) this.value).put(buffer); // recycle byte[]
      }
      // True only when every byte was written and the file closed; an IOException gives false and
      // a debug log.
      return success;
   }


   @Override
   public final String toString() {
      int type = this.type;
      // Tag 8 holders are expected to wrap a URL and tag 10 holders the list filled by addKeyValue
      // and addEntry; other tags use Object's default text.
      if (type == 8) {
         return ((URL) value).toString();
      } else if (type == 10) {
         return ((ArrayList) value).toString();
      } else {
         return super.toString();
      }
   }

   /**
    * Forwards the bundle to the wrapped AnalyticsConnector under a fixed origin and event name.
    */
   @Override
   public final void logEvent(Bundle bundle) {
      ((AnalyticsConnector) this.value).logEvent("clx", "_ae", bundle);
   }

   /**
    * The second argument is the key: addKeyValue(5, "count") adds "count=5".
    */
   public final void addKeyValue(Object obj, String str) {
      ((ArrayList) this.value).add(str + "=" + obj);
   }

   /**
    * String.valueOf turns a null entry into the text "null".
    */
   public final void addEntry(Object obj) {
      ((ArrayList) this.value).add(String.valueOf(obj));
   }

   /**
    * getAndAdd on the AtomicLong keeps the count correct across threads; tag 9 holders carry it.
    */
   @Override
   public final void increment() {
      ((AtomicLong) this.value).getAndAdd(1L);
   }

   /**
    * Tag 6 holder whose value is the cached settings file inside the store's files directory.
    */
   public TypedHolder(FileStore fileStore) {
      this.type = 6;
      this.value = new File(fileStore.filesDir, "com.crashlytics.settings.json");
   }

   /**
    * Returns null when the file is absent or when reading or parsing throws; the stream is closed
    * in finally on every path.
    */
   public final JSONObject loadCachedSettings() {
      if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
         Log.d("FirebaseCrashlytics", "Checking for cached settings...", null);
      }
      FileInputStream inputStream = null;
      JSONObject json = null;
      try {
         File file = (File) this.value;
         if (file.exists()) {
            inputStream = new FileInputStream(file);
            json = new JSONObject(CommonUtils.streamToString(inputStream));
         } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
            Log.v("FirebaseCrashlytics", "Settings file does not exist.", null);
         }
      } catch (Exception e) {
         Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e);
      } finally {
         CommonUtils.closeOrLog(inputStream, "Error while closing settings cache file.");
      }
      return json;
   }

   public final Settings parseSettingsJson(JSONObject json) throws JSONException {
      // getInt throws JSONException when settings_version is missing or not numeric, and that
      // propagates to the caller.
      int settingsVersion = json.getInt("settings_version");
      SettingsJsonTransform parser;
      // Only version 3 gets SettingsV3JsonTransform; any other version falls back to the default
      // transform with an error log.
      if (settingsVersion != 3) {
         Log.e("FirebaseCrashlytics", "Could not determine SettingsJsonTransform for settings version " + settingsVersion + ". Using default settings values.", null);
         parser = new DefaultSettingsJsonTransform();
      } else {
         parser = new SettingsV3JsonTransform();
      }
      // value must be a CurrentTimeProvider here, so this runs on a different holder than
      // loadCachedSettings, whose value is a File.
      return parser.buildFromJson((CurrentTimeProvider) this.value, json);
   }

   @Override
   public final WebViewProviderBoundaryInterface createWebView(WebView webView) {
      // value must be a WebViewProviderFactoryBoundaryInterface, and the results are wrapped into
      // the boundary interfaces by BoundaryInterfaceReflectionUtil.castToSuppLibClass.
      return BoundaryInterfaceReflectionUtil.castToSuppLibClass(WebViewProviderBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).createWebView(webView));
   }

   @Override
   public final String[] getWebViewFeatures() {
      // The feature names are returned directly, without the wrapping used by createWebView and
      // getStatics.
      return ((WebViewProviderFactoryBoundaryInterface) this.value).getSupportedFeatures();
   }

   @Override
   public final StaticsBoundaryInterface getStatics() {
      // Wrapped the same way as createWebView.
      return BoundaryInterfaceReflectionUtil.castToSuppLibClass(StaticsBoundaryInterface.class, ((WebViewProviderFactoryBoundaryInterface) this.value).getStatics());
   }
}
