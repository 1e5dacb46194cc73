package unnamed;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Constraints;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

/**
 * Places items evenly on a circle around the centre, with an optional background at the origin and
 * an optional centre item.
 */
public final class CirclePlacementBlock implements Function1 {
    public final Placeable background;
    public final ArrayList items;
    public final Placeable centerItem;
    public final long constraints;
    public final float radius;
    public final float angleStep;

    public CirclePlacementBlock(Placeable placeable, ArrayList arrayList, Placeable placeable2, long j, float f, float f2) {
        this.background = placeable;
        this.items = arrayList;
        this.centerItem = placeable2;
        this.constraints = j;
        this.radius = f;
        this.angleStep = f2;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        Placeable placeable = this.background;
        if (placeable != null) {
            Placeable.PlacementScope.l(placementScope, placeable, 0, 0);
        }
        ArrayList arrayList = this.items;
        int size = arrayList.size();
        for (int i = 0; i < size; i++) {
            Placeable placeable2 = (Placeable) arrayList.get(i);
            long j = this.constraints;
            // Subtracting half the item size makes the offset land at the item's centre, not its
            // top-left corner.
            int i2 = Constraints.i(j) / 2;
            int i3 = placeable2.getWidth();
            int i4 = i2 - (i3 / 2);
            int h = Constraints.h(j) / 2;
            int i5 = placeable2.getHeight();
            int i6 = h - (i5 / 2);
            float f = this.radius;
            // The first item sits at the top of the circle (-90 degrees).
            double d = this.angleStep * i - 1.5707963267948966d;
            // x = cos(angle)·radius + left; with radius 100 the first item is shifted 0
            // horizontally and -100 vertically.
            double d3 = Math.cos(d) * f + i4;
            double d4 = Math.sin(d) * f + i6;
            // Rounding to whole pixels can shift an item by up to half a pixel.
            Placeable.PlacementScope.l(placementScope, placeable2, MathKt.roundToInt(d3), MathKt.roundToInt(d4));
        }
        Placeable placeable3 = this.centerItem;
        if (placeable3 != null) {
            // The centre item uses a different pair of constraint values than the circle items, so
            // the two centres match only when those values agree.
            Placeable.PlacementScope.l(placementScope, placeable3, (Constraints.k(this.constraints) - placeable3.getWidth()) / 2, (Constraints.j(this.constraints) - placeable3.getHeight()) / 2);
        }
        return Unit.INSTANCE;
    }
}
