package unnamed;

import androidx.compose.material3.SnackbarHostKt;
import androidx.compose.material3.SnackbarHostState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Invokes SnackbarHostKt.a with the captured state each time it is called.
 */
public final class SnackbarHostLambda implements Function2 {
    public final SnackbarHostState state;
    public final int changed;

    public SnackbarHostLambda(SnackbarHostState snackbarHostState, int changed) {
        this.state = snackbarHostState;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 0 is always ORed into the captured mask before it is passed on. The Integer argument
        // is unboxed and otherwise ignored.
        int flags = RecomposeScopeImplKt.a(this.changed | 1);
        SnackbarHostKt.a(this.state, composer, flags);
        return Unit.INSTANCE;
    }
}
