// Stands in for CameraX (androidx.camera, not served here): the stream use case a surface is configured for.
package androidx.camera.core.impl;

public enum StreamUseCase {
    DEFAULT, PREVIEW, STILL_CAPTURE, VIDEO_RECORD, PREVIEW_VIDEO_STILL, VIDEO_CALL
}
