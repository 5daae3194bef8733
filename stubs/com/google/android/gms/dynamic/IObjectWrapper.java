// Stand-in for Play services' IObjectWrapper: a binder that wraps an object handed between processes.
package com.google.android.gms.dynamic;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
    abstract class Stub extends Binder implements IObjectWrapper {
        public static IObjectWrapper asInterface(IBinder binder) {
            if (binder == null) {
                return null;
            }
            // Only wrappers of this process exist here.
            IInterface local = binder.queryLocalInterface("com.google.android.gms.dynamic.IObjectWrapper");
            // Remote binders give null here; the library returns a proxy.
            return local instanceof IObjectWrapper ? (IObjectWrapper) local : null;
        }
    }
}
