package unnamed;

import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Restart lambda for one text field call, holding its arguments and changed mask.
 */
public final class TextFieldComposable implements Function2 {
    public final long color;
    public final TextStyle textStyle;
    public final ComposableLambdaImpl content;
    public final short changed;

    public TextFieldComposable(long j, TextStyle textStyle, ComposableLambdaImpl composableLambdaImpl, int i) {
        this.color = j;
        this.textStyle = textStyle;
        this.content = composableLambdaImpl;
        this.changed = (short) i;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        // The stored mask is reused with bit 1 set, marking the arguments as already forced.
        TextFieldImplKt.b(this.color, this.textStyle, this.content, (Composer) obj, RecomposeScopeImplKt.updateChangedFlags(this.changed | 1));
        return Unit.INSTANCE;
    }
}
