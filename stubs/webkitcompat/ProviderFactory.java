// Stand-in for AndroidX WebKit's WebViewProviderFactory: the support features a WebView package offers.
package webkitcompat;

import android.webkit.WebView;

import org.chromium.support_lib_boundary.StaticsBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface;

public interface ProviderFactory {
    WebViewProviderBoundaryInterface createWebView(WebView webView);

    String[] getSupportedFeatures();

    StaticsBoundaryInterface getStatics();
}
