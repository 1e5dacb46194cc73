// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): a rewarded ad's state; it holds the ad's object id and event sink.
package ads_mobile_sdk;

public final class e91 {
    public long b;
    public t71 c;
}
