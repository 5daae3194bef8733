package app.listeners;

import android.text.TextUtils;
import android.util.Log;

import app.editor.controls.AdjustControl;

import com.android.faisalkhan.seekbar.bidirectionalseekbar.BiDirectionalSeekBar;
import com.talrovan.magiceraser.activities.EditActivity;
import com.talrovan.magiceraser.views.AdjustSeekBarView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

/**
 * Sets up the adjust tab titles and sends slider changes to the value and filter of the current
 * adjustment.
 */
public final class EditAdjustListener implements AdjustSeekBarView.SeekBarChangeListener, BiDirectionalSeekBar.a_2,
        AdjustControl.AdjustListener, TabLayoutMediator.TabConfigurationStrategy {

    public final EditActivity activity;

    public EditAdjustListener(EditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfigureTab(TabLayout.Tab tab, int position) {
        // Tab order follows the key order of activity.tabs; a position past its size throws.
        final String key = (String) activity.tabs.keySet().toArray()[position];
        // The key is used as content description only when the tab has none and the key is not
        // empty.
        if (TextUtils.isEmpty(tab.contentDesc) && !TextUtils.isEmpty(key)) {
            tab.view.setContentDescription(key);
        }
        tab.text = key;
        if (tab.view != null) {
            tab.view.update();
        }
        Log.i("DrawingActivity", "Tab configured: " + key);
    }

    @Override
    public void a(int value) {
        // The slider value is moved up by 50 before storing, e.g. -20 becomes 30 and 0 becomes 50.
        value += 50;
        // Ordinal 0 and anything above 8 store nothing and return without reapplying adjustments.
        switch (activity.currentAdjust.ordinal()) {
            case 1:
                activity.adjustValues.contrast = value;
                activity.adjustFilter.setContrast(value);
                break;
            case 2:
                activity.adjustValues.ambience = value;
                activity.adjustFilter.setAmbience(value);
                break;
            case 3:
                activity.adjustValues.vignette = value;
                activity.adjustFilter.setVignette(value);
                break;
            case 4:
                activity.adjustValues.highlight = value;
                activity.adjustFilter.setHighlight(value);
                break;
            case 5:
                activity.adjustValues.temperature = value;
                activity.adjustFilter.setTemperature(value);
                break;
            case 6:
                activity.adjustValues.tint = value;
                activity.adjustFilter.setTint(value);
                break;
            case 7:
                activity.adjustValues.grain = value;
                activity.adjustFilter.setGrain(value);
                break;
            case 8:
                activity.adjustValues.bleach = value;
                activity.adjustFilter.setBleach(value);
                break;
            default:
                return;
        }
        // Runs only after a value was stored, so the shown image matches the stored values.
        activity.applyAdjustments();
    }
}
