package unnamed;

import android.os.Build;

import androidx.compose.foundation.MagnifierElement;
import androidx.compose.foundation.Magnifier_androidKt;
import androidx.compose.foundation.PlatformMagnifierFactory;
import androidx.compose.foundation.PlatformMagnifierFactoryApi28Impl;
import androidx.compose.foundation.PlatformMagnifierFactoryApi29Impl;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TaggedFunction implements Function1 {
    public final byte caseId;
    public final Density density;
    public final MutableState state;

    public TaggedFunction(Density density, MutableState mutableState, byte caseId) {
        this.caseId = caseId;
        this.density = density;
        this.state = mutableState;
    }

    @Override
    public final Object invoke(Object obj) {
        Unit unit = Unit.INSTANCE;
        // Case 0 builds the magnifier modifier; any other case receives a size and stores it as
        // pixels.
        switch (this.caseId) {
            case 0:
                Function0 function0 = (Function0) obj;
                Density density = this.density;
                ComposeLambdaAdapter composeLambdaAdapter = new ComposeLambdaAdapter(function0, (byte) 2);
                TaggedFunction taggedFunction = new TaggedFunction(density, this.state, (byte) 1);
                if (Magnifier_androidKt.a()) {
                    // API 28 uses its own factory; later levels share the API 29 one.
                    PlatformMagnifierFactory platformMagnifierFactory = Build.VERSION.SDK_INT == 28 ? PlatformMagnifierFactoryApi28Impl.a : PlatformMagnifierFactoryApi29Impl.a;
                    return Magnifier_androidKt.a() ? new MagnifierElement(composeLambdaAdapter, taggedFunction, platformMagnifierFactory) : Modifier.Companion.a;
                }
                // Below API 28 this throws, so the null return is never reached in practice.
                DispatchingFunction.throwUnsupportedOperation("Magnifier is only supported on API level 28 and higher.");
                return null;
            default:
                long packedDpSize = ((DpSize) obj).a;
                // Width in pixels goes to the high 32 bits, height to the low 32 bits.
                long packedPxSize = ((long) this.density.K0(DpSize.d(packedDpSize)) << 32) | (this.density.K0(DpSize.c(packedDpSize)) & 4294967295L);
                this.state.setValue(new IntSize(packedPxSize));
                return unit;
        }
    }
}
