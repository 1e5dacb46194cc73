package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.OutlinedTextFieldDefaults;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposes the outlined text field decoration with every captured argument when its scope is
 * invalidated.
 */
public final class OutlinedTextFieldComposable implements Function2 {
    public final OutlinedTextFieldDefaults defaults;
    public final String value;
    public final Function2 innerTextField;
    public final boolean enabled;
    public final boolean singleLine;
    public final VisualTransformation visualTransformation;
    public final InteractionSource interactionSource;
    public final boolean isError;
    public final ComposableLambdaImpl firstSlot;
    public final ComposableLambdaImpl secondSlot;
    public final ComposableLambdaImpl thirdSlot;
    public final TextFieldColors colors;
    public final PaddingValuesImpl contentPadding;
    public final ComposableLambdaImpl container;
    public final int changed;
    public final int changed1;
    public final char defaultFlags;

    public OutlinedTextFieldComposable(OutlinedTextFieldDefaults defaults, String value, Function2 innerTextField, boolean enabled, boolean singleLine, VisualTransformation visualTransformation, InteractionSource interactionSource, boolean isError, ComposableLambdaImpl firstSlot, ComposableLambdaImpl secondSlot, ComposableLambdaImpl thirdSlot, TextFieldColors colors, PaddingValuesImpl contentPadding, ComposableLambdaImpl container, int changed, int changed1, int defaultFlags) {
        this.defaults = defaults;
        this.value = value;
        this.innerTextField = innerTextField;
        this.enabled = enabled;
        this.singleLine = singleLine;
        this.visualTransformation = visualTransformation;
        this.interactionSource = interactionSource;
        this.isError = isError;
        this.firstSlot = firstSlot;
        this.secondSlot = secondSlot;
        this.thirdSlot = thirdSlot;
        this.colors = colors;
        this.contentPadding = contentPadding;
        this.container = container;
        this.changed = changed;
        this.changed1 = changed1;
        // Kept as a char, so only the low 16 bits of defaultFlags are stored.
        this.defaultFlags = (char) defaultFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The Integer argument is unboxed only for its type check; its value is not used.
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        // Bit 1 is forced on in the first changed mask, while the second mask passes through as
        // stored; argument order must match the callee's parameters exactly.
        this.defaults.b(this.value, this.innerTextField, this.enabled, this.singleLine, this.visualTransformation, this.interactionSource, this.isError, this.firstSlot, this.secondSlot, this.thirdSlot, this.colors, this.contentPadding, this.container, composer, RecomposeScopeImplKt.a(this.changed | 1), RecomposeScopeImplKt.a(this.changed1), this.defaultFlags);
        return Unit.INSTANCE;
    }
}
