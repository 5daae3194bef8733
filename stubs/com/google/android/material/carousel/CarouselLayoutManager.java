// Stand-in for com.google.android.material.carousel.CarouselLayoutManager: lays items out in a horizontal row; k1 refreshes the layout.
package com.google.android.material.carousel;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class CarouselLayoutManager extends LinearLayoutManager {

    public CarouselLayoutManager() {
        super(RecyclerView.HORIZONTAL);
    }

    /** refreshKeylineState: lays the items out again. */
    public void k1() {
        requestLayout();
    }
}
