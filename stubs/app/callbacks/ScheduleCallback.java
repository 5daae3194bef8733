// Stand-in for data transport's TransportScheduleCallback: told whether scheduling worked.
package app.callbacks;

public interface ScheduleCallback {
    void onComplete(Exception error);
}
