// Stands in for CameraX (androidx.camera, not served here): the take-picture pipeline's request queue. No camera runs here, so no request is ever added.
package androidx.camera.core.imagecapture;

import java.util.ArrayList;
import java.util.List;

public class TakePictureManagerImpl {
    public final List<RequestWithCallback> mIncompleteRequests = new ArrayList<>();
}
