/*
 * Four fixed failure causes; reordering the constants changes the ordinals that consumers read.
 */
package app.models;

/** Why an AI fill failed; the error handler reads the ordinal. */
public enum GenerationError {
    UNKNOWN_ERROR,
    INVALID_RESPONSE,
    NON_SAFE_PROMPT,
    NON_SAFE_IMAGE
}
