// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a marker the SDK's merged listeners carry.
package ads_mobile_sdk;

public interface v50 {
}
