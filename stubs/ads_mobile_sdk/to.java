// Stands in for ads_mobile_sdk.to, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The state an SDK component reports. */
public enum to {
    UNKNOWN
}
