package unnamed;

import ads_mobile_sdk.g94;

import android.webkit.ValueCallback;

import androidx.webkit.PrerenderException;

/**
 * The source passed in is not kept; the instance holds only its kind.
 */
public final class PrerenderCallback implements ValueCallback {
    public final byte kind;

    public PrerenderCallback(g94 source, byte kind) {
        this.kind = kind;
    }

    public final void onReceiveValue(Object value) {
        switch (this.kind) {
            case 0:
                Void ignored = (Void) value;
                return;
            // A failure value must be a Throwable. The wrapping exception is built but never
            // thrown or passed on.
            default:
                Throwable error = (Throwable) value;
                PrerenderException prerenderException = new PrerenderException("Prerender operation failed", error);
                return;
        }
    }
}
