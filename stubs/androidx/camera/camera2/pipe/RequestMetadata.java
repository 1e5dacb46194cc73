// Stands in for CameraX's CameraPipe (androidx.camera, not served here): what a capture request carried.
package androidx.camera.camera2.pipe;

/**
 * Declares no members here, unlike CameraPipe's RequestMetadata, which exposes what the request
 * carried, such as its template and its streams.
 */
public interface RequestMetadata {
}
