// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the SDK's event ids.
package ads_mobile_sdk;

public enum is0 {
    EVENT_ID_UNSPECIFIED,
    EVENT_ID_INIT_APP_INFO_TRACKER,
    EVENT_ID_FALLBACK_INIT_METHOD_PROVIDER
}
