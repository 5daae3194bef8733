// Stand-in for a Material scrim that fades in: its drawable and how far it has faded.
package app.overlay;

import android.graphics.drawable.Drawable;

public final class OverlayFader {
    public Drawable drawable;
    public float fadeProgress;
}
