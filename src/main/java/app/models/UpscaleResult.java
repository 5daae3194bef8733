/*
 * Immutable holder of the byte array; the constructor stores the array without copying it.
 */
package app.models;

/** The encoded bytes of an upscaled image. */
public final class UpscaleResult {
    public final byte[] image;

    public UpscaleResult(byte[] image) {
        this.image = image;
    }
}
