/*
 * Renders each SVG to a Picture once and wraps it, so drawing the result replays recorded commands
 * instead of parsing again.
 */
package transcode;

import android.graphics.drawable.PictureDrawable;

import com.bumptech.glide.load.ResourceTranscoder;
import com.caverock.androidsvg.SVG;

/**
 * Glide transcoder that renders a parsed SVG into a PictureDrawable.
 */
public final class SvgDrawableTranscoder implements ResourceTranscoder<SVG, PictureDrawable> {

    @Override
    public PictureDrawable transcode(SVG svg) {
        return new PictureDrawable(svg.renderToPicture());
    }
}
