package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Range;

import androidx.camera.camera2.compat.quirk.AeFpsRangeLegacyQuirk;
import androidx.camera.camera2.pipe.CameraMetadata;

import kotlin.jvm.functions.Function0;

public final class CameraLimitsSupplier implements Function0 {

    /**
     * Kind 0 returns the preferred AE fps range, and kind 1 returns a value derived from the
     * pipeline depth.
     */
    public final byte kind;
    public final CameraMetadata metadata;

    public CameraLimitsSupplier(CameraMetadata cameraMetadata) {
        this.kind = (byte) 1;
        this.metadata = cameraMetadata;
    }

    public CameraLimitsSupplier(CameraMetadata cameraMetadata, AeFpsRangeLegacyQuirk aeFpsRangeLegacyQuirk) {
        this.kind = (byte) 0;
        this.metadata = cameraMetadata;
    }

    @Override
    public final Object invoke() {
        byte b = this.kind;
        CameraMetadata cameraMetadata = this.metadata;
        switch (b) {
            case 0:
                CameraCharacteristics.Key key = CameraCharacteristics.CONTROL_AE_AVAILABLE_TARGET_FPS_RANGES;
                key.getClass();
                Range[] rangeArr = (Range[]) cameraMetadata.get(key);
                if (rangeArr == null || rangeArr.length == 0) {
                    return null;
                }
                // Pick the 30 fps range with the lowest minimum, normalizing ranges reported in fps * 1000.
                Range range = null;
                for (Range range2 : rangeArr) {
                    Comparable comparable = (Integer) range2.getUpper();
                    Comparable comparable2 = (Integer) range2.getLower();
                    // Some devices report fps times 1000, so each bound of 1000 or more is divided
                    // by 1000; for example 15000 to 30000 becomes 15 to 30.
                    if (((Number) range2.getUpper()).intValue() >= 1000) {
                        comparable = Integer.valueOf(((Number) range2.getUpper()).intValue() / 1000);
                    }
                    if (((Number) range2.getLower()).intValue() >= 1000) {
                        comparable2 = Integer.valueOf(((Number) range2.getLower()).intValue() / 1000);
                    }
                    Range range3 = new Range(comparable2, comparable);
                    Integer num = (Integer) range3.getUpper();
                    // Only ranges whose upper bound is 30 are considered, so the result is null
                    // when none exist.
                    if (num != null && num.intValue() == 30 && (range == null || ((Number) range3.getLower()).intValue() < ((Number) range.getLower()).intValue())) {
                        range = range3;
                    }
                }
                return range;
            default:
                CameraCharacteristics.Key<Byte> key2 = CameraCharacteristics.REQUEST_PIPELINE_MAX_DEPTH;
                key2.getClass();
                Byte b2 = (Byte) cameraMetadata.get(key2);
                // A missing pipeline depth counts as 10, giving 54; a reported depth of 8 gives
                // 56.
                return Integer.valueOf(64 - (b2 != null ? b2.byteValue() : (byte) 10));
        }
    }
}
