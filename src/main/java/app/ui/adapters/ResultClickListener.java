package app.ui.adapters;

import android.view.View;

import com.talrovan.magiceraser.activities.AIFillActivity;

/**
 * Listener xử lý sự kiện khi người dùng nhấp vào kết quả
 */
public final class ResultClickListener implements View.OnClickListener {
    public final FillResultsAdapter owner;
    public final int position;

    /**
     * Constructor cho ResultClickListener
     */
    public ResultClickListener(FillResultsAdapter owner, int position) {
        this.owner = owner;
        // The position is fixed when the row is bound.
        this.position = position;
    }

    /**
     * Xử lý sự kiện click vào kết quả
     */
    @Override
    public void onClick(View view) {
        int position = this.position;
        // The whole list is redrawn so the previous highlight clears.
        this.owner.selectedPosition = position;
        this.owner.notifyDataSetChanged();
        FillResultsAdapter.FillResultsListener listener = this.owner.listener;
        if (listener != null) {
            // The listener must be an AIFillActivity, or this cast throws.
            AIFillActivity activity = (AIFillActivity)listener;
            // The bounds are checked against the activity's fillResults. An out-of-range click
            // still moves the selection but leaves the preview unchanged.
            if (position < activity.fillResults.size() && position >= 0) {
                activity.canvas.setImageBitmap(activity.fillResults.get(position).resultBitmap);
            }
        }
    }
}
