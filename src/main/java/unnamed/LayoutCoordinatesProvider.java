package unnamed;

import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.TooltipKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.State;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.jvm.functions.Function0;

/**
 * Reads the captured state; ids 0, 1 and 3 expect layout coordinates, id 2 a Boolean, and other
 * ids return the value without a null check.
 */
public final class LayoutCoordinatesProvider implements Function0 {

    public final byte $id;

    public final MutableState $this_asCachedIntrinsicsModifier$inlined;

    public LayoutCoordinatesProvider(MutableState mutableState, byte i) {
        this.$id = i;
        this.$this_asCachedIntrinsicsModifier$inlined = mutableState;
    }

    @Override
    public final Object invoke() {
        byte i = this.$id;
        LayoutCoordinates layoutCoordinates = null;
        State state = this.$this_asCachedIntrinsicsModifier$inlined;
        switch (i) {
            case 0:
                LayoutCoordinates layoutCoordinates2 = (LayoutCoordinates) state.getValue();
                if (layoutCoordinates2 != null) {
                    layoutCoordinates = layoutCoordinates2;
                } else {
                    // A null value is reported and logged, and null is returned rather than
                    // thrown.
                    InlineClassHelperKt.d("Required value was null.");
                    WarningLogger.warn();
                }
                return layoutCoordinates;
            case 1:
                LayoutCoordinates layoutCoordinates3 = (LayoutCoordinates) state.getValue();
                if (layoutCoordinates3 != null) {
                    layoutCoordinates = layoutCoordinates3;
                } else {
                    InlineClassHelperKt.d("Required value was null.");
                    WarningLogger.warn();
                }
                return layoutCoordinates;
            case 2:
                Boolean bool = (Boolean) state.getValue();
                // Unboxing throws NullPointerException if the state holds null.
                bool.booleanValue();
                return bool;
            case 3:
                LayoutCoordinates layoutCoordinates4 = (LayoutCoordinates) state.getValue();
                if (layoutCoordinates4 != null) {
                    layoutCoordinates = layoutCoordinates4;
                } else {
                    InlineClassHelperKt.d("Required value was null.");
                    WarningLogger.warn();
                }
                return layoutCoordinates;
            default:
                PaddingValuesImpl paddingValuesImpl = TooltipKt.a;
                return (LayoutCoordinates) state.getValue();
        }
    }
}
