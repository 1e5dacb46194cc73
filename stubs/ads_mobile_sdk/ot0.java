// Stands in for ads_mobile_sdk.ot0, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** A server response with its status. */
public class ot0 {
    /** The response status; a is its numeric code. */
    public enum Status {
        UNKNOWN(0);

        public final int a;

        Status(int code) {
            this.a = code;
        }
    }

    public Status x() {
        return Status.UNKNOWN;
    }
}
