// Stand-in for data transport's LogEventDropped: why stored events were dropped.
package com.google.android.datatransport.runtime.firebase.transport;

public final class LogEventDropped {
    public enum Reason {
        /**
         * Only one reason here; the library's enum has several.
         */
        MESSAGE_TOO_OLD
    }
}
