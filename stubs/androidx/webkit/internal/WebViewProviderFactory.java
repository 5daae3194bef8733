// Stand-in for AndroidX WebKit's WebViewProviderFactory: the support features a WebView package offers.
package androidx.webkit.internal;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface WebViewProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getWebViewFeatures();

    StaticsBoundaryInterface getStatics();
}
