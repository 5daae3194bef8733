// Stand-in for Remote Config's RolloutsStateSubscriber: how Crashlytics subscribes to rollout changes.
package com.google.firebase.remoteconfig.interop.rollouts;

public interface RolloutsStateSubscriber {
}
