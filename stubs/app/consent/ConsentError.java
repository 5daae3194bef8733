// Stand-in for the User Messaging Platform's FormError: why a consent step failed.
package app.consent;

public final class ConsentError {
    public final int code;
    public final String message;

    public ConsentError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
