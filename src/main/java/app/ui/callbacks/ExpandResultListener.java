package app.ui.callbacks;

/** The screen that hears taps on the expand results; ClickDispatcher kind 8 casts it to that screen. */
public interface ExpandResultListener {
}
