package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.util.Range;
import android.util.Size;

import androidx.camera.camera2.compat.StreamConfigurationMapCompat;
import androidx.camera.camera2.internal.HighSpeedResolver;
import androidx.camera.camera2.pipe.CameraMetadata;
import androidx.camera.core.internal.utils.SizeUtil;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.ArraysKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.functions.Function0;

/**
 * Lazily computed high-speed values, chosen by mode.
 */
public final class HighSpeedSupplier implements Function0 {
    public final byte mode;
    public final HighSpeedResolver resolver;

    public HighSpeedSupplier(HighSpeedResolver highSpeedResolver, byte b) {
        this.mode = b;
        this.resolver = highSpeedResolver;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        Size[] highSpeedVideoSizes = null;
        Object result = null;
        HighSpeedResolver highSpeedResolver = this.resolver;
        switch (b) {
            case 0: {
                CameraMetadata metadata = highSpeedResolver.a;
                CameraCharacteristics.Key key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
                int[] capabilities = (int[]) metadata.C(key);
                boolean found = false;
                if (capabilities != null) {
                    for (int capability : capabilities) {
                        // Capability 9 is
                        // REQUEST_AVAILABLE_CAPABILITIES_CONSTRAINED_HIGH_SPEED_VIDEO.
                        if (capability == 9) {
                            found = true;
                            break;
                        }
                    }
                }
                return Boolean.valueOf(found);
            }
            case 1: {
                Range range = HighSpeedResolver.f;
                List list = (List) highSpeedResolver.e.getValue();
                // An empty list is treated as absent, so the result is null rather than an
                // exception.
                if (((Collection) list).isEmpty()) {
                    list = null;
                }
                if (list != null) {
                    Iterator it = ((Iterable) list).iterator();
                    if (it.hasNext()) {
                        Object next = it.next();
                        if (it.hasNext()) {
                            // Keeps the first size with the largest area; equal areas do not
                            // replace it, e.g. 1280x720 stays ahead of a later 720x1280.
                            int maxArea = SizeUtil.a((Size) next);
                            do {
                                Object candidate = it.next();
                                int area = SizeUtil.a((Size) candidate);
                                if (maxArea < area) {
                                    next = candidate;
                                    maxArea = area;
                                }
                            } while (it.hasNext());
                        }
                        result = (Size) next;
                    } else {
                        MultiPurposeAdapter.throwNoSuchElement();
                    }
                }
                return result;
            }
            case 2: {
                CameraMetadata metadata = highSpeedResolver.a;
                CameraCharacteristics.Key<StreamConfigurationMap> key = CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP;
                StreamConfigurationMap map = (StreamConfigurationMap) metadata.C(key);
                if (map != null) {
                    result = new StreamConfigurationMapCompat(map, metadata);
                } else {
                    // A missing stream configuration map is an error, not an empty result.
                    AgeSignalsFailureListener.throwIllegalArgument("Cannot retrieve SCALER_STREAM_CONFIGURATION_MAP");
                }
                return result;
            }
            default: {
                Range range2 = HighSpeedResolver.f;
                StreamConfigurationMap map = ((StreamConfigurationMapCompat) highSpeedResolver.d.getValue()).f.a;
                if (map != null) {
                    highSpeedVideoSizes = map.getHighSpeedVideoSizes();
                    result = highSpeedVideoSizes;
                }
                // Without a configuration map the result is an empty list, never null.
                return result != null ? ArraysKt.toList(highSpeedVideoSizes) : EmptyList.INSTANCE;
            }
        }
    }
}
