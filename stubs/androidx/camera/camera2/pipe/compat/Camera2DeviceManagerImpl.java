// Stands in for CameraX camera2 on CameraPipe (androidx.camera.camera2.pipe, not served here): the camera device manager;
// with no camera device none is created, so its request queue never carries a request.
package androidx.camera.camera2.pipe.compat;

import kotlinx.coroutines.channels.SendChannel;

public final class Camera2DeviceManagerImpl {
    /** The manager's request processor (its queue e). */
    public final Requests f = new Requests();

    public static final class Requests {
        /** The queue of open and close requests; none here. */
        public SendChannel<Object> e;
    }
}
