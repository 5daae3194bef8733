package com.talrovan.magiceraser.activities;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talrovan.magiceraser.R;

import app.common.AppContext;

import java.io.IOException;
import java.io.InputStream;

import app.listeners.StatusBarActivity;

import app.util.Strings;

public class PrivacyActivity extends StatusBarActivity {

    public WebView privacyWebView;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Drawable backIcon = this.getDrawable(R.drawable.abc_ic_ab_back_material);
        backIcon.setColorFilter(this.getResources().getColor(R.color.text_icon), PorterDuff.Mode.SRC_ATOP);
        this.getSupportActionBar().setHomeAsUpIndicator(backIcon);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        this.setContentView(R.layout.activity_privacy);

        this.privacyWebView = (WebView) this.findViewById(R.id.wv_privacy);
        this.privacyWebView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = this.privacyWebView.getSettings();
        // Converts the px dimension to sp and rounds: 42 px at scaledDensity 3.0 gives 14 + 0.5 =
        // 14.5, which the int cast turns into 14.
        webSettings.setDefaultFontSize((int)((float)this.getResources().getDimensionPixelSize(R.dimen.text_size_medium) / AppContext.get().getResources().getDisplayMetrics().scaledDensity + 0.5F));
        webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        // Images fetched over the network are blocked; images from local URLs such as assets still
        // load automatically.
        webSettings.setBlockNetworkImage(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setGeolocationEnabled(false);
        webSettings.setNeedInitialFocus(false);
        webSettings.setSaveFormData(false);

        String html;
        try {
            InputStream inputStream = this.getAssets().open("privacy_policy.html");
            byte[] bytes = new byte[inputStream.available()];
            inputStream.read(bytes);
            inputStream.close();
            html = new String(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            // On a read error the page is shown with the styled head and an empty body.
            html = "";
        }

        String htmlContent =
                Strings.newBuilder("<html><head><style type=\"text/css\">"
                        + "@font-face {"
                        + "font-family: inter_regular;"
                        + "src: url(\"file:///android_asset/inter_regular.ttf\");"
                        + "}"
                        + "body {"
                        + "padding: 8;"
                        + "font-family: inter_regular;"
                        + "text-align: justify;")
                        .append(String.format("color: %06x;", (this.getResources().getColor(R.color.text_icon) & 0xffffff)))
                        .append("}</style></head>")
                        .toString();


        htmlContent = htmlContent + html + "</html>";
        this.privacyWebView.loadDataWithBaseURL("file:///android_asset/privacy_policy.html", htmlContent, "text/html", "UTF-8", null);
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The home arrow closes the screen.
            case android.R.id.home: {
                this.finish();
                return true;
            }
            default:
                return super.onOptionsItemSelected(item);
        }
    }
}
