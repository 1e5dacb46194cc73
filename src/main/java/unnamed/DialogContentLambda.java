package unnamed;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.material3.TimePickerDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable content for two dialogs chosen by kind; payload holds a ComposableLambdaImpl for kind
 * 0 and a Shape for kind 1.
 */
public final class DialogContentLambda implements Function2 {
    public final byte kind;
    public final Object payload;
    public final Modifier modifier;
    public final long color;

    /**
     * The trailing int is not stored; kind 1 always passes changed flags built from 1.
     */
    public DialogContentLambda(Modifier modifier, Shape shape, long j, int i) {
        this.kind = 1;
        this.modifier = modifier;
        this.payload = shape;
        this.color = j;
    }

    /**
     * The trailing int is not stored; kind 0 always passes changed flags built from 7.
     */
    public DialogContentLambda(ComposableLambdaImpl composableLambdaImpl, Modifier modifier, long j, int i) {
        this.kind = 0;
        this.payload = composableLambdaImpl;
        this.modifier = modifier;
        this.color = j;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changed) {
        switch (this.kind) {
            case 0:
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) this.payload;
                Composer composer = (Composer) composerArg;
                AlertDialogKt.a(composableLambdaImpl, this.modifier, this.color, composer, RecomposeScopeImplKt.updateChangedFlags(7));
                return Unit.INSTANCE;
            default:
                Modifier modifier = this.modifier;
                Composer composer2 = (Composer) composerArg;
                TimePickerDialogKt.b(modifier, (Shape) this.payload, this.color, composer2, RecomposeScopeImplKt.updateChangedFlags(1));
                return Unit.INSTANCE;
        }
    }
}
