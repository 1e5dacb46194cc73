package unnamed;

import androidx.window.layout.adapter.sidecar.SidecarAdapter;
import androidx.window.sidecar.SidecarDisplayFeature;

import kotlin.jvm.functions.Function1;

/**
 * Maps each sidecar display feature through the adapter, one feature at a time.
 */
public final class DisplayFeatureConverter implements Function1 {
    @Override
    public final Object invoke(Object obj) {
        SidecarDisplayFeature sidecarDisplayFeature = (SidecarDisplayFeature) obj;
        return SidecarAdapter.h(sidecarDisplayFeature);
    }
}
