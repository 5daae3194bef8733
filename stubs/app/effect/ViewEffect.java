// Stand-in for a Material transition effect on one view.
package app.effect;

import android.view.View;

public abstract class ViewEffect {
    public View view;
}
