package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the dropdown composable with the captured index, packed value and changed flags when
 * recomposition calls this function.
 */
public final class ComposableInvoker2 implements Function2 {
    public final byte mode;
    public final int index;
    public final long packedValue;
    public final int changed;

    public ComposableInvoker2(int i, long j, int i2, byte b) {
        this.mode = b;
        this.index = i;
        this.packedValue = j;
        this.changed = i2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.mode;
        int intValue = ((Integer) obj2).intValue();
        Unit unit = Unit.INSTANCE;
        int i = this.changed;
        long j = this.packedValue;
        int i2 = this.index;
        Composer composer = (Composer) obj;
        // Setting bit 0 of the changed flags before passing them on, e.g. 4 becomes 5, tells the
        // callee to recompose.
        int a2 = RecomposeScopeImplKt.a(i | 1);
        switch (b) {
            case 0:
                // Both branches make the same call, so the mode byte does not change the outcome.
                DefaultTextContextMenuDropdownProvider_androidKt.b(i2, j, composer, a2);
                return unit;
            default:
                DefaultTextContextMenuDropdownProvider_androidKt.b(i2, j, composer, a2);
                return unit;
        }
    }
}
