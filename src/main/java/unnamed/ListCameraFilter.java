package unnamed;

import androidx.camera.core.CameraFilter;
import androidx.camera.core.impl.CameraFilters;

import java.util.Collections;
import java.util.List;

/**
 * Kind 0 passes all cameras through, and any other kind filters out every camera.
 */
public final class ListCameraFilter implements CameraFilter {
    /**
     * Not final, and it defaults to 0, so a new instance keeps every camera until kind is set.
     */
    public byte kind;

    @Override // androidx.camera.core.CameraFilter
    public final List filter(List list) {
        switch (this.kind) {
            case 0: {
                int init = CameraFilters.a;
                return list;
            }
            default: {
                int init = CameraFilters.a;
                return Collections.EMPTY_LIST;
            }
        }
    }

    public ListCameraFilter() {
    }
}
