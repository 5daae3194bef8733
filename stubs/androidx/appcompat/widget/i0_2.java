// Stand-in for AppCompat's AppCompatTextView: a plain TextView.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class i0_2 extends TextView {

    public i0_2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
