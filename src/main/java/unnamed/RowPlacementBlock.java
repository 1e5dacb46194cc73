package unnamed;

import androidx.compose.foundation.layout.CrossAxisAlignment;
import androidx.compose.foundation.layout.RowColumnParentData;
import androidx.compose.foundation.layout.RowMeasurePolicy;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class RowPlacementBlock implements Function1 {
    public final Placeable[] placeables;
    public final RowMeasurePolicy policy;
    public final int crossAxisSize;
    public final int mainAxisSize;
    public final int[] mainAxisPositions;

    public RowPlacementBlock(Placeable[] placeables, RowMeasurePolicy policy, int crossAxisSize,
            int mainAxisSize, int[] mainAxisPositions) {
        this.placeables = placeables;
        this.policy = policy;
        this.crossAxisSize = crossAxisSize;
        this.mainAxisSize = mainAxisSize;
        this.mainAxisPositions = mainAxisPositions;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        Placeable[] placeables = this.placeables;
        int i = 0;
        // Each placeable goes to its precomputed main-axis slot, so mainAxisPositions must hold at
        // least as many entries as there are placeables.
        for (Placeable placeable : placeables) {
            int next = i + 1;
            placeable.getClass();
            Object parentData = placeable.f();
            RowColumnParentData rowColumnParentData = parentData instanceof RowColumnParentData
                    ? (RowColumnParentData) parentData : null;
            // A child's own cross-axis alignment from its parent data wins. Without one, the
            // policy's vertical alignment is used.
            CrossAxisAlignment crossAxisAlignment = rowColumnParentData != null ? rowColumnParentData.c : null;
            int size = this.crossAxisSize;
            int crossAxisPosition = crossAxisAlignment != null
                    ? crossAxisAlignment.a(size, placeable.b, LayoutDirection.Ltr, placeable, this.mainAxisSize)
                    : this.policy.b.a(placeable.b, size);
            Placeable.PlacementScope.l(placementScope, placeable, this.mainAxisPositions[i], crossAxisPosition);
            i = next;
        }
        return Unit.INSTANCE;
    }
}
