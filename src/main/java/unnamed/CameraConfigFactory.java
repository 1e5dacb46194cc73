package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.hardware.camera2.params.SessionConfiguration;
import android.util.Size;

import java.util.List;

/**
 * Thin wrappers around the camera2 constructors so callers do not build the configurations
 * directly.
 */
public abstract class CameraConfigFactory {

    public static SessionConfiguration createSessionConfiguration(int sessionType, List configs) {
	    return new SessionConfiguration(sessionType, configs);
    }

    public static OutputConfiguration createOutputConfiguration(Size size, int format) {
        // The platform constructor takes the format first and the size second, the reverse of this
        // method's parameters.
        return new OutputConfiguration(format, size);
    }
}
