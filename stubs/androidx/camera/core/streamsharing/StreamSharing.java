// Stands in for CameraX (androidx.camera, not served here): the use case that shares one camera stream among several; only the type the app's merged comparator ranks.
package androidx.camera.core.streamsharing;

import androidx.camera.core.UseCase;

public final class StreamSharing extends UseCase {
    private StreamSharing() {}
}
