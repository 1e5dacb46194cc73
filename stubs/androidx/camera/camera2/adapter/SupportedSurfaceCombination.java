// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.adapter, CameraX >= 1.6, not served here): the
// surface combinations a camera supports; only the member the merged dispatchers read. With no camera nothing creates it.
package androidx.camera.camera2.adapter;

public final class SupportedSurfaceCombination {
    /** The camera's characteristics the combinations were read from. */
    public Object a;
}
