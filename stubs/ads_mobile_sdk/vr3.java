// Stands in for ads_mobile_sdk.vr3, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** An initialisation step that is not available. */
public class vr3 extends RuntimeException {
}
