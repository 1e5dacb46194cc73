// Stands in for CameraX (androidx.camera, not served here): the workaround that orders session surfaces (preview first, encoder last); the ordering itself is the app's merged comparator.
package androidx.camera.core.internal.compat.workaround;

public final class SurfaceSorter {
    public SurfaceSorter() {}
}
