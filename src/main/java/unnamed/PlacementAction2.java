package unnamed;

import androidx.compose.ui.layout.Placeable;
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
                androidx.compose.ui.layout.Placeable.PlacementScope.placeRelative$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 1:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 2:
                androidx.compose.ui.layout.Placeable.PlacementScope.placeRelative$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 3:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 4:
                androidx.compose.ui.layout.Placeable.PlacementScope.placeRelative$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 5: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                // In right-to-left layouts the placeable is mirrored against the parent width.
                if (Placeable.PlacementScope.access$getParentLayoutDirection(scope) != LayoutDirection.Ltr && Placeable.PlacementScope.access$getParentWidth(scope) != 0) {
                    // The x coordinate goes in the high 32 bits of the packed offset; with a
                    // parent width of 300 and a child width of 100 the child lands at x 200.
                    long x = (long) (Placeable.PlacementScope.access$getParentWidth(scope) - placeable.getWidth()) << 32;
                    // place() positions it directly, which bypasses the usual automatic mirroring.
                    scope.place(placeable, (int) (x >> 32), 0, 0.0f);
                } else {
                    scope.place(placeable, 0, 0, 0.0f);
                }
                return unit;
            }
            case 6:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 7: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                // The trailing 12 is a default-argument mask telling the callee which optional
                // parameters to fill in itself.
                Placeable.PlacementScope.placeRelativeWithLayer$default(scope, this.placeable, 0, 0, 0.0f, null, 12, null);
                return unit;
            }
            case 8:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 9:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 10:
                androidx.compose.ui.layout.Placeable.PlacementScope.placeRelative$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 11: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                androidx.compose.ui.layout.Placeable.PlacementScope.place$default(scope, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            }
            case 12: {
                final Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;

                androidx.compose.ui.layout.Placeable.PlacementScope.place$default(scope, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            }
            case 13:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 14:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 15:
                androidx.compose.ui.layout.Placeable.PlacementScope.placeRelative$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            case 16:
                androidx.compose.ui.layout.Placeable.PlacementScope.place$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
            default:
                androidx.compose.ui.layout.Placeable.PlacementScope.placeRelative$default((androidx.compose.ui.layout.Placeable.PlacementScope) p1, placeable, 0, 0, 0.0f, 4, null);
                return unit;
        }
    }
}
