/*
 * Carries one editor layer as mutable public fields in three groups: the confirmed geometry and
 * attributes, the pick and pending values set by the style panels, and the sticker name and path.
 * The constructor used sets kind. The copy constructor duplicates every value but keeps the same
 * View and FontItem references, so a copy is a snapshot of values that still points at the live
 * view.
 */
package model;

import android.graphics.Color;
import android.view.View;

import app.editor.panels.TextAlignmentFragment;

/**
 * One layer of the photo editor: a text (kind 1) or an SVG sticker (kind 2) with its view, the
 * geometry and attributes last confirmed, and the values the style panels picked since. A sticker of
 * the catalogue is a layer without a view, named after its collection entry.
 */
public final class EditLayer {
    /**
     * Set to 1 or 2 by the first two constructors and copied by the third, but public, so it can
     * still change.
     */
    public int kind;
    public boolean confirmed;
    public float x;
    public float y;
    public float rotation;
    /**
     * Scale starts at 1, the identity; the other geometry fields start at 0.
     */
    public float scale = 1f;
    public float pivotX;
    public float pivotY;
    public float width;
    public float height;

    public String text;
    public int textColor = Color.WHITE;
    public int outlineColor = Color.BLACK;
    public float outlineWidth;
    /**
     * alpha 1 and opacityPick 100 both mean fully opaque, one as a fraction and the other on the 0
     * to 100 scale of the opacity slider.
     */
    public float alpha = 1f;
    public FontItem font;
    public TextAlignmentFragment.Alignment alignment = TextAlignmentFragment.Alignment.CENTER;

    /**
     * Each pick starts equal to its confirmed default, so an untouched panel changes nothing.
     */
    public int textColorPick = Color.WHITE;
    public int opacityPick = 100;
    public int outlineWidthPick;
    public int outlineColorPick = Color.BLACK;
    public FontItem pendingFont;
    public TextAlignmentFragment.Alignment pendingAlignment = TextAlignmentFragment.Alignment.CENTER;

    public String name;
    public String stickerPath;

    /**
     * Final, so no layer or copy can be pointed at a different view.
     */
    private final View view;

    public EditLayer(View textView) {
        this.kind = 1;
        this.view = textView;
    }

    public EditLayer(String stickerPath, View imageView) {
        this.kind = 2;
        this.stickerPath = stickerPath;
        this.view = imageView;
    }

    /** A copy of every field that shares the same view. */
    public EditLayer(EditLayer other) {
        kind = other.kind;
        confirmed = other.confirmed;
        x = other.x;
        y = other.y;
        rotation = other.rotation;
        scale = other.scale;
        pivotX = other.pivotX;
        pivotY = other.pivotY;
        width = other.width;
        height = other.height;
        text = other.text;
        textColor = other.textColor;
        outlineColor = other.outlineColor;
        outlineWidth = other.outlineWidth;
        alpha = other.alpha;
        // FontItem objects are shared, so a file later set on a font shows in both copies.
        font = other.font;
        alignment = other.alignment;
        textColorPick = other.textColorPick;
        opacityPick = other.opacityPick;
        outlineWidthPick = other.outlineWidthPick;
        outlineColorPick = other.outlineColorPick;
        pendingFont = other.pendingFont;
        pendingAlignment = other.pendingAlignment;
        name = other.name;
        stickerPath = other.stickerPath;
        // Shared, not duplicated: changes to the copy's view also change the original's.
        view = other.view;
    }

    public View getView() {
        return view;
    }
}
