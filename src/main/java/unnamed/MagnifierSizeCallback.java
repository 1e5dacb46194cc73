package unnamed;

import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28;
import androidx.compose.runtime.SnapshotMutableStateImpl;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt;
import androidx.compose.ui.platform.CompositionLocalsKt;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.IntSize;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class MagnifierSizeCallback implements Function1 {
    public final TextFieldMagnifierNodeImpl28 impl;

    public MagnifierSizeCallback(TextFieldMagnifierNodeImpl28 textFieldMagnifierNodeImpl28, byte kind) {
        this.kind = kind;
        this.impl = textFieldMagnifierNodeImpl28;
    }

    public final byte kind;

    @Override
    public final Object invoke(Object value) {
        byte kind = this.kind;
        TextFieldMagnifierNodeImpl28 textFieldMagnifierNodeImpl28 = this.impl;
        switch (kind) {
            case 0:
                Density density = (Density) value;
                // The Density argument is unused; the offset comes from the node's own state.
                return (Offset) textFieldMagnifierNodeImpl28.v.d();
            default:
                long packedSize = ((DpSize) value).a;
                Density currentDensity = (Density) CompositionLocalConsumerModifierNodeKt.a(textFieldMagnifierNodeImpl28, CompositionLocalsKt.h);
                // Width in the high 32 bits, height in the low 32 bits.
                ((SnapshotMutableStateImpl) textFieldMagnifierNodeImpl28.u).setValue(new IntSize((currentDensity.K0(DpSize.c(packedSize)) & 4294967295L) | ((long) currentDensity.K0(DpSize.d(packedSize)) << 32)));
                return Unit.INSTANCE;
        }
    }
}
