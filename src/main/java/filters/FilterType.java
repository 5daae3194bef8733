/*
 * Lists the filter looks with the 4 by 4 colour matrices that FilterState passes to
 * GPUImageColorMatrixFilter. Each look's array is public and created once, so every FilterState of
 * one look reads the same array.
 */
package filters;

/**
 * The filter looks, Original first. Each look is a colour matrix, one row per output channel (red,
 * green, blue, alpha) over the input red, green, blue and alpha; Original has none.
 */
public enum FilterType {
    Original(null),
    /**
     * All three colour rows are identical, so red, green and blue come out equal and the pixel
     * turns grey. The weights add up to exactly 1, so white stays white.
     */
    Mono(new float[]{
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f,
            0.299f, 0.587f, 0.114f, 0f,
            0f, 0f, 0f, 1f}),
    Sepia(new float[]{
            0.393f, 0.769f, 0.189f, 0f,
            0.349f, 0.686f, 0.168f, 0f,
            0.272f, 0.534f, 0.131f, 0f,
            0f, 0f, 0f, 1f}),
    Vivid(new float[]{
            1.315f, -0.286f, -0.029f, 0f,
            -0.085f, 1.114f, -0.029f, 0f,
            -0.085f, -0.286f, 1.371f, 0f,
            0f, 0f, 0f, 1f}),
    /**
     * The diagonal scales red by 1.1, green by 1.02 and blue by 0.85.
     */
    Warm(new float[]{
            1.1f, 0f, 0f, 0.02f,
            0f, 1.02f, 0f, 0f,
            0f, 0f, 0.85f, 0f,
            0f, 0f, 0f, 1f}),
    /**
     * The diagonal scales red by 0.88, keeps green and scales blue by 1.12.
     */
    Cool(new float[]{
            0.88f, 0f, 0f, 0f,
            0f, 1f, 0f, 0f,
            0f, 0f, 1.12f, 0.03f,
            0f, 0f, 0f, 1f});

    /**
     * Null only for Original; FilterState checks for null to choose a plain filter.
     */
    public final float[] matrix;

    FilterType(float[] matrix) {
        this.matrix = matrix;
    }
}
