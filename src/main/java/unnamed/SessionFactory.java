package unnamed;

import android.hardware.camera2.params.SessionConfiguration;
import android.media.session.MediaSessionManager;

import androidx.camera.camera2.pipe.compat.AndroidCaptureSessionStateCallback;

import java.util.ArrayList;
import java.util.concurrent.Executor;

public abstract class SessionFactory {
    /**
     * Thin wrappers so callers can build these platform objects without referencing the newer API
     * classes directly.
     */
    public static SessionConfiguration createSessionConfiguration(int sessionType,
                                                           ArrayList outputs,
                                                           Executor executor,
                                                           AndroidCaptureSessionStateCallback callback) {
        return new SessionConfiguration(sessionType, outputs, executor, callback);
    }

    public static void createRemoteUserInfo(int pid,
                                     int uid,
                                     String packageName) {
        // The object is built and discarded; only the constructor's own argument checks have any
        // effect.
        new MediaSessionManager.RemoteUserInfo(packageName, pid, uid);
    }
}
