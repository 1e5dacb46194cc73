// Stands in for ads_mobile_sdk.y14, an obfuscated internal of the Google Mobile Ads next-generation SDK (no registry serves it): only the members the app's merged callbacks use; no ad is ever loaded here, so nothing creates these.
package ads_mobile_sdk;

/** Times one SDK event for the event logger; nothing is logged here. */
public final class y14 {
    public y14(is0 eventId, Object clock, Object sink) {
    }

    /** Start. */
    public void b() {
    }

    /** Failure. */
    public void a(Throwable failure) {
    }

    /** Finish. */
    public void a() {
    }
}
