// Stands in for ads_mobile_sdk.jz2, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** Checks a component's state before use; it reports to its event logger. */
public class jz2 {
    public b34 d;
}
