// Stand-in for BlurView's RenderScriptBlur: RenderScript is not available, so it blurs on the CPU as RenderEffectBlur does.
package eightbitlab.com.blurview;

import android.content.Context;

public class RenderScriptBlur extends RenderEffectBlur {

    /**
     * The context is ignored and no radius limit applies here, unlike the library's
     * RenderScriptBlur, whose intrinsic blur accepts radii only up to 25.
     */
    public RenderScriptBlur(Context context) {
    }
}
