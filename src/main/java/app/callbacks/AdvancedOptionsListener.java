package app.callbacks;

/** The sheet of the advanced options list. */
public interface AdvancedOptionsListener {
}
