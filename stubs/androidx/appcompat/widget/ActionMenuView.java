// Stand-in for AppCompat's ActionMenuView: the framework action menu view with AppCompat's two callbacks.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.view.menu.f;
import androidx.appcompat.view.menu.j_2;

public class ActionMenuView extends android.widget.ActionMenuView {
    public j_2.a_2 K;
    public f.a_2 L;

    public ActionMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
