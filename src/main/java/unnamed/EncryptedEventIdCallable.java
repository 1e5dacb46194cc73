package unnamed;

import ads_mobile_sdk.a;
import ads_mobile_sdk.b34;
import ads_mobile_sdk.ci;
import ads_mobile_sdk.f;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.rp3;
import ads_mobile_sdk.ug;
import ads_mobile_sdk.y14;
import ads_mobile_sdk.yi;

import android.util.Base64;

import java.util.concurrent.Callable;

/**
 * Returns the event id encoded and made URL-safe as Base64; flag 11 combines NO_PADDING, NO_WRAP
 * and URL_SAFE.
 */
public final class EncryptedEventIdCallable implements Callable {
    public final byte mode;
    public final rp3 request;

    public EncryptedEventIdCallable(rp3 rp3Request, byte b) {
        this.mode = b;
        this.request = rp3Request;
    }

    @Override
    public final Object call() {
        byte b = this.mode;
        rp3 eventRequest = this.request;
        switch (b) {
            // Mode 0 always uses the fixed options with flag value 16384 and no tracking.
            case 0: {
                a encoder = eventRequest.b;
                String eventId = eventRequest.d;
                ug builder = ci.D();
                builder.d(16384L);
                return Base64.encodeToString(encoder.a(eventId, true, ((ci) builder.b()).c()), 11);
            }
            default: {
                b34 config = eventRequest.g;
                // Mode 1 wraps the work in a tracker so both success and failure are recorded.
                y14 tracker = new y14(is0.EVENT_ID_ENCRYPTION, config.b, config.a);
                String str;
                try {
                    tracker.b();
                    a encoder = eventRequest.b;
                    f options = (ci) eventRequest.e.b();
                    str = eventRequest.d;
                    try {
                        str = Base64.encodeToString(((yi) encoder.a(str, options.c()).b()).c(), 11);
                    } catch (IllegalArgumentException e) {
                        // Falls back to the plain encoding when the configured one is rejected
                        ug builder = ci.D();
                        // The fallback uses option value 4096 instead of the configured options.
                        builder.d(4096L);
                        str = Base64.encodeToString(encoder.a(str, true, ((ci) builder.b()).c()), 11);
                    }
                } catch (Throwable e) {
                    try {
                        tracker.a(e);
                        // The failure is recorded, then rethrown; the finally still closes the
                        // tracker.
                        throw e;
                    } finally {
                        tracker.a();
                    }
                }
                tracker.a();
                return str;
            }
        }
    }
}
