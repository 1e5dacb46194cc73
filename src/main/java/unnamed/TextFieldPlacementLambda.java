package unnamed;

import androidx.compose.foundation.text.input.internal.TextFieldCoreModifierNode;
import androidx.compose.ui.layout.MeasureScope;
import androidx.compose.ui.layout.Placeable;

import kotlin.jvm.functions.Function1;

/**
 * Placement callback for the text field core node; the index and placeable passed in are not kept.
 */
public final class TextFieldPlacementLambda implements Function1 {

    public final TextFieldCoreModifierNode node;
    public final MeasureScope measureScope;
    public final byte kind;

    public TextFieldPlacementLambda(TextFieldCoreModifierNode textFieldCoreModifierNode, int i, Placeable placeable, MeasureScope measureScope, byte b) {
        this.kind = b;
        this.node = textFieldCoreModifierNode;
        this.measureScope = measureScope;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope placementScope = (Placeable.PlacementScope) obj;
        TextFieldCoreModifierNode textFieldCoreModifierNode = this.node;
        switch (this.kind) {
            case 0:
                // Both kinds only null-check the node field t and then throw, so invoking this
                // never places anything.
                textFieldCoreModifierNode.t.getClass();
                throw null;
            default:
                textFieldCoreModifierNode.t.getClass();
                throw null;
        }
    }
}
