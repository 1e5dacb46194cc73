package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the placeable at x and y rounded to whole pixels, e.g. 3.5 becomes 4 and -2.5 becomes -2
 * under Math.round.
 */
public final class PlaceableOffsetPlacer implements Function1 {

    public final Placeable placeable;
    public final float x;
    public final float y;

    public PlaceableOffsetPlacer(Placeable placeable, float f, float f2) {
        this.placeable = placeable;
        this.x = f;
        this.y = f2;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        Placeable placeable = this.placeable;
        int round = Math.round(this.x);
        int round2 = Math.round(this.y);
        Placeable.PlacementScope.l(placementScope, placeable, round, round2);
        return Unit.INSTANCE;
    }
}
