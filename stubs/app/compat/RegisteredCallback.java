// Stand-in for a callback entry that a CallbackRegistry lists.
package app.compat;

public interface RegisteredCallback {
}
