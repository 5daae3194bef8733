/*
 * Routes key events in the order newer platform releases use, and reproduces that order on
 * releases before API 28. dispatchToCapturedView keeps a tracker in a view tag and forwards an
 * event to the view recorded for its key code. On API 28 and later, dispatchKeyEventCompat hands
 * the event straight to the component. Before that, it tries the action bar's menu hook or the
 * dialog's key listener, then the window, then unhandled-key listeners, then KeyEvent.dispatch.
 * Reflective lookups run once, and their results are cached in static fields shared by every call.
 */
package app.compat;

import android.app.ActionBar;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Build;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import androidx.core.view.ViewCompat;

import com.talrovan.magiceraser.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class KeyEventDispatcher {
   /**
    * Each checked flag records that its reflective lookup was tried, so a failed lookup leaves the
    * Method or Field null and is never retried. The Method is resolved against the first action
    * bar class seen.
    */
   public static boolean menuMethodChecked = false;
   public static Method onMenuKeyEventMethod = null;
   public static boolean dialogListenerChecked = false;
   public static Field dialogOnKeyListenerField = null;

   // Before API 28, hands the event once to the view that earlier captured its key code.
   public static boolean dispatchToCapturedView(View view, KeyEvent event) {
      if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
         // The tracker is stored as a tag on the view and created on first use, so capture state
         // persists between calls for the same view.
         ViewCompat.UnhandledKeyEventManager tracker = (ViewCompat.UnhandledKeyEventManager)view.getTag(R.id.tag_unhandled_key_event_manager);
         if (tracker == null) {
            tracker = new ViewCompat.UnhandledKeyEventManager();
            view.setTag(R.id.tag_unhandled_key_event_manager, tracker);
         }

         WeakReference<KeyEvent> lastEvent = tracker.lastEvent;
         // The last event is remembered through a weak reference, so a second call with the same
         // event object returns false and each event is routed at most once.
         if (lastEvent == null || lastEvent.get() != event) {
            tracker.lastEvent = new WeakReference<>(event);
            WeakReference<View> captured = null;
            if (tracker.capturedViews == null) {
               tracker.capturedViews = new SparseArray<>();
            }

            SparseArray<WeakReference<View>> capturedViews = tracker.capturedViews;
            // On ACTION_UP the entry for the key code is removed, which ends the capture. Other
            // actions look the entry up and leave it in place.
            if (event.getAction() == KeyEvent.ACTION_UP) {
               int index = capturedViews.indexOfKey(event.getKeyCode());
               if (index >= 0) {
                  captured = capturedViews.valueAt(index);
                  capturedViews.removeAt(index);
               }
            }

            if (captured == null) {
               captured = capturedViews.get(event.getKeyCode());
            }

            // The event counts as consumed whenever a capture existed, even if the captured view
            // has been collected or detached and so receives nothing.
            if (captured != null) {
               View capturedView = captured.get();
               if (capturedView != null && capturedView.isAttachedToWindow()) {
                  ViewCompat.UnhandledKeyEventManager.onUnhandledKeyEvent(capturedView, event);
               }

               return true;
            }
         }
      }

      return false;
   }

   public static boolean dispatchKeyEventCompat(KeyEventDispatcher.KeyEventComponent component, View view, Window.Callback callback, KeyEvent event) {
      boolean handled = false;
      // A null component yields false on every release. From API 28 on, the component does all
      // dispatch itself.
      if (component == null) {
         return false;
      } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
         return component.dispatchKeyEvent(event);
      } else {
         if (callback instanceof Activity) {
            Activity activity = (Activity)callback;
            activity.onUserInteraction();
            Window window = activity.getWindow();
            // The menu key goes to the action bar's onMenuKeyEvent only when the window has the
            // action bar feature.
            if (window.hasFeature(Window.FEATURE_ACTION_BAR)) {
               ActionBar actionBar = activity.getActionBar();
               if (event.getKeyCode() == KeyEvent.KEYCODE_MENU && actionBar != null) {
                  if (!menuMethodChecked) {
                     try {
                        onMenuKeyEventMethod = actionBar.getClass().getMethod("onMenuKeyEvent", new Class[]{KeyEvent.class});
                     } catch (NoSuchMethodException ignored) {
                     }

                     menuMethodChecked = true;
                  }

                  if (onMenuKeyEventMethod != null) {
                     Object result;
                     try {
                        result = onMenuKeyEventMethod.invoke(actionBar, new Object[]{event});
                     } catch (IllegalAccessException ignored) {
                        result = null;
                     } catch (InvocationTargetException ignored) {
                        result = null;
                     }

                     // A failed reflective call gives a null result, which counts as not handled,
                     // so the key falls through to the window.
                     if (result != null) {
                        handled = (Boolean)result;
                     } else {
                        handled = false;
                     }
                  } else {
                     handled = false;
                  }

                  if (handled) {
                     return true;
                  }
               }
            }

            // After the menu step, the window's view hierarchy goes first, then unhandled-key
            // listeners on the decor view. Last comes KeyEvent.dispatch, with the activity as
            // receiver and the decor view's dispatcher state, or null when there is no decor view.
            if (window.superDispatchKeyEvent(event)) {
               return true;
            } else {
               View decorView = window.getDecorView();
               return ViewCompat.dispatchUnhandledKeyEvent(decorView, event) ? true : event.dispatch(activity, decorView != null ? decorView.getKeyDispatcherState() : null, activity);
            }
         } else if (callback instanceof Dialog) {
            Dialog dialog = (Dialog)callback;
            // Dialog keeps its key listener in a private field, which is read by reflection. A
            // missing field or an access failure skips the listener.
            if (!dialogListenerChecked) {
               try {
                  dialogOnKeyListenerField = Dialog.class.getDeclaredField("mOnKeyListener");
                  dialogOnKeyListenerField.setAccessible(true);
               } catch (NoSuchFieldException ignored) {
               }

               dialogListenerChecked = true;
            }

            DialogInterface.OnKeyListener listener = null;
            if (dialogOnKeyListenerField != null) {
               try {
                  listener = (DialogInterface.OnKeyListener)dialogOnKeyListenerField.get(dialog);
               } catch (IllegalAccessException ignored) {
                  listener = null;
               }
            }

            if (listener != null && listener.onKey(dialog, event.getKeyCode(), event)) {
               return true;
            } else {
               Window window = dialog.getWindow();
               if (window.superDispatchKeyEvent(event)) {
                  return true;
               } else {
                  View decorView = window.getDecorView();
                  return ViewCompat.dispatchUnhandledKeyEvent(decorView, event) ? true : event.dispatch(dialog, decorView != null ? decorView.getKeyDispatcherState() : null, dialog);
               }
            }
         } else {
            // For any other callback, unhandled-key listeners on the given view run first when a
            // view is present. The component dispatches only if they don't consume the event.
            return view != null && ViewCompat.dispatchUnhandledKeyEvent(view, event) || component.dispatchKeyEvent(event);
         }
      }
   }

   /**
    * Performs the plain dispatch. It is used directly on API 28 and later, and as the last step
    * for callbacks that are neither activities nor dialogs.
    */
   public interface KeyEventComponent {
      boolean dispatchKeyEvent(KeyEvent event);
   }
}
