// Stands in for androidx.webkit (not served here): the result of a WebView start-up.
package androidx.webkit;

public class WebViewStartUpResult {
}
