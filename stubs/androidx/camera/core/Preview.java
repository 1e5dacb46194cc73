// Stands in for CameraX (androidx.camera, not served here): the preview use case; with no camera no frame ever reaches the surface provider.
package androidx.camera.core;

public final class Preview extends UseCase {
    public interface SurfaceProvider {
        /** A surface is asked for; with no camera nothing asks. */
        default void onSurfaceRequested(SurfaceRequest request) {
        }
    }

    private SurfaceProvider surfaceProvider;

    private Preview() {}

    /**
     * This stub only stores the provider; CameraX also sends it a SurfaceRequest once the preview
     * is bound.
     */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        this.surfaceProvider = surfaceProvider;
    }

    public SurfaceProvider getSurfaceProvider() {
        return surfaceProvider;
    }

    /** Resets the preview's session after a surface change; with no camera there is none. */
    public void t() {
    }

    public static final class Builder {
        public Preview build() {
            return new Preview();
        }
    }
}
