// Stand-in for AndroidX Core's ViewCompat parts that KeyEventDispatcher and MultiTypeListener call: unhandled keys and received content.
package androidx.core.view;

import android.os.Build;
import android.util.SparseArray;
import android.view.ContentInfo;
import android.view.KeyEvent;
import android.view.View;

import java.lang.ref.WeakReference;

public final class ViewCompat {

    /** Offers the key to the view tree's unhandled-key listeners; none are registered here. */
    public static boolean dispatchUnhandledKeyEvent(View view, KeyEvent event) {
        return false;
    }

    /**
     * Hands the content to the view's receiver (the platform's, from API 31). Returns null when
     * all of it was taken, else the payload.
     */
    public static ContentInfoCompat performReceiveContent(View view, ContentInfoCompat payload) {
        // Below API 31 nothing here takes the content; AndroidX first offers it to a registered
        // listener.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return payload;
        }
        ContentInfo info = new ContentInfo.Builder(payload.clip, payload.source)
                .setLinkUri(payload.linkUri).setExtras(payload.extras).build();
        // AndroidX returns only the part left over; this returns the whole payload.
        return view.performReceiveContent(info) == null ? null : payload;
    }

    /** Per-view record of the last key event and the views that captured key codes, before API 28. */
    public static final class UnhandledKeyEventManager {
        public WeakReference<KeyEvent> lastEvent;
        public SparseArray<WeakReference<View>> capturedViews;

        /** Offers the key to the view's unhandled-key listeners; none are registered here. */
        public static boolean onUnhandledKeyEvent(View view, KeyEvent event) {
            return false;
        }
    }
}
