// Stand-in for a Material fade animation helper on one view.
package app.effects;

import android.view.View;

public abstract class BaseFadeEffect {
    public View view;
}
