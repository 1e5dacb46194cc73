// Stands in for CameraX core (androidx.camera.core.impl.utils, not served here): context helpers; only the member the
// merged dispatchers call.
package androidx.camera.core.impl.utils;

import android.content.Context;

public final class ContextUtil {
    private ContextUtil() {
    }

    /** The application context of {@code context}, or the context itself when it has none. */
    public static Context b(Context context) {
        Context app = context.getApplicationContext();
        return app != null ? app : context;
    }
}
