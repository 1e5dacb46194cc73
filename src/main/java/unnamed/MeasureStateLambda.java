package unnamed;

import androidx.compose.material3.WideNavigationRailKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.layout.LayoutCoordinates;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The variant picks the behaviour. Cases 0, 1, 2 and 5 store layout coordinates, 3 and 4 call a
 * function held in the state, and the default sets a flag.
 */
public final class MeasureStateLambda implements Function1 {
    public final byte variant;
    public final MutableState state;

    public MeasureStateLambda(MutableState mutableState, byte variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        byte variant = this.variant;
        Unit unit = Unit.INSTANCE;
        MutableState mutableState = this.state;
        switch (variant) {
            case 0:
                mutableState.setValue((LayoutCoordinates) obj);
                return unit;
            case 1:
                mutableState.setValue((LayoutCoordinates) obj);
                return unit;
            case 2:
                mutableState.setValue((LayoutCoordinates) obj);
                return unit;
            case 3:
                Float f = (Float) obj;
                // A null Float throws NullPointerException here, before the held function is
                // called.
                f.getClass();
                // The state must hold a Function1 that returns a Number. Its result is re-boxed as
                // a Float.
                return Float.valueOf(((Number) ((Function1) mutableState.getValue()).invoke(f)).floatValue());
            case 4:
                Offset offset = (Offset) obj;
                ((Function1) mutableState.getValue()).invoke(offset);
                return unit;
            case 5:
                mutableState.setValue((LayoutCoordinates) obj);
                return unit;
            default:
                Offset offset2 = (Offset) obj;
                int railValue = WideNavigationRailKt.a;
                // The Offset is ignored, so any call sets the state to true.
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
