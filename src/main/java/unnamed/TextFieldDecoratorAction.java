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
                return textfielddecoratormodifiernode.z2(textfielddecoratormodifiernode.v.a());
            case 1:
                androidx.compose.ui.node.DelegatableNodeKt.d(textfielddecoratormodifiernode);
                break;
            case 2:
                androidx.compose.ui.node.DelegatableNodeKt.d(textfielddecoratormodifiernode);
                break;
            case 3:
                return androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt.a(textfielddecoratormodifiernode);
            case 4:
                // Picks b when receive-content configuration exists, otherwise a.
                if (androidx.compose.foundation.content.internal.ReceiveContentConfigurationKt.a(textfielddecoratormodifiernode) != null) {
                    return androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierKt.b;
                }
                return androidx.compose.foundation.text.input.internal.TextFieldDecoratorModifierKt.a;
            case 5:
                if (textfielddecoratormodifiernode.I != null) {
                    textfielddecoratormodifiernode.D2().show();
                } else {
                    textfielddecoratormodifiernode.E2(true);
                }
                break;
            default:
                // Any id above 5 sets the toolbar state to Selection.
                textfielddecoratormodifiernode.s.v(androidx.compose.foundation.text.input.internal.selection.TextToolbarState.Selection);
                break;
        }
        return obj;
    }
}
