package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Brush;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.ImeOptions;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Holds every argument of a text field call so the scope can run it again with the same values.
 */
public final class BasicTextFieldLambda2 implements Function2 {
    public final int changedFlags;
    public final Function1 onValueChange;
    public final TextStyle textStyle;
    public final VisualTransformation visualTransformation;
    public final Function1 onTextLayout;
    public final MutableInteractionSource interactionSource;
    public final boolean enabled;
    public final Modifier modifier;
    public final boolean readOnly;
    public final KeyboardActions keyboardActions;
    public final boolean singleLine;
    public final int changedFlagsExtra;
    public final TextFieldValue value;
    public final Brush cursorBrush;
    public final int maxLines;
    public final ImeOptions imeOptions;

    public BasicTextFieldLambda2(TextFieldValue value, Function1 onValueChange, Modifier modifier, TextStyle textStyle, VisualTransformation visualTransformation, Function1 onTextLayout, MutableInteractionSource interactionSource, Brush cursorBrush, boolean enabled, int maxLines, int readOnly, ImeOptions imeOptions, KeyboardActions keyboardActions, boolean singleLine, ComposableLambdaImpl decorationBox, int changedFlags, int changedFlagsExtra) {
        this.value = value;
        this.onValueChange = onValueChange;
        this.modifier = modifier;
        this.textStyle = textStyle;
        this.visualTransformation = visualTransformation;
        this.onTextLayout = onTextLayout;
        this.interactionSource = interactionSource;
        this.cursorBrush = cursorBrush;
        this.enabled = enabled;
        this.maxLines = maxLines;
        // readOnly comes in as an int flag and is kept as a boolean, then passed back as 1 or 0.
        this.readOnly = readOnly != 0;
        this.imeOptions = imeOptions;
        this.keyboardActions = keyboardActions;
        this.singleLine = singleLine;
        this.decorationBox = decorationBox;
        this.changedFlags = changedFlags;
        this.changedFlagsExtra = changedFlagsExtra;
    }

    public final ComposableLambdaImpl decorationBox;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        // The low bit forces the call to recompose instead of being skipped; the extra flags are
        // passed without it.
        int changed = RecomposeScopeImplKt.a(this.changedFlags | 1);
        int changedExtra = RecomposeScopeImplKt.a(this.changedFlagsExtra);
        ComposableLambdaImpl composableLambdaImpl = this.decorationBox;
        CoreTextFieldKt.a(this.value, this.onValueChange, this.modifier, this.textStyle, this.visualTransformation, this.onTextLayout, this.interactionSource, this.cursorBrush, this.enabled, this.maxLines, this.readOnly ? 1 : 0, this.imeOptions, this.keyboardActions, this.singleLine, composableLambdaImpl, composer, changed, changedExtra);
        return Unit.INSTANCE;
    }
}
