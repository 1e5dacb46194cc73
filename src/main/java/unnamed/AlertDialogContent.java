package unnamed;

import androidx.compose.material3.AlertDialogKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable wrapper that renders the dialog content between the given minimum and maximum widths.
 */
public final class AlertDialogContent implements Function2 {
    public final float minWidth;
    public final float maxWidth;
    public final ComposableLambdaImpl content;

    /**
     * The trailing int is accepted but not stored.
     */
    public AlertDialogContent(float f, float f2, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.minWidth = f;
        this.maxWidth = f2;
        this.content = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The incoming changed-flags argument is ignored; a fixed 439 is always passed instead.
        int a = RecomposeScopeImplKt.a(439);
        AlertDialogKt.b(this.minWidth, this.maxWidth, this.content, composer, a);
        return Unit.INSTANCE;
    }
}
