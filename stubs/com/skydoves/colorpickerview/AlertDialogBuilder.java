// Stand-in for the colour picker's ColorPickerDialog.Builder: an alert dialog holding a colour palette, a preview and optional alpha and brightness bars.
package com.skydoves.colorpickerview;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import androidx.appcompat.app.AlertController;
import androidx.appcompat.app.AlertDialog;

public class AlertDialogBuilder {
    /** The dialog's title, buttons and cancelable flag. */
    public final AlertController.AlertParams params;
    /**
     * Both bars stay off here unless these are set to true, while the library's
     * ColorPickerDialog.Builder attaches its alpha and brightness bars by default.
     */
    public boolean alphaEnabled;
    public boolean brightnessEnabled;
    private final Context context;
    private ColorPickerView palette;
    private View preview;
    private int alpha = 255;

    public AlertDialogBuilder(Context context) {
        this.context = context;
        this.params = new AlertController.AlertParams(context);
    }

    /** Sets up the picker: the palette, starting from white, and its preview swatch. */
    public void applyDefaults() {
        palette = new ColorPickerView(context);
        preview = new View(context);
        palette.onPick = this::showColor;
    }

    /** The colour picked so far, with the alpha and brightness from the bars. */
    int color() {
        return Color.HSVToColor(alpha, palette.hsv);
    }

    public AlertDialog create() {
        if (palette == null) {
            applyDefaults();
        }
        int pad = Math.round(16 * context.getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(pad, pad, pad, 0);
        layout.addView(palette);
        if (alphaEnabled) {
            layout.addView(bar(255, value -> alpha = value));
        }
        if (brightnessEnabled) {
            layout.addView(bar(100, value -> palette.hsv[2] = value / 100f));
        }
        layout.addView(preview, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 2 * pad));
        showColor();
        AlertDialog dialog = new AlertDialog(context);
        params.apply(dialog);
        dialog.setView(layout);
        return dialog;
    }

    private void showColor() {
        preview.setBackgroundColor(color());
    }

    private SeekBar bar(int max, java.util.function.IntConsumer onChange) {
        SeekBar bar = new SeekBar(context);
        bar.setMax(max);
        bar.setProgress(max);
        bar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                onChange.accept(progress);
                showColor();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        return bar;
    }
}
