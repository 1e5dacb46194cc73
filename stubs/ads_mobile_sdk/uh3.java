// Stands in for ads_mobile_sdk.uh3, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

import androidx.javascriptengine.JavaScriptIsolate;

/** The SDK's sandboxed JavaScript engine; no sandbox is started here. */
public final class uh3 {
    /** Its error reporter (an i24). */
    public Object f;

    /** Called when isolate ends; terminated tells whether the sandbox itself ended. */
    public void a(JavaScriptIsolate isolate, boolean terminated) {
    }
}
