package unnamed;

import androidx.compose.foundation.gestures.ScrollableNode;
import androidx.compose.ui.focus.FocusStateImpl;
import androidx.compose.ui.focus.FocusTargetModifierNode;
import androidx.compose.ui.focus.FocusTargetNode;
import androidx.compose.ui.node.DelegatableNodeKt;

import kotlin.jvm.functions.Function0;

/**
 * Supplies a value for a scrollable node, chosen by variant. Every variant other than 0 returns
 * the focused rectangle, or null when the node is detached or nothing inside it has focus.
 */
public final class ScrollFocusRectProvider implements Function0 {
    public final byte variant;
    public final ScrollableNode node;

    public ScrollFocusRectProvider(ScrollableNode scrollableNode, byte b) {
        this.variant = b;
        this.node = scrollableNode;
    }

    @Override
    public final Object invoke() {
        byte b = this.variant;
        ScrollableNode scrollableNode = this.node;
        switch (b) {
            case 0:
                return scrollableNode.n;
            default:
                FocusTargetModifierNode focusTargetModifierNode = scrollableNode.P;
                if (!focusTargetModifierNode.getNode().n) {
                    return null;
                }
                FocusStateImpl focusState = (FocusStateImpl) focusTargetModifierNode.Y();
                if (!focusState.b()) {
                    return null;
                }
                // When this target itself has focus, its own rectangle is used. Otherwise the
                // rectangle of the focused descendant is taken relative to this node's layout.
                if (focusState.a()) {
                    return ((FocusTargetNode) focusTargetModifierNode).z2(null);
                }
                FocusTargetNode focusedNode = DelegatableNodeKt.h(focusTargetModifierNode).getFocusOwner().f();
                if (focusedNode != null) {
                    return focusedNode.z2(DelegatableNodeKt.f(focusTargetModifierNode));
                }
                return null;
        }
    }
}
