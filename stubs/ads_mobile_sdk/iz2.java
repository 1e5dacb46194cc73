// Stands in for ads_mobile_sdk.iz2, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** A component in a state that cannot be used. */
public class iz2 extends RuntimeException {
}
