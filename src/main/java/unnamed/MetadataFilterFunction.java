package unnamed;

import android.hardware.camera2.CaptureResult;

import androidx.camera.camera2.pipe.FrameMetadata;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

import org.readium.r2.shared.util.URITemplate;

/**
 * One function object shared by several call sites; variant picks the behaviour and filters holds
 * the map that each branch reads.
 */
public final class MetadataFilterFunction implements Function1 {
    public final byte variant;

    public final Map filters;

    public MetadataFilterFunction(Map map, byte b) {
        this.variant = b;
        this.filters = map;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte b = this.variant;
        Map map = this.filters;
        switch (b) {
            case 0:
                FrameMetadata frameMetadata = (FrameMetadata) obj;
                // Every key's value must be one of the accepted values
                Iterator iterator = map.entrySet().iterator();
                // An empty filter map matches every frame, and the first key that fails ends the
                // check.
                while (iterator.hasNext()) {
                    Map.Entry entry = (Map.Entry) iterator.next();
                    CaptureResult.Key key = (CaptureResult.Key) entry.getKey();
                    List list = (List) entry.getValue();
                    Object value = frameMetadata.u(key);
                    // A missing value is compared as it is, so it matches only if the accepted
                    // list contains null.
                    if (!CollectionsKt.contains((Iterable) list, value)) {
                        return false;
                    }
                }
                return true;
            // Variants 1 and above both pass the string and the map to URITemplate; only variant 1
            // picks the first helper.
            case 1:
                return URITemplate.a((String) obj, map);
            default:
                return URITemplate.d((String) obj, map);
        }
    }
}
