// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the presenter of an expanded ad; no ad is shown.
package ads_mobile_sdk;

public class pu3 {
    /** The back callback registered while the ad is expanded (Android Q and later). */
    public BackCallback v_2;

    /** The expanded host and its pending state, cleared when the ad collapses. */
    public Object i;
    public Object j;

    /** A back callback; b(null) unregisters it. */
    public static class BackCallback {
        public void b(Object dispatcher) {
        }
    }
}
