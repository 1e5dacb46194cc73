// Stands in for the WebView support-library boundary (org.chromium.support_lib_boundary, served with androidx.webkit,
// which is not served here): the interface the WebView's own implementation answers through; no WebView provides one here.
package org.chromium.support_lib_boundary;

public interface WebViewPageBoundaryInterface {
}
