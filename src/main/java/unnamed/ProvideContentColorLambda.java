package unnamed;

import androidx.compose.material3.internal.ProvideContentColorTextStyleKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Compose restart lambda that replays the content-color and text-style call with the captured
 * arguments.
 */
public final class ProvideContentColorLambda implements Function2 {
    public final long color;
    public final ComposableLambdaImpl content;
    public final int changedFlags;
    public final TextStyle textStyle;

    public ProvideContentColorLambda(long color, TextStyle textStyle, ComposableLambdaImpl composableLambdaImpl, int changedFlags) {
        this.color = color;
        this.textStyle = textStyle;
        this.content = composableLambdaImpl;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The low bit is forced on before the flags are passed on, so the replayed call is treated
        // as forced to recompose.
        int a = RecomposeScopeImplKt.a(this.changedFlags | 1);
        ProvideContentColorTextStyleKt.a(this.color, this.textStyle, this.content, composer, a);
        return Unit.INSTANCE;
    }
}
