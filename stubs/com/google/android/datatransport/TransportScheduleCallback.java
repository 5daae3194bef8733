// Stand-in for data transport's TransportScheduleCallback: told whether scheduling worked.
package com.google.android.datatransport;

public interface TransportScheduleCallback {
    void onSchedule(Exception error);
}
