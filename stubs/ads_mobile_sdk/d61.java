// Stands in for ads_mobile_sdk.d61, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it):
// the callback a user-consent prompt of an ad answers; no ad is ever loaded here, so nothing creates it.
package ads_mobile_sdk;

public class d61 {
}
