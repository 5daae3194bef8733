// Stand-in for a library's processed image: the key it is stored under.
package images;

public interface ProcessedImage {
    Object getKey();
}
