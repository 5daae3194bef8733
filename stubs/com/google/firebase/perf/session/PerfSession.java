// Stand-in for Firebase Performance's PerfSession handed to the session manager.
package com.google.firebase.perf.session;

public final class PerfSession {
}
