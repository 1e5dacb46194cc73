package unnamed;

import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.layout.PlaceableKt;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Each instance is one of several placement lambdas sharing a class; kind picks the body, and any
 * value outside 0 to 16 falls to the default branch.
 */
public final class PlacementAction2 implements Function1 {
    public final byte kind;
    public final Placeable placeable;

    public PlacementAction2(Placeable placeable, byte kind) {
        this.kind = kind;
        this.placeable = placeable;
    }

    @Override
    public final Object invoke(Object p1) {
        byte kind = this.kind;
        Placeable placeable = this.placeable;

        Unit unit = Unit.INSTANCE;

        // Every branch places the child at offset 0,0, mirrored in right-to-left layouts (placeRelative)
        // or not (place); kinds with the same helper behave identically.
        switch (kind) {
            case 0:
                ((Placeable.PlacementScope) p1).placeRelative(placeable, 0, 0, 0.0f);
                return unit;
            case 1:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            case 2:
                ((Placeable.PlacementScope) p1).placeRelative(placeable, 0, 0, 0.0f);
                return unit;
            case 3:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            case 4:
                ((Placeable.PlacementScope) p1).placeRelative(placeable, 0, 0, 0.0f);
                return unit;
            case 5: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                // In right-to-left layouts the placeable is mirrored against the parent width.
                if (PrivateLambdas.invoke(Placeable.PlacementScope.class, "getParentLayoutDirection", scope) != LayoutDirection.Ltr && (int) PrivateLambdas.invoke(Placeable.PlacementScope.class, "getParentWidth", scope) != 0) {
                    // The x coordinate goes in the high 32 bits of the packed offset; with a
                    // parent width of 300 and a child width of 100 the child lands at x 200.
                    long x = (long) ((int) PrivateLambdas.invoke(Placeable.PlacementScope.class, "getParentWidth", scope) - placeable.getWidth()) << 32;
                    // place() positions it directly, which bypasses the usual automatic mirroring.
                    scope.place(placeable, (int) (x >> 32), 0, 0.0f);
                } else {
                    scope.place(placeable, 0, 0, 0.0f);
                }
                return unit;
            }
            case 6:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            case 7: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                // zIndex and the layer block take their defaults (the library's own default block).
                scope.placeRelativeWithLayer(this.placeable, 0, 0, 0.0f, (Function1) PrivateLambdas.field(PlaceableKt.class, "DefaultLayerBlock", null));
                return unit;
            }
            case 8:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            case 9:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            case 10:
                ((Placeable.PlacementScope) p1).placeRelative(placeable, 0, 0, 0.0f);
                return unit;
            case 11: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                scope.place(placeable, 0, 0, 0.0f);
                return unit;
            }
            case 12: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                scope.place(placeable, 0, 0, 0.0f);
                return unit;
            }
            case 13:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            case 14:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            case 15:
                ((Placeable.PlacementScope) p1).placeRelative(placeable, 0, 0, 0.0f);
                return unit;
            case 16:
                ((Placeable.PlacementScope) p1).place(placeable, 0, 0, 0.0f);
                return unit;
            default:
                ((Placeable.PlacementScope) p1).placeRelative(placeable, 0, 0, 0.0f);
                return unit;
        }
    }
}
