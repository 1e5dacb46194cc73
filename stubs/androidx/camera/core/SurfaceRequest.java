// Stands in for CameraX (androidx.camera, not served here): a request for a surface; with no camera none is ever made, so these members are only here for the code that reads them.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

import androidx.core.util.Consumer;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public final class SurfaceRequest {
    /** Class-init marker read by the callbacks. */
    public static int o;

    public final Format c = new Format();
    /** The lock of the listener fields m and n. */
    public final Object a = new Object();
    /** The resolution asked for. */
    public Size b;
    /** Whether this is the primary (front) request of a dual camera. */
    public boolean e;
    /** The future of the surface handed over. */
    public Future<?> f;
    public Object m;
    public Object n;

    /** Hands a surface to the request; the result comes back through resultListener. */
    public void a(Surface surface, Executor executor, Consumer resultListener) {
    }

    /** Listens for the transformation of the camera stream. */
    public void b(Executor executor, TransformationInfoListener listener) {
    }

    /** Tells the request no surface will come; false as no request is pending here. */
    public boolean c() {
        return false;
    }

    public static final class Format {
        public boolean a() {
            return false;
        }
    }

    /** What became of a surface handed to the request. */
    public static final class Result {
    }

    public static final class TransformationInfo {
        public boolean e() {
            return false;
        }

        /** The rotation in degrees. */
        public int b() {
            return 0;
        }
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);

        default void c(TransformationInfo transformationInfo) {
            onTransformationInfoUpdate(transformationInfo);
        }
    }
}
