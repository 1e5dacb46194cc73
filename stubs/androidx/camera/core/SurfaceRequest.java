// Stands in for CameraX (androidx.camera, not served here): a request for a surface; with no camera none is ever made, so these members are only here for the code that reads them.
package androidx.camera.core;

public final class SurfaceRequest {
    public final Format c = new Format();

    public static final class Format {
        public boolean a() {
            return false;
        }
    }

    public static final class TransformationInfo {
        public boolean e() {
            return false;
        }
    }

    public interface TransformationInfoListener {
        void onTransformationInfoUpdate(TransformationInfo transformationInfo);
    }
}
