package unnamed;

import android.util.Size;

import androidx.camera.camera2.impl.MeteringRepeating;
import androidx.camera.core.impl.SessionConfig;

import kotlin.collections.CollectionsKt;

/**
 * Listener for session errors of a metering repeating.
 */
public final class MeteringErrorListener implements SessionConfig.ErrorListener {
    public final MeteringRepeating meteringRepeating;
    public final Size previewSize;

    public MeteringErrorListener(MeteringRepeating meteringRepeating, Size size) {
        this.meteringRepeating = meteringRepeating;
        this.previewSize = size;
    }

    /**
     * On a session error, the metering repeating is rebuilt for the stored preview size and t() is
     * called on it. The two calls run in this order.
     */
    @Override // androidx.camera.core.impl.SessionConfig.ErrorListener
    public final void a(SessionConfig sessionConfig) {
        meteringRepeating.I(CollectionsKt.listOf(meteringRepeating.L(previewSize).k()));
        meteringRepeating.t();
    }
}
