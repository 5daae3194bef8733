/*
 * Turns an SVG input stream into an androidsvg SVG for Glide. decode parses the whole stream
 * first, then overrides the document size only when Glide passes a positive width and height.
 * Parse failures leave as IOException, the one checked exception decode declares.
 */
package decode;

import com.bumptech.glide.load.ResourceDecoder;
import com.caverock.androidsvg.SVG;
import com.caverock.androidsvg.SVGParseException;

import java.io.IOException;
import java.io.InputStream;

/**
 * Glide decoder that parses an SVG stream with androidsvg and sizes the document to the target.
 */
public final class SvgDecoder implements ResourceDecoder<InputStream, SVG> {
    public SvgDecoder(int kind) {
    }

    @Override
    public SVG decode(InputStream source, int width, int height) throws IOException {
        try {
            SVG svg = SVG.getFromInputStream(source);
            // A known target size replaces the document size; the viewBox keeps the aspect.
            if (width > 0 && height > 0) {
                svg.setDocumentWidth(width);
                svg.setDocumentHeight(height);
            }
            return svg;
        } catch (SVGParseException e) {
            // Wrapping keeps the parse error as the cause while fitting the IOException that
            // decode is declared to throw.
            throw new IOException("Cannot load SVG from stream", e);
        }
    }
}
