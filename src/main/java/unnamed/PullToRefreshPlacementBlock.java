package unnamed;

import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults;
import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * This placement block puts the placeable at offset (0, 0).
 */
public final class PullToRefreshPlacementBlock implements Function1 {
    public final float endPadding;
    public final Placeable placeable;
    public final RoundedCornerShape shape;
    public final float startPadding;

    public PullToRefreshPlacementBlock(Placeable placeable, float startPadding, float endPadding, RoundedCornerShape roundedCornerShape) {
        this.placeable = placeable;
        this.startPadding = startPadding;
        this.endPadding = endPadding;
        this.shape = roundedCornerShape;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object scope) {
        PullToRefreshDefaults pullToRefreshDefaults = PullToRefreshDefaults.a;
        // The layer block is rebuilt on each placement from the two paddings and the shape. It
        // applies graphics layer changes without moving the placeable.
        TaggedFunction12 layerBlock = new TaggedFunction12(this.startPadding, this.endPadding, this.shape);
        Placeable.PlacementScope.C((Placeable.PlacementScope) scope, this.placeable, 0, 0, layerBlock, 4);
        return Unit.INSTANCE;
    }
}
