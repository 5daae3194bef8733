/*
 * Holds one tile's display data. Every field is fixed at construction except showBeforeAfter. The
 * constructor does not take that field, so it starts false and can only be set afterwards.
 */
package app.models;

/**
 * A home tool tile: its tool code (1 is the more/less tile), icon, title, cell width in pixels and
 * whether the pro tag and the before/after labels show.
 */
public final class BasicTool {
    public final int type;
    public final int iconRes;
    public final int title;
    public final int width;
    public final boolean showProTag;
    public boolean showBeforeAfter;

    public BasicTool(int type, int iconRes, int title, int width, boolean showProTag) {
        this.type = type;
        this.iconRes = iconRes;
        this.title = title;
        this.width = width;
        this.showProTag = showProTag;
    }
}
