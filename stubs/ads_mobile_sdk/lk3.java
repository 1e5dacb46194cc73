// Stands in for ads_mobile_sdk.lk3, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** A callback role the SDK hands to its helpers. */
public interface lk3 {
}
