package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The first placeable is always placed at x 0; the second and third are optional and are placed
 * only when not null, each at its own x and y.
 */
public final class PlaceablesPlacer implements Function1 {
    public final Placeable firstPlaceable;
    public final int firstY;
    public final Placeable secondPlaceable;
    public final int secondX;
    public final int secondY;
    public final Placeable thirdPlaceable;
    public final int thirdX;
    public final int thirdY;

    public PlaceablesPlacer(Placeable firstPlaceable, int firstY, Placeable placeable, int secondX, int secondY, Placeable placeable2, int thirdX, int thirdY) {
        this.firstPlaceable = firstPlaceable;
        this.firstY = firstY;
        this.secondPlaceable = placeable;
        this.secondX = secondX;
        this.secondY = secondY;
        this.thirdPlaceable = placeable2;
        this.thirdX = thirdX;
        this.thirdY = thirdY;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        Placeable.PlacementScope layout = (Placeable.PlacementScope) obj;
        // Placed first, so where the others overlap it they are drawn on top of it.
        Placeable.PlacementScope.u(layout, this.firstPlaceable, 0, this.firstY);
        Placeable placeable = this.secondPlaceable;
        if (placeable != null) {
            Placeable.PlacementScope.u(layout, placeable, this.secondX, this.secondY);
        }
        Placeable placeable2 = this.thirdPlaceable;
        if (placeable2 != null) {
            Placeable.PlacementScope.u(layout, placeable2, this.thirdX, this.thirdY);
        }
        return Unit.INSTANCE;
    }
}
