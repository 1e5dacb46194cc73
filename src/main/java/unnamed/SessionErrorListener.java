package unnamed;

import androidx.camera.core.ImageCapture;
import androidx.camera.core.Logger;
import androidx.camera.core.Preview;
import androidx.camera.core.impl.ImageCaptureConfig;
import androidx.camera.core.impl.PreviewConfig;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.StreamSpec;
import androidx.camera.video.VideoCapture;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;

/**
 * Rebuilds a use case's session after a session error. The kind value picks the owner type.
 */
public final class SessionErrorListener implements SessionConfig.ErrorListener {
    public final byte kind;
    public final Object owner;

    public SessionErrorListener(Object obj, byte kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override
    public void a(SessionConfig sessionConfig) {
        byte i = this.kind;
        SessionConfig.SessionError sessionError = SessionConfig.SessionError.SESSION_ERROR_SURFACE_NEEDS_RESET;
        final Object obj = this.owner;
        switch (i) {
            case 0:
                ImageCapture imageCapture = (ImageCapture) obj;
                ImageCapture.Defaults defaults = ImageCapture.H;
                // Only acts when bound to a camera. Capture is paused while the pipeline is
                // rebuilt and resumed afterwards, so no request reaches the old session.
                if (imageCapture.d() != null) {
                    imageCapture.E.pause();
                    imageCapture.K(true);
                    Object[] objArr = new Object[1];
                    String f = imageCapture.f();
                    ImageCaptureConfig imageCaptureConfig = (ImageCaptureConfig) imageCapture.i;
                    StreamSpec streamSpec = imageCapture.j;
                    Objects.requireNonNull(streamSpec);
                    objArr[0] = (imageCapture.C = imageCapture.L(f, imageCaptureConfig, streamSpec)).k();
                    ArrayList list = new ArrayList(1);
                    Object baseConfig = objArr[0];
                    Objects.requireNonNull(baseConfig);
                    list.add(baseConfig);
                    imageCapture.I(Collections.unmodifiableList(list));
                    imageCapture.t();
                    imageCapture.E.resume();
                    break;
                }
                break;
            case 1:
                Preview preview = (Preview) obj;
                Preview.Defaults defaults2 = Preview.D;
                if (preview.d() != null) {
                    sessionError.toString();
                    Logger.k("Preview");
                    PreviewConfig previewConfig = (PreviewConfig) preview.i;
                    StreamSpec streamSpec = preview.j;
                    Objects.requireNonNull(streamSpec);
                    preview.M(previewConfig, streamSpec);
                    preview.t();
                    break;
                }
                break;
            case 2:
                SessionConfig.ValidatingBuilder validatingBuilder = (SessionConfig.ValidatingBuilder) obj;
                // Passes the error on to every listener gathered by the builder, in insertion
                // order.
                for (SessionConfig.ErrorListener listener : (ArrayList<SessionConfig.ErrorListener>) validatingBuilder.n) {
                    listener.a(sessionConfig);
                }
                break;
            default:
                VideoCapture videoCapture = (VideoCapture) obj;
                VideoCapture.Defaults defaults3 = VideoCapture.K;
                // When the flag is off the error is ignored. When it is on, the pipeline is
                // rebuilt with the current stream spec, which must be non-null.
                if (videoCapture.a) {
                    sessionError.toString();
                    Logger.k("VideoCapture");
                    StreamSpec streamSpec = videoCapture.j;
                    Objects.requireNonNull(streamSpec);
                    videoCapture.U(streamSpec);
                    videoCapture.t();
                    break;
                }
                break;
        }
    }
}
