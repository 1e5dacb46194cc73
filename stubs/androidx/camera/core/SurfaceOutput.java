// Stands in for CameraX (androidx.camera, not served here): a surface handed to a processor; nothing holds one here.
package androidx.camera.core;

import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;

public interface SurfaceOutput {
    void close();

    /** The surface to draw into; listener hears when it must be closed. */
    Surface b1(Executor executor, Consumer listener);

    /** Something that happened to the output surface. */
    interface Event {
    }
}
