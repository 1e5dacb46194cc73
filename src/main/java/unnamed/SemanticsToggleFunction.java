package unnamed;

import androidx.compose.material3.internal.ParentSemanticsNode;
import androidx.compose.ui.autofill.FillableData;
import androidx.compose.ui.node.DelegatableNodeKt;
import androidx.compose.ui.node.TraversableNode;
import androidx.compose.ui.semantics.SemanticsPropertiesKt;
import androidx.compose.ui.semantics.SemanticsPropertyReceiver;
import androidx.compose.ui.state.ToggleableState;

import kotlin.jvm.functions.Function1;

/**
 * Semantics callback; kind 0 applies a parent semantics node, any other kind maps fillable data to
 * a toggleable state.
 */
public final class SemanticsToggleFunction implements Function1 {
    public final byte kind;
    public final SemanticsPropertyReceiver receiver;

    public SemanticsToggleFunction(SemanticsPropertyReceiver semanticsPropertyReceiver, byte kind) {
        this.kind = kind;
        this.receiver = semanticsPropertyReceiver;
    }

    /**
     * Both branches are identical: a null value leaves the state unset and returns false,
     * otherwise sets On or Off and returns true.
     */
    private Object applyToggleableState(Object obj) {
        switch (this.kind) {
            case 1:
                Boolean b = ((FillableData) obj).b();
                if (b != null) {
                    SemanticsPropertiesKt.setToggleableState(this.receiver, b.booleanValue() ? ToggleableState.On : ToggleableState.Off);
                }
                return Boolean.valueOf(b != null);
            default:
                Boolean b2 = ((FillableData) obj).b();
                if (b2 != null) {
                    SemanticsPropertiesKt.setToggleableState(this.receiver, b2.booleanValue() ? ToggleableState.On : ToggleableState.Off);
                }
                return Boolean.valueOf(b2 != null);
        }
    }

    private Object applyParentSemantics(Object obj) {
        TraversableNode traversableNode = (TraversableNode) obj;
        ParentSemanticsNode parentSemanticsNode = (ParentSemanticsNode) traversableNode;
        // The flag is set before the node's semantics block runs on the receiver, then the owning
        // layout node is invalidated.
        parentSemanticsNode.p = true;
        parentSemanticsNode.o.invoke(this.receiver);
        DelegatableNodeKt.g(parentSemanticsNode).W();
        // Returning false stops the traversal at this first parent.
        return Boolean.FALSE;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return applyParentSemantics(obj);
            default:
                return applyToggleableState(obj);
        }
    }
}
