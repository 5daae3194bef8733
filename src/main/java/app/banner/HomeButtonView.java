/*
 * Composite home-screen button that inflates banner_home_button into itself. It keeps references
 * to the title, icon and pro tag views so callers can style them through the getters.
 */
package app.banner;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrovan.magiceraser.R;

public final class HomeButtonView extends ConstraintLayout {

    public Context context;

    public ImageView iconView;

    public ImageView proTagView;

    public TextView titleView;

    public HomeButtonView(Context context) {
        super(context);
        this.context = context;
        // Passing this as the root attaches the inflated children directly to this layout.
        View.inflate(context, R.layout.banner_home_button, this);
        titleView = this.findViewById(R.id.tv_title);
        iconView = this.findViewById(R.id.iv_icon);
        proTagView = this.findViewById(R.id.iv_pro_tag);
        ConstraintLayout rootLayout = this.findViewById(R.id.cv_root);
    }

    public ImageView getIvIcon() {
        return iconView;
    }

    public ImageView getIvProTag() {
        return proTagView;
    }

    public TextView getTvTitle() {
        return titleView;
    }

    /**
     * Replaces only the stored reference: the inflated icon stays in the layout, and later
     * getIvIcon calls return the new view instead.
     */
    public void setIvIcon(ImageView imageView) {
        iconView = imageView;
    }

    public void setIvProTag(ImageView imageView) {
        proTagView = imageView;
    }

    public void setTvTitle(TextView textView) {
        titleView = textView;
    }
}
