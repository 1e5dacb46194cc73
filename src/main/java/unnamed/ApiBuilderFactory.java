package unnamed;

import android.content.ClipData;
import android.graphics.fonts.Font;
import android.hardware.camera2.params.InputConfiguration;
import android.hardware.camera2.params.MultiResolutionStreamInfo;
import android.view.ContentInfo;

import java.util.ArrayList;

/**
 * Static factories for platform builders and camera parameter objects.
 */
public abstract class ApiBuilderFactory {
    public static void noOp() {
    }


    public static Font.Builder createFontBuilder(Font font) {
        return new Font.Builder(font);
    }

    /**
     * Parameter order differs from the constructor: format comes first here, the stream list first
     * there.
     */
    public static InputConfiguration createInputConfiguration(int format, ArrayList streamInfoList) {
        return new InputConfiguration(streamInfoList, format);
    }

    public static MultiResolutionStreamInfo createMultiResolutionStreamInfo(int width, int height, String physicalCameraId) {
        return new MultiResolutionStreamInfo(width, height, physicalCameraId);
    }

    public static ContentInfo.Builder createContentInfoBuilder(ClipData clip, int source) {
        return new ContentInfo.Builder(clip, source);
    }
}
