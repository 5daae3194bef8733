/*
 * Holds registered callbacks in a copy-on-write list, so the list can be read while entries are
 * added or removed.
 */
package app.compat;

import java.util.HashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class CallbackRegistry {
   public final CopyOnWriteArrayList<RegisteredCallback> callbacks = new CopyOnWriteArrayList<>();

   public CallbackRegistry(androidx.activity.ActionRunnable owner) {
      new HashMap<>();
   }
}
