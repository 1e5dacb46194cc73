// Stands in for ads_mobile_sdk.pz, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged click dispatcher calls; no ad is ever shown here, so nothing creates these.
package ads_mobile_sdk;

/** Why an ad overlay was closed. */
public enum pz {
    CLOSE_BUTTON
}
