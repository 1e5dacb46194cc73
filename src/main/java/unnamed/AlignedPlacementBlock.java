package unnamed;

import androidx.compose.ui.layout.HorizontalAlignmentLine;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Dp;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Placement step that puts the placeable at a computed x and y offset inside the parent layout.
 */
public final class AlignedPlacementBlock implements Function1 {
    public final HorizontalAlignmentLine alignmentLine;
    public final float before;
    public final int paddingBefore;
    public final int width;
    public final int paddingAfter;
    public final Placeable placeable;
    public final int height;

    public AlignedPlacementBlock(
            HorizontalAlignmentLine horizontalAlignmentLine,
            float f,
            int i,
            int i2,
            int i3,
            Placeable placeable,
            int i4) {
        this.alignmentLine = horizontalAlignmentLine;
        this.before = f;
        this.paddingBefore = i;
        this.width = i2;
        this.paddingAfter = i3;
        this.placeable = placeable;
        this.height = i4;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        HorizontalAlignmentLine horizontalAlignmentLine = this.alignmentLine;
        float f = this.before;
        int i = this.paddingBefore;
        int i2 = this.width;
        int i3 = this.paddingAfter;
        Placeable placeable = this.placeable;
        int i4 = this.height;
        // Exactly one axis is offset: with no alignment line y is 0 and x is computed; with a line
        // x is 0 and y is computed. A NaN before aligns to the far edge, for example width 100,
        // paddingAfter 8 and size 20 give 72; otherwise paddingBefore is used.
        Placeable.PlacementScope.u(
                placementScope,
                placeable,
                horizontalAlignmentLine != null
                        ? 0
                        : !Dp.b(f, Float.NaN) ? i : i2 - i3 - placeable.a,
                horizontalAlignmentLine == null
                        ? 0
                        : Dp.b(f, Float.NaN) ? i4 - i3 - placeable.b : i);
        return Unit.INSTANCE;
    }
}
