// Stand-in for a library's image processor: turns encoded bytes into a keyed result.
package processor;

import images.ProcessedImage;

public interface ImageProcessor {
    ProcessedImage process(int index, byte[] data);
}
