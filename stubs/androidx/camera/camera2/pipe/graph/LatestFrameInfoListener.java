// Stands in for CameraX CameraPipe (androidx.camera.camera2.pipe.graph, not served here): told the info of the newest
// frame; with no camera no frame arrives.
package androidx.camera.camera2.pipe.graph;

public interface LatestFrameInfoListener {
}
