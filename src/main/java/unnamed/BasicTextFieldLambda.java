package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.BasicTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of a BasicTextField call so the same field can be recomposed from this
 * object alone.
 */
public final class BasicTextFieldLambda implements Function2 {
    public final TextFieldValue fieldValue;
    public final Function1 onValueChange;
    public final Modifier modifier;
    public final boolean enabled;
    public final TextStyle textStyle;
    public final KeyboardOptions keyboardOptions;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    public final int maxLines;
    public final boolean readOnly;
    public final VisualTransformation visualTransformation;
    public final Function1 onTextLayout;
    public final MutableInteractionSource interactionSource;
    public final Brush cursorBrush;
    public final ComposableLambdaImpl decorationBox;
    public final int changedBits;
    public final int defaultBits;
    public final short extraBits;

    /**
     * readOnly arrives as an int, where non-zero means true; extraBits is narrowed to a short, so
     * only its low 16 bits survive.
     */
    public BasicTextFieldLambda(TextFieldValue fieldValue, Function1 onValueChange, Modifier modifier,
                                boolean enabled, TextStyle textStyle, KeyboardOptions keyboardOptions,
                                KeyboardActions keyboardActions, boolean singleLine, int maxLines,
                                int readOnly, VisualTransformation visualTransformation, Function1 onTextLayout,
                                MutableInteractionSource interactionSource, Brush cursorBrush,
                                ComposableLambdaImpl decorationBox, int changedBits, int defaultBits, int extraBits) {
        // The arguments are stored unchanged, and invoke passes them on in the same order, so this
        // order must match the BasicTextFieldKt.a parameter list.
        this.fieldValue = fieldValue;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.enabled = enabled;
        this.textStyle = textStyle;
        this.keyboardOptions = keyboardOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.readOnly = readOnly != 0;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.decorationBox = decorationBox;
        this.changedBits = changedBits;
        this.defaultBits = defaultBits;
        this.extraBits = (short) extraBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedInt) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedInt).getClass();
        // changedBits gets the lowest flag set and defaultBits is passed through
        // updateChangedFlags, the same way ComposableTextLambda treats its flags.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(defaultBits);
        BasicTextFieldKt.a(fieldValue, onValueChange, modifier, enabled, textStyle, keyboardOptions, keyboardActions,
                singleLine, maxLines, readOnly ? 1 : 0, visualTransformation, onTextLayout, interactionSource,
                cursorBrush, decorationBox, composer, changed, changed1, extraBits);
        return Unit.INSTANCE;
    }
}
