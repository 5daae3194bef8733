// Stand-in for the colour picker's ColorEnvelope: the picked colour.
package com.skydoves.colorpickerview;

public class ColorEnvelope {
    /** The colour as ARGB. */
    public final int color;

    public ColorEnvelope(int color) {
        this.color = color;
    }
}
