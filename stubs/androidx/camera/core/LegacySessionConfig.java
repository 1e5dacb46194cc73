// Stands in for CameraX (androidx.camera, not served here): the session configuration built from bare use cases.
package androidx.camera.core;

import java.util.Collections;
import java.util.List;

public class LegacySessionConfig {
    /** The use cases of the session. */
    public final List<UseCase> k = Collections.emptyList();
}
