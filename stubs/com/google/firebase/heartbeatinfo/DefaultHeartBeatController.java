// Stand-in for Firebase's DefaultHeartBeatController: built by its component factory; it sends no heartbeats here, so it keeps nothing.
package com.google.firebase.heartbeatinfo;

import android.content.Context;

import com.google.firebase.inject.Provider;

import java.util.concurrent.Executor;

public final class DefaultHeartBeatController {
    public DefaultHeartBeatController(Context context, String storageKey, Provider consumers, Provider publisher, Executor executor) {
    }
}
