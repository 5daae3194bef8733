package app.callbacks;

/** The screen that hears taps on the AI filters; ClickDispatcher kind 4 casts it to that screen. */
public interface FilterItemListener {
}
