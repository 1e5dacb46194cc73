// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the signal engine's failure.
package ads_mobile_sdk;

public class r84 extends Exception {
    /** The event id the failure is logged under. */
    public int a;

    public r84(String message) {
        super(message);
    }
}
