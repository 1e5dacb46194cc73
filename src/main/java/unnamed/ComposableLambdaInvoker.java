package unnamed;

import androidx.compose.material3.SearchBarKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Kind 0 calls SearchBarKt.a and any other kind calls TimePickerDialogKt.a. Both receive the
 * stored lambda.
 */
public final class ComposableLambdaInvoker implements Function2 {
    public final byte kind;
    public final ComposableLambdaImpl finalContentScrim;

    public ComposableLambdaInvoker(ComposableLambdaImpl composableLambdaImpl, int changed, byte b) {
        this.kind = b;
        this.finalContentScrim = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                SearchBarKt.a(RecomposeScopeImplKt.a(49), composer, this.finalContentScrim);
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                TimePickerDialogKt.a(RecomposeScopeImplKt.a(49), composer2, this.finalContentScrim);
                return Unit.INSTANCE;
        }
    }
}
