package unnamed;

import androidx.compose.material3.SnackbarKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds the arguments of one snackbar content call so Compose can rerun it as a restart lambda
 * with the composer it passes in.
 */
public final class SnackbarContentComposable implements Function2 {
    public final ComposableLambdaImpl primaryContent;
    public final ComposableLambdaImpl secondaryContent;
    public final ComposableLambdaImpl tertiaryContent;
    public final TextStyle textStyle;
    public final long primaryColor;
    public final long secondaryColor;

    /**
     * The trailing int is accepted but not stored; invoke always passes updateChangedFlags(1).
     */
    public SnackbarContentComposable(ComposableLambdaImpl composableLambdaImpl, ComposableLambdaImpl composableLambdaImpl2, ComposableLambdaImpl composableLambdaImpl3, TextStyle textStyle, long j, long j2, int i) {
        this.primaryContent = composableLambdaImpl;
        this.secondaryContent = composableLambdaImpl2;
        this.tertiaryContent = composableLambdaImpl3;
        this.textStyle = textStyle;
        this.primaryColor = j;
        this.secondaryColor = j2;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        SnackbarKt.a(this.primaryContent, this.secondaryContent, this.tertiaryContent, this.textStyle, this.primaryColor, this.secondaryColor, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(1));
        return Unit.INSTANCE;
    }
}
