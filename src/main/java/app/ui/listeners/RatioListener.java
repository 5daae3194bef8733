package app.ui.listeners;

/** A screen that hears ratio picks; the ratio lists' click handlers cast it to that screen. */
public interface RatioListener {
}
