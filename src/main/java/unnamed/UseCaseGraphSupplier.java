package unnamed;

import androidx.camera.camera2.config.UseCaseCameraContext;
import androidx.camera.camera2.pipe.CameraGraph;
import androidx.camera.camera2.pipe.CameraStream;
import androidx.camera.camera2.pipe.StreamId;
import androidx.camera.core.impl.DeferrableSurface;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

/**
 * Chooses between two suppliers by mode: 0 returns the camera graph, any other value builds a
 * surface-to-stream map.
 */
public final class UseCaseGraphSupplier implements Function0 {
    public final byte mode;
    public final UseCaseCameraContext context;

    public UseCaseGraphSupplier(UseCaseCameraContext useCaseCameraContext, byte b) {
        this.mode = b;
        this.context = useCaseCameraContext;
    }

    @Override
    public final Object invoke() {
        byte b = this.mode;
        UseCaseCameraContext cameraContext = this.context;
        switch (b) {
            case 0:
                return (CameraGraph) cameraContext.a.get();
            default:
                Map map = (Map) cameraContext.d.get();
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                // A config with no matching stream is skipped, so surfaces without a created
                // stream never appear in the result.
                for (Map.Entry entry : (Set<Map.Entry>) map.entrySet()) {
                    CameraStream.Config config = (CameraStream.Config) entry.getKey();
                    DeferrableSurface deferrableSurface = (DeferrableSurface) entry.getValue();
                    CameraStream stream = cameraContext.a().n().f(config);
                    if (stream != null) {
                        linkedHashMap.put(deferrableSurface, new StreamId(stream.a));
                    }
                }
                // Insertion order of the source map is kept by the LinkedHashMap before it is
                // converted.
                return MapsKt.toMap(linkedHashMap);
        }
    }
}
