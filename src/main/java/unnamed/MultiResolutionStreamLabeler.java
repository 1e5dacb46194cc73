package unnamed;

import android.hardware.camera2.params.MultiResolutionStreamInfo;

import kotlin.jvm.functions.Function1;

public final class MultiResolutionStreamLabeler implements Function1
{
    @Override
    public final Object invoke(final Object o) {
        final MultiResolutionStreamInfo multiResolutionStreamInfo = (MultiResolutionStreamInfo)o;
        multiResolutionStreamInfo.getClass();
        // Label joins camera id, width and height, e.g. "2:w1920h1080".
        return multiResolutionStreamInfo.getPhysicalCameraId() + ":w" + multiResolutionStreamInfo.getWidth() + "h" + multiResolutionStreamInfo.getHeight();
    }
}
