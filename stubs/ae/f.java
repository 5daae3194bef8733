// Stand-in for BlurView's RenderScriptBlur (shrunk ae.f): RenderScript is not available, so it blurs on the CPU as ae.e_2 does.
package ae;

import android.content.Context;

public class f extends e_2 {

    public f(Context context) {
    }
}
