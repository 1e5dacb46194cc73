package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.math.MathKt;

// mode 1 centres the placeable in a box that is offsetX wide and offsetY high;
// the other modes place it at (offsetX, offsetY).
public final class PlaceablePlacementAction implements Function1 {

    public final Placeable placeable;
    public final int offsetX;
    public final int offsetY;
    public final byte mode;

    /**
     * This constructor always selects mode 1, the centring placement.
     */
    public PlaceablePlacementAction(int offsetX, Placeable placeable, int offsetY) {
        this.mode = 1;
        this.offsetX = offsetX;
        this.placeable = placeable;
        this.offsetY = offsetY;
    }

    public PlaceablePlacementAction(Placeable placeable, int offsetX, int offsetY, byte mode) {
        this.mode = mode;
        this.placeable = placeable;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public Object invoke(Object object) {
        Unit unit = Unit.INSTANCE;
        Placeable.PlacementScope scope = (Placeable.PlacementScope) object;
        switch (this.mode) {
            case 0:
                Placeable.PlacementScope.l(scope, this.placeable, this.offsetX, this.offsetY);
                return unit;
            // Example: a 100 by 60 box with a 40 by 20 placeable gives (30, 20); a larger
            // placeable yields negative offsets.
            case 1:
                Placeable.PlacementScope.l(scope, this.placeable,
                        MathKt.roundToInt((this.offsetX - this.placeable.a) / 2.0f),
                        MathKt.roundToInt((this.offsetY - this.placeable.b) / 2.0f));
                return unit;
            // Modes 0 and others place at the same offsets.
            default:
                Placeable.PlacementScope.l(scope, this.placeable, this.offsetX, this.offsetY);
                return unit;
        }
    }
}
