// Stand-in for the WebView support library boundary: the provider's static calls.
package org.chromium.support_lib_boundary;

public interface StaticsBoundaryInterface {
}
