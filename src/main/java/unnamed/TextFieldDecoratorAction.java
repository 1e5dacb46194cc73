package unnamed;

/**
 * Text field node action selected by id; cases that return nothing give Unit.
 */
public final class TextFieldDecoratorAction implements kotlin.jvm.functions.Function0 {
    public final byte id;
    public final androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode node;

    public TextFieldDecoratorAction(androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode textfielddecoratormodifiernode, byte b) {
        this.id = b;
        this.node = textfielddecoratormodifiernode;
    }

    @Override
    public final java.lang.Object invoke() {
        java.lang.Object obj = kotlin.Unit.INSTANCE;
        androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode textfielddecoratormodifiernode = this.node;
        switch (id) {
            case 0:
                return PrivateLambdas.invoke(androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode.class, "onKeyEvent_ZmokQxo$lambda$0", null, textfielddecoratormodifiernode);
            case 1:
                androidx.compose.ui.node.DelegatableNodeKt.requestAutofill(textfielddecoratormodifiernode);
                break;
            case 2:
                androidx.compose.ui.node.DelegatableNodeKt.requestAutofill(textfielddecoratormodifiernode);
                break;
            case 3:
                return androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt.getReceiveContentConfiguration(textfielddecoratormodifiernode);
            case 4:
                // Picks b when receive-content configuration exists, otherwise a.
                if (androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt.getReceiveContentConfiguration(textfielddecoratormodifiernode) != null) {
                    return PrivateLambdas.field(androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierKt.class, "MediaTypesAll", null);
                }
                return PrivateLambdas.field(androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierKt.class, "MediaTypesText", null);
            case 5:
                if (PrivateLambdas.field(androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode.class, "inputSessionJob", textfielddecoratormodifiernode) != null) {
                    ((androidx.compose.ui.platform.SoftwareKeyboardController) PrivateLambdas.invoke(androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode.class, "requireKeyboardController", textfielddecoratormodifiernode)).show();
                } else {
                    PrivateLambdas.invoke(androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierNode.class, "startInputSession", textfielddecoratormodifiernode, true);
                }
                break;
            default:
                // Any id above 5 sets the toolbar state to Selection.
                textfielddecoratormodifiernode.getTextFieldSelectionState().updateTextToolbarState(androidx.compose.foundation.text.input.internal.selection.TextToolbarState.Selection);
                break;
        }
        return obj;
    }
}
