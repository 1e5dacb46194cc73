package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

/**
 * Maps each sidecar display feature through SidecarAdapter.g; the input must be a
 * SidecarDisplayFeature or the cast throws.
 */
public final class SidecarFeatureMapper implements Function1 {
    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        return SidecarAdapter.g((SidecarDisplayFeature) obj);
    }
}
