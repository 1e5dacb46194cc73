package unnamed;

import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.platform.SoftwareKeyboardController;
import androidx.compose.ui.text.input.ImeAction;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Text-field semantic actions chosen by kind; kinds 0 and 4 return Unit, every other kind returns
 * TRUE.
 */
public final class TextFieldActions implements Function0 {
    public final CoreTextFieldSemanticsModifierNode node;
    public final byte kind;

    public TextFieldActions(CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode, byte b) {
        this.kind = b;
        this.node = coreTextFieldSemanticsModifierNode;
    }

    @Override
    public final Object invoke() {
        CoreTextFieldSemanticsModifierNode coreTextFieldSemanticsModifierNode = this.node;
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        if (b == 0) {
            DelegatableNodeKt.d(coreTextFieldSemanticsModifierNode);
            return unit;
        } else if (b == 1) {
            coreTextFieldSemanticsModifierNode.w.e(true);
        } else if (b == 2) {
            coreTextFieldSemanticsModifierNode.w.a(true);
        } else if (b == 3) {
            coreTextFieldSemanticsModifierNode.w.c();
        } else if (b == 4) {
            DelegatableNodeKt.d(coreTextFieldSemanticsModifierNode);
            return unit;
        } else if (b == 5) {
            coreTextFieldSemanticsModifierNode.w.p();
        } else if (b == 6) {
            LegacyFieldCallback legacyFieldCallback = coreTextFieldSemanticsModifierNode.s.w;
            // The stored int is wrapped as an ImeAction before the callback gets it.
            int i = coreTextFieldSemanticsModifierNode.x.e;
            legacyFieldCallback.invoke(new ImeAction(i));
        } else {
            LegacyTextFieldState legacyTextFieldState = coreTextFieldSemanticsModifierNode.s;
            FocusRequester focusRequester = coreTextFieldSemanticsModifierNode.y;
            // If the field already reports true, only the software keyboard is shown (skipped when
            // no controller exists); otherwise focus is requested instead.
            if (legacyTextFieldState.b()) {
                SoftwareKeyboardController softwareKeyboardController = legacyTextFieldState.c;
                if (softwareKeyboardController != null) {
                    softwareKeyboardController.show();
                }
            } else {
                FocusRequester.a(focusRequester);
            }
        }
        return Boolean.TRUE;
    }
}
