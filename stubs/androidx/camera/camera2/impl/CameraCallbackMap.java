// Stands in for CameraX (androidx.camera, not served here): hands CameraPipe capture events to CameraX callbacks.
package androidx.camera.camera2.impl;

import androidx.camera.camera2.pipe.RequestMetadata;

public class CameraCallbackMap {
    /** The CameraX capture-config id a request carried; no request is ever made here. */
    public static int m(RequestMetadata requestMetadata) {
        return 0;
    }
}
