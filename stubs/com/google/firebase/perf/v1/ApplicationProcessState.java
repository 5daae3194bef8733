// Stand-in for Firebase Performance's ApplicationProcessState.
package com.google.firebase.perf.v1;

public enum ApplicationProcessState {
    FOREGROUND_BACKGROUND
}
