package unnamed;

import androidx.camera.core.Logger;
import androidx.camera.video.internal.encoder.InvalidConfigException;
import androidx.camera.video.internal.encoder.VideoEncoderInfo;
import androidx.camera.video.internal.encoder.VideoEncoderInfoImpl;
import androidx.camera.video.internal.utils.CodecUtil;
import androidx.camera.video.internal.workaround.ProfileAwareVideoEncoderInfo;

public final class EncoderInfoFinder implements VideoEncoderInfo.Finder {
    @Override // androidx.camera.video.internal.encoder.VideoEncoderInfo.Finder
    public final ProfileAwareVideoEncoderInfo a(String mime) {
        try {
            return new ProfileAwareVideoEncoderInfo(new VideoEncoderInfoImpl(CodecUtil.a(mime), mime));
        } catch (InvalidConfigException ignored) {
            Logger.l("VideoEncoderInfoImpl");
            return null;
        }
    }
}
