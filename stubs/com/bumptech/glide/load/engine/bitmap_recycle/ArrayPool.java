// Stand-in for Glide's ArrayPool: lends reusable arrays and takes them back.
package com.bumptech.glide.load.engine.bitmap_recycle;

public interface ArrayPool {
    <T> T get(int size, Class<T> arrayClass);

    void put(Object array);
}
