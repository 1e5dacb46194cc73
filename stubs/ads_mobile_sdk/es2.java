// Stands in for an internal class of the Google Mobile Ads next-generation SDK (not served here; its internals are
// obfuscated, so the name is the one the merged app code calls): the controller that keeps a sliding ad view (hs2)
// inside its anchor when the anchor moves or resizes; nothing creates it, since no ad loads.
package ads_mobile_sdk;

import android.view.View;

import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Pair;

public class es2 {
    /** The ad view being positioned, once shown. */
    public hs2 i;
    /** Whether the ad is showing. */
    public final AtomicBoolean q = new AtomicBoolean(false);
    /** The placement: its margin in dp. */
    public final Placement h = new Placement();

    public static final class Placement {
        /** Margin from the anchor's edge, in dp. */
        public float d() {
            return 0f;
        }
    }

    /**
     * Where the ad view goes inside [anchor] (width x height) for an ad of adWidth x adHeight
     * sliding from [edge], [margin] px from it: the ad is centred and kept inside the anchor.
     */
    public static Pair<Float, Float> a(View anchor, int edge, int width, int height, float adWidth, float adHeight, float margin) {
        float x = anchor.getX() + Math.max(margin, (width - adWidth) / 2f);
        float y = anchor.getY() + Math.max(margin, height - adHeight - margin);
        return new Pair<>(x, y);
    }
}
