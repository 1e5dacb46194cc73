package unnamed;

import androidx.compose.material3.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the Snackbar arguments so the composable can be called again when recomposing.
 */
public final class SnackbarContentLambda implements Function2 {
    public final long actionColor;
    public final ComposableLambdaImpl actionContent;
    public final int changed;
    public final long containerColor;
    public final ComposableLambdaImpl content;
    public final long contentColor;
    public final ComposableLambdaImpl dismissAction;
    public final long dismissActionColor;
    public final Modifier modifier;
    public final Shape shape;

    public SnackbarContentLambda(Modifier modifier, ComposableLambdaImpl composableLambdaImpl, ComposableLambdaImpl composableLambdaImpl2, Shape shape, long j, long j2, long j3, long j4, ComposableLambdaImpl composableLambdaImpl3, int i) {
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.actionContent = composableLambdaImpl2;
        this.shape = shape;
        this.containerColor = j;
        this.contentColor = j2;
        this.actionColor = j3;
        this.dismissActionColor = j4;
        this.dismissAction = composableLambdaImpl3;
        this.changed = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Sets the low changed bit so this call counts as forced, then lets Compose recompute the
        // changed flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        SnackbarKt.b(this.modifier, this.content, this.actionContent, this.shape, this.containerColor, this.contentColor, this.actionColor, this.dismissActionColor, this.dismissAction, composer, changed);
        return Unit.INSTANCE;
    }
}
