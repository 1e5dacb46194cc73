package unnamed;

import androidx.compose.foundation.text.AndroidCursorHandle_androidKt;
import androidx.compose.foundation.text.selection.OffsetProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the cursor handle arguments for recomposition. changed and flags are stored narrowed to
 * short and byte.
 */
public final class CursorHandleContentLambda implements Function2 {
    public final short changed;
    public final byte flags;
    public final Modifier modifier;
    public final OffsetProvider offsetProvider;
    public final long position;

    public CursorHandleContentLambda(OffsetProvider offsetProvider, Modifier modifier, long j, int i, int i2) {
        this.offsetProvider = offsetProvider;
        this.modifier = modifier;
        this.position = j;
        this.changed = (short) i;
        this.flags = (byte) i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Same forced-recompose flag handling as the other composable lambdas.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        AndroidCursorHandle_androidKt.a(this.offsetProvider, this.modifier, this.position, composer, changed, this.flags);
        return Unit.INSTANCE;
    }
}
