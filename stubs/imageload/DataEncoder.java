// Stand-in for Glide's Encoder: writes data to a file and tells whether that worked.
package imageload;

import java.io.File;

public interface DataEncoder {
    boolean encode(Object data, File file, EncoderOptions options);
}
