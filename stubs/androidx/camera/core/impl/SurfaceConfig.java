// Stands in for CameraX (androidx.camera, not served here): one surface's format, size class and use case.
package androidx.camera.core.impl;

public final class SurfaceConfig {
    public enum ConfigType { PRIV, YUV, JPEG, JPEG_R, RAW }

    public enum ConfigSize { VGA, PREVIEW, RECORD, MAXIMUM, ULTRA_MAXIMUM, NOT_SUPPORT }

    public final ConfigType configType;
    public final ConfigSize configSize;
    public final StreamUseCase streamUseCase;

    private SurfaceConfig(ConfigType configType, ConfigSize configSize, StreamUseCase streamUseCase) {
        this.configType = configType;
        this.configSize = configSize;
        this.streamUseCase = streamUseCase;
    }

    public static SurfaceConfig create(ConfigType type, ConfigSize size, StreamUseCase streamUseCase) {
        return new SurfaceConfig(type, size, streamUseCase);
    }
}
