/*
 * Shows one HomeButtonView per BasicTool in a list-style widget, and reuses a recycled view when
 * one is passed in. Each getView call rewrites the title, the icon, the pro-tag visibility and the
 * card width from the tool at that position, so a reused view keeps nothing from the tool it
 * showed before.
 */
package app.ui.adapters;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.talrovan.magiceraser.R;

import java.util.List;

import app.banner.HomeButtonView;
import app.models.BasicTool;

/**
 * Adapter để hiển thị danh sách các công cụ cơ bản
 */
public final class BasicToolsAdapter extends BaseAdapter {
    public final Context context;
    public final List<BasicTool> tools;

    /**
     * Constructor cho BasicToolsAdapter
     */
    public BasicToolsAdapter(Context context, List<BasicTool> tools) {
        this.context = context;
        this.tools = tools;
    }

    /**
     * Lấy số lượng item
     */
    @Override
    public int getCount() {
        return tools.size();
    }

    /**
     * Lấy item theo vị trí
     */
    @Override
    public Object getItem(int position) {
        return tools.get(position);
    }

    /**
     * Lấy ID của item
     */
    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids follow list order rather than staying attached to
        // a particular tool.
        return position;
    }

    /**
     * Tạo hoặc tái sử dụng View cho item
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        BasicTool tool = tools.get(position);
        HomeButtonView buttonView;

        if (convertView == null) {
            buttonView = new HomeButtonView(context);
        } else {
            // The cast requires every recycled view to be one this method created, that is, a
            // HomeButtonView.
            buttonView = (HomeButtonView) convertView;
        }

        buttonView.getTvTitle().setText(tool.title);
        buttonView.getIvIcon().setImageResource(tool.iconRes);

        // On API level 23 (M) and below, the pro tag is given a separate drawable; on later levels
        // it keeps whatever drawable the view already has.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.M) {
            buttonView.getIvProTag().setImageResource(R.drawable.ic_pro_label_older_api);
        }

        if (tool.showProTag) {
            buttonView.getIvProTag().setVisibility(View.VISIBLE);
        } else {
            buttonView.getIvProTag().setVisibility(View.GONE);
        }

        // The width is applied to the cv_root child, not to the button itself, and its params are
        // cast to ConstraintLayout params, so cv_root must sit inside a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) buttonView.findViewById(R.id.cv_root).getLayoutParams();
        layoutParams.width = tool.width;
        buttonView.findViewById(R.id.cv_root).setLayoutParams(layoutParams);

        return buttonView;
    }
}
