package unnamed;

import androidx.camera.core.impl.CameraConfig;
import androidx.camera.core.impl.Config;

import java.util.ArrayList;

/**
 * Picks a postview format by fixed preference: 35, then 256, then 4101; with none of them present
 * it returns 0.
 */
public final class PostviewFormatPicker implements CameraConfig.PostviewFormatSelector {
    public final int a(ArrayList formats) {
        Config.Option option = CameraConfig.a;
        // The int literal is boxed to Integer, so the match holds only when the list contains
        // Integer values.
        if (formats.contains(35)) {
            return 35;
        }
        if (formats.contains(256)) {
            return 256;
        }
        return formats.contains(4101) ? 4101 : 0;
    }
}
