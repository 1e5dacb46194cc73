package unnamed;

import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places one Placeable at a negative offset. Mode 0 moves it up and any other mode moves it left.
 * With an offset of 8 the position is (0, -8) or (-8, 0).
 */
public final class PlacementOffsetLambda implements Function1 {
    public final byte mode;
    public final Placeable placeable;
    public final int offset;

    public PlacementOffsetLambda(final Placeable placeable, final int offset, final byte b) {
        this.mode = b;
        this.placeable = placeable;
        this.offset = offset;
    }

    @Override
    public final Object invoke(final Object o) {
        switch (mode) {
            case 0: {
                // shift up by the offset
                ((Placeable.PlacementScope) o).place(placeable, 0, -offset, 0f);
                return Unit.INSTANCE;
            }
            default: {
                // shift left by the offset
                ((Placeable.PlacementScope) o).place(placeable, -offset, 0, 0f);
                return Unit.INSTANCE;
            }
        }
    }
}
