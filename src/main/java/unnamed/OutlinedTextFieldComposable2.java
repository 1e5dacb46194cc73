package unnamed;

import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.OutlinedTextFieldKt;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.internal.FloatProducer;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Recompose restart lambda: re-invokes the outlined text field layout with the same captured
 * arguments.
 */
public final class OutlinedTextFieldComposable2 implements Function2 {
    public final Function2 textField;
    public final ComposableLambdaImpl leadingIcon;
    public final ComposableLambdaImpl trailingIcon;
    public final ComposableLambdaImpl prefix;
    public final ComposableLambdaImpl suffix;
    public final ComposableLambdaImpl placeholder;
    public final ComposableLambdaImpl label;
    public final boolean enabled;
    public final TextFieldLabelPosition.Attached labelPosition;
    public final FloatProducer labelProgress;
    public final Function1 labelTransform;
    public final ComposableLambdaImpl supportingText;
    public final ComposableLambdaImpl container;
    public final PaddingValuesImpl contentPadding;
    public final int changed;
    public final int changedDefault;

    public OutlinedTextFieldComposable2(Function2 textField, ComposableLambdaImpl leadingIcon, ComposableLambdaImpl trailingIcon, ComposableLambdaImpl prefix, ComposableLambdaImpl suffix, ComposableLambdaImpl placeholder, ComposableLambdaImpl label, boolean enabled, TextFieldLabelPosition.Attached labelPosition, FloatProducer labelProgress, Function1 labelTransform, ComposableLambdaImpl supportingText, ComposableLambdaImpl container, PaddingValuesImpl contentPadding, int changed, int changedDefault) {
        this.textField = textField;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.prefix = prefix;
        this.suffix = suffix;
        this.placeholder = placeholder;
        this.label = label;
        this.enabled = enabled;
        this.labelPosition = labelPosition;
        this.labelProgress = labelProgress;
        this.labelTransform = labelTransform;
        this.supportingText = supportingText;
        this.container = container;
        this.contentPadding = contentPadding;
        this.changed = changed;
        this.changedDefault = changedDefault;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        // The low bit 1 is OR-ed into changed to force this call to recompose rather than skip;
        // changedDefault is passed without it. The arguments must stay in the callee's parameter
        // order, since reordering same-typed lambdas would silently swap slots.
        OutlinedTextFieldKt.a(this.textField, this.leadingIcon, this.trailingIcon, this.prefix, this.suffix, this.placeholder, this.label, this.enabled, this.labelPosition, this.labelProgress, this.labelTransform, this.supportingText, this.container, this.contentPadding, composer, RecomposeScopeImplKt.a(this.changed | 1), RecomposeScopeImplKt.a(this.changedDefault));
        return Unit.INSTANCE;
    }
}
