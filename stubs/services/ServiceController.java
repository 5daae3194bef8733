// Stand-in for Firebase's DefaultHeartBeatController: built by its component factory; it sends no heartbeats here, so it keeps nothing.
package services;

import android.content.Context;

import deferred.ValueProvider;

import java.util.concurrent.Executor;

public final class ServiceController {
    public ServiceController(Context context, String storageKey, ValueProvider consumers, ValueProvider publisher, Executor executor) {
    }
}
