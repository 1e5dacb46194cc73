// Stands in for ads_mobile_sdk.m02, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The fallback initialisation-method provider. */
public class m02 implements l02 {
    public b34 e;
    /** Set once the fallback initialisation finished. */
    public boolean j;

    public void a() {
    }

    public void c() {
    }

    public void d() {
    }
}
