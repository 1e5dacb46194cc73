// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the WebView start-up callback; no ad WebView is started here.
package ads_mobile_sdk;

import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpResult;

public class h94 implements WebViewCompat.WebViewStartUpCallback {
    @Override
    public void onSuccess(WebViewStartUpResult result) {
    }
}
