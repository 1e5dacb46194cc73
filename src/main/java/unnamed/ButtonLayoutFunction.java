package unnamed;

import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recompose lambda that calls ButtonKt.b again with the arguments captured when the Button was
 * built.
 */
public final class ButtonLayoutFunction implements Function2 {
    public final ButtonColors changed;
    public final Function0 contentPadding;

    public ButtonLayoutFunction(Function0 contentPadding, Modifier modifier, boolean enabled, Shape shape, ButtonColors changed, PaddingValuesImpl padding, ComposableLambdaImpl content, int updateFlags, int defaultFlags) {
        this.contentPadding = contentPadding;
        this.modifier = modifier;
        this.enabled = enabled;
        this.shape = shape;
        this.changed = changed;
        this.padding = padding;
        this.content = content;
        this.updateFlags = updateFlags;
        this.defaultFlags = (short) defaultFlags;
    }

    public final Modifier modifier;
    public final boolean enabled;
    public final PaddingValuesImpl padding;
    public final ComposableLambdaImpl content;
    public final int updateFlags;
    public final short defaultFlags;
    public final Shape shape;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composer, Object changedArg) {
        // Bit 1 is ORed into the flags before updateChangedFlags, as the Compose restart lambdas
        // do.
        ButtonKt.b(this.contentPadding, this.modifier, this.enabled, this.shape, this.changed, this.padding, this.content, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(this.updateFlags | 1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
