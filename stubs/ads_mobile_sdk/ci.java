// Stands in for ads_mobile_sdk.ci, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The ad module's version answer. */
public class ci {
    private long result;
    private boolean hasResult;

    public static ug D() {
        return new ug();
    }

    /** Whether the answer carries a result code. */
    public boolean B() {
        return hasResult;
    }

    /** The result code. */
    public long x() {
        return result;
    }

    static ci of(long result) {
        ci answer = new ci();
        answer.result = result;
        answer.hasResult = true;
        return answer;
    }
}
