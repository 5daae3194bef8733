/*
 * Base activity that, after the usual onCreate, paints the status bar with the app background
 * color. It then picks dark or light status bar icons from that color's brightness.
 */
package app.listeners;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.talrovan.magiceraser.R;

public abstract class StatusBarActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
        View decorView = window.getDecorView();
        int backgroundColor = ContextCompat.getColor(this, R.color.background);
        // Darkness is one minus the weighted luma divided by 255, with weights 0.299, 0.587 and
        // 0.114; white gives 0 and black gives 1.
        double darkness = 1
                - (Color.blue(backgroundColor) * 0.114
                + (Color.green(backgroundColor) * 0.587
                + Color.red(backgroundColor) * 0.299)) / 255;
        // A background with darkness under 0.5 counts as light. For example, gray 200,200,200
        // gives about 0.22 and gets dark icons through SYSTEM_UI_FLAG_LIGHT_STATUS_BAR on API 23
        // and above.
        boolean isLightBackground = darkness < 0.5;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isLightBackground) {
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                // Passing 0 clears every system UI visibility flag on the decor view, not just the
                // light status bar flag.
                decorView.setSystemUiVisibility(0);
            }
        } else {
            // The light status bar flag exists only from API 23, so older versions only write the
            // bar color again, and only for dark backgrounds.
            if (!isLightBackground) {
                window.setStatusBarColor(ContextCompat.getColor(this, R.color.background));
            }
        }
    }
}
