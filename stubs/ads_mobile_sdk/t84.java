// Stands in for ads_mobile_sdk.t84, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** The query engine's loader. */
public class t84 {
    public ka c;

    /** Prepares the engine's program; nothing loads here. */
    public Object a(ez2 engine) throws r84 {
        throw new r84("no ad SDK here");
    }

    /** Runs the prepared program. */
    public void a(Object program) throws r84 {
    }
}
