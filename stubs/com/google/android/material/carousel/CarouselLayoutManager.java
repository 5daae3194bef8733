// Stand-in for com.google.android.material.carousel.CarouselLayoutManager: lays items out in a horizontal row; refreshKeylineState lays it out again.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager() {
        // Plain row, without the library's keyline masking and resizing.
        super(RecyclerView.HORIZONTAL);
    }

    /** Lays the items out again. */
    public void refreshKeylineState() {
        requestLayout();
    }
}
