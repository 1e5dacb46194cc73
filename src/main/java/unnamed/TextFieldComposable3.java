package unnamed;

import androidx.compose.foundation.relocation.BringIntoViewRequester;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.TextFieldScrollerPosition;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.text.input.VisualTransformation;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Wraps the text field inner content in a composable lambda and passes it to the outer decoration
 * content.
 */
public final class TextFieldComposable3 implements Function2 {
    public final LegacyTextFieldState state;
    public final TextStyle textStyle;
    public final boolean singleLine;
    public final Function1 onValueChange;
    public final boolean enabled;
    public final TextFieldValue value;
    public final ComposableLambdaImpl content;
    public final int maxLines;
    public final TextFieldScrollerPosition scrollerPosition;
    public final BringIntoViewRequester bringIntoViewRequester;
    public final VisualTransformation visualTransformation;
    public final Modifier decorationModifier;
    public final Density density;
    public final TextFieldSelectionManager selectionManager;
    public final Modifier cursorModifier;
    public final Modifier modifier;
    public final Modifier textModifier;
    public final OffsetMapping offsetMapping;

    public TextFieldComposable3(ComposableLambdaImpl composableLambdaImpl, LegacyTextFieldState legacyTextFieldState, TextStyle textStyle, int singleLine, int maxLines, TextFieldScrollerPosition textFieldScrollerPosition, TextFieldValue textFieldValue, VisualTransformation visualTransformation, Modifier modifier, Modifier decorationModifier, Modifier textModifier, Modifier cursorModifier, BringIntoViewRequester bringIntoViewRequester, TextFieldSelectionManager textFieldSelectionManager, boolean enabled, Function1 function1, OffsetMapping offsetMapping, Density density) {
        this.content = composableLambdaImpl;
        this.state = legacyTextFieldState;
        this.textStyle = textStyle;
        // singleLine comes in as an int and is stored as a boolean, non-zero meaning true. invoke
        // converts it back to 1 or 0.
        this.singleLine = singleLine != 0;
        this.maxLines = maxLines;
        this.scrollerPosition = textFieldScrollerPosition;
        this.value = textFieldValue;
        this.visualTransformation = visualTransformation;
        this.modifier = modifier;
        this.decorationModifier = decorationModifier;
        this.textModifier = textModifier;
        this.cursorModifier = cursorModifier;
        this.bringIntoViewRequester = bringIntoViewRequester;
        this.selectionManager = textFieldSelectionManager;
        this.enabled = enabled;
        this.onValueChange = function1;
        this.offsetMapping = offsetMapping;
        this.density = density;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object flags) {
        Composer composer = (Composer) obj;
        int intValue = ((Integer) flags).intValue();
        // Bit 1 of the flags asks for forced recomposition, and (flags & 3) == 2 means nothing
        // changed, so the body may be skipped.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
            // The key -44346382 identifies this lambda across recompositions and must not change
            // between them, or the remembered state is lost. 6 is the changed flag given to
            // content.
            this.content.invoke(ComposableLambdaKt.b(-44346382, new androidx.compose.foundation.text.a(this.state, this.textStyle, this.singleLine ? 1 : 0, this.maxLines, this.scrollerPosition, this.value, this.visualTransformation, this.modifier, this.decorationModifier, this.textModifier, this.cursorModifier, this.bringIntoViewRequester, this.selectionManager, this.enabled, this.onValueChange, this.offsetMapping, this.density), composer), composer, (Integer) 6);
        } else {
            composer.K();
        }
        return Unit.INSTANCE;
    }
}
