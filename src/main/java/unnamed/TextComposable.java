package unnamed;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition lambda that calls ProvideTextStyle again with the captured style and content.
 */
public final class TextComposable implements Function2 {
    public final TextStyle textStyle;
    public final ComposableLambdaImpl content;
    public final byte changed;

    public TextComposable(TextStyle textStyle, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.textStyle = textStyle;
        this.content = composableLambdaImpl;
        this.changed = (byte) i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // OR-ing in 1 sets the force-recompose bit on the stored flags.
        int updatedFlags = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
        TextKt.ProvideTextStyle(this.textStyle, this.content, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
