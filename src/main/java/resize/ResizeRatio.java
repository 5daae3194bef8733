/*
 * Pairs each crop choice with an integer width and height that give its aspect; several choices
 * share 1 by 1.
 */
package resize;

/** The crop ratios of the resize tool as width to height; FREE has none. */
public enum ResizeRatio {
    FREE(0, 0),
    XPOST(1, 1),
    FBPOST(2048, 1149),
    STORY(9, 16),
    INSTAPOST(1, 1),
    SIZE11(1, 1),
    SIZE43(4, 3),
    SIZE34(3, 4),
    SIZE169(16, 9),
    SIZE916(9, 16);

    public final int width;
    public final int height;

    ResizeRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
