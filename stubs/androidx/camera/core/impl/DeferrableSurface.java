// Stands in for CameraX (androidx.camera, not served here): a surface handed to the camera later; only the class of the use case that owns it.
package androidx.camera.core.impl;

public abstract class DeferrableSurface {
    private Class<?> containerClass;

    public Class<?> getContainerClass() {
        return containerClass;
    }

    /** One user of the surface fewer; with no camera nothing holds a surface, so nothing is released. */
    public void decrementUseCount() {
    }
}
