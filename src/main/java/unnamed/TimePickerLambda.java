package unnamed;

import androidx.compose.material3.TimePickerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Forwards the captured modifier, size and content to TimePickerKt.a.
 */
public final class TimePickerLambda implements Function2 {
    public final Modifier modifier;
    public final float size;
    public final ComposableLambdaImpl content;

    public TimePickerLambda(Modifier modifier, float size, ComposableLambdaImpl composableLambdaImpl, int changed) {
        this.modifier = modifier;
        this.size = size;
        this.content = composableLambdaImpl;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // The flags come from the constant 433 rather than from any captured mask, so every call
        // passes the same value.
        int flags = RecomposeScopeImplKt.a(433);
        TimePickerKt.a(this.modifier, this.size, this.content, composer, flags);
        return Unit.INSTANCE;
    }
}
