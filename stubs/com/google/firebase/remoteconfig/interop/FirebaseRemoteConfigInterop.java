// Stand-in for Remote Config's rollouts interop: takes subscribers to rollout changes.
package com.google.firebase.remoteconfig.interop;

import com.google.firebase.remoteconfig.interop.rollouts.RolloutsStateSubscriber;

public interface FirebaseRemoteConfigInterop {
    void register(RolloutsStateSubscriber subscriber);
}
