package unnamed;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.material3.TextFieldLabelPosition;
import androidx.compose.material3.internal.TextFieldImplKt;
import androidx.compose.material3.internal.TextFieldType;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of one TextFieldImplKt.a call so Compose can rerun it with the same values
 * when this scope recomposes.
 */
public final class TextFieldComposable2 implements Function2 {
    /**
     * Recompose bitmask from the original call; defaultFlags marks which parameters used default
     * values.
     */
    public final int changed;
    public final PaddingValuesImpl contentPadding;
    public final TextFieldColors colors;
    public final ComposableLambdaImpl container;
    public final int defaultFlags;
    public final boolean enabled;
    public final Function2 leading;
    public final InteractionSource interactionSource;
    public final CharSequence label;
    public final TextFieldLabelPosition.Attached labelPosition;
    public final boolean readOnly;
    public final boolean singleLine;
    public final TextFieldType type;
    public final ComposableLambdaImpl prefix;
    public final ComposableLambdaImpl suffix;
    public final ComposableLambdaImpl placeholder;
    public final ComposableLambdaImpl supporting;
    public final ComposableLambdaImpl trailing;

    public TextFieldComposable2(TextFieldType type, CharSequence label, Function2 leading, TextFieldLabelPosition.Attached labelPosition, ComposableLambdaImpl prefix, ComposableLambdaImpl suffix, ComposableLambdaImpl placeholder, ComposableLambdaImpl supporting, ComposableLambdaImpl trailing, boolean enabled, boolean readOnly, boolean singleLine, InteractionSource interactionSource, PaddingValuesImpl contentPadding, TextFieldColors colors, ComposableLambdaImpl container, int changed, int defaultFlags) {
        this.type = type;
        this.label = label;
        this.leading = leading;
        this.labelPosition = labelPosition;
        this.prefix = prefix;
        this.suffix = suffix;
        this.placeholder = placeholder;
        this.supporting = supporting;
        this.trailing = trailing;
        this.enabled = enabled;
        this.readOnly = readOnly;
        this.singleLine = singleLine;
        this.interactionSource = interactionSource;
        this.contentPadding = contentPadding;
        this.colors = colors;
        this.container = container;
        this.changed = changed;
        this.defaultFlags = defaultFlags;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer3 = (Composer) composerArg;
        ((Integer) changedArg).getClass();
        final TextFieldType type = this.type;
        final CharSequence label = this.label;
        final ComposableLambdaImpl container = this.container;
        TextFieldLabelPosition.Attached labelPosition = this.labelPosition;
        final ComposableLambdaImpl prefix = this.prefix;
        final ComposableLambdaImpl suffix = this.suffix;
        final ComposableLambdaImpl placeholder = this.placeholder;
        final ComposableLambdaImpl supporting = this.supporting;
        final ComposableLambdaImpl trailing = this.trailing;
        final boolean enabled = this.enabled;
        final boolean readOnly = this.readOnly;
        final boolean singleLine = this.singleLine;
        final InteractionSource interactionSource = this.interactionSource;
        final PaddingValuesImpl contentPadding = this.contentPadding;
        final TextFieldColors colors = this.colors;
        final Function2 leading = this.leading;

        // Bit 1 is forced on and the mask passed through RecomposeScopeImplKt.a, so the rerun call
        // does not skip using the stale recorded mask.
        final int $changed = 1 | this.changed;
        int $defaultCheck = this.defaultFlags;
        final int $default = $defaultCheck;
        int updatedChanged = RecomposeScopeImplKt.a($changed);
        int updatedDefault = RecomposeScopeImplKt.a($default);
        // The arguments must stay in this order and match the parameters of TextFieldImplKt.a;
        // swapping any two composable slots changes which lambda fills which part of the field.
        TextFieldImplKt.a(
                type,
                label,
                leading,
                labelPosition,
                prefix,
                suffix,
                placeholder,
                supporting,
                trailing,
                enabled,
                readOnly,
                singleLine,
                interactionSource,
                contentPadding,
                colors,
                container,
                composer3,
                updatedChanged,
                updatedDefault);
        return Unit.INSTANCE;
    }
}
