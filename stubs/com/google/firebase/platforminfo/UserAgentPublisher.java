// Stand-in for Firebase's UserAgentPublisher handed to the heartbeat controller.
package com.google.firebase.platforminfo;

public interface UserAgentPublisher {
}
