package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.ui.layout.Measurable;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Constraints;

import kotlin.jvm.functions.Function3;

/**
 * Measures the indicator with the incoming constraints and lays it out at exactly the measured
 * width and height.
 */
public final class PullIndicatorMeasurer implements Function3 {
    public final float indicatorSize;
    public final float indicatorOffset;
    public final RoundedCornerShape shape;

    public PullIndicatorMeasurer(float f, float f2, RoundedCornerShape shape) {
        this.indicatorSize = f;
        this.indicatorOffset = f2;
        this.shape = shape;
    }

    @Override // kotlin.jvm.functions.Function3
    public final Object invoke(Object receiver, Object measurable, Object constraints) {
        MeasureScope scope = (MeasureScope) receiver;
        Measurable measurable2 = (Measurable) measurable;
        PullToRefreshDefaults pullToRefreshDefaults = PullToRefreshDefaults.INSTANCE;
        Placeable placeable = measurable2.R(((Constraints) constraints).a);
        // The placement block gets the indicator size, offset and shape, so drawing uses the same
        // values given to this measurer.
        return MeasureScope.F1(scope, placeable.a, placeable.b, new PullToRefreshPlacementBlock(placeable, this.indicatorSize, indicatorOffset, shape));
    }
}
