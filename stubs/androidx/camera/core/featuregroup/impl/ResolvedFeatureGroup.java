// Stands in for CameraX (androidx.camera, not served here): the feature group a camera session resolved to.
package androidx.camera.core.featuregroup.impl;

import java.util.Collection;
import java.util.Collections;

public class ResolvedFeatureGroup {
    /** The features in the group. */
    public final Collection<Object> a = Collections.emptyList();
}
