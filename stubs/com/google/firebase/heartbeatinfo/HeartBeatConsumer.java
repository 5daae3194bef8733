// Stand-in for Firebase's HeartBeatConsumer, a component that wants heartbeats.
package com.google.firebase.heartbeatinfo;

public interface HeartBeatConsumer {
}
