// Stand-in for Glide's ArrayPool: lends reusable arrays and takes them back.
package imagepool;

public interface BufferPool {
    <T> T get(int size, Class<T> arrayClass);

    void put(Object array);
}
