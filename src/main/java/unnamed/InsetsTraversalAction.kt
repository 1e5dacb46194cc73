package unnamed

import androidx.compose.foundation.layout.InsetsConsumingModifierNode
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.ui.node.TraversableNode

/** Traversal callback that hands insets between [source] and the visited node; [kind] selects the direction. */
class InsetsTraversalAction(@JvmField val source: InsetsConsumingModifierNode, @JvmField val kind: Byte) : (Any?) -> Any? {

    override fun invoke(child: Any?): Any? {
        val node = child as TraversableNode
        return when (kind.toInt()) {
            // Pushes source's insets into the visited node and skips its subtree; x2 runs only
            // when the value changed, avoiding needless work for equal insets.
            0 -> { val other = node as InsetsConsumingModifierNode
                val insets: WindowInsets = source.p
                if (other.o != insets) { other.o = insets
                    other.x2() }
                TraversableNode.Companion.TraverseDescendantsAction.SkipSubtreeAndContinueTraversal }
            else -> { source.o = (node as InsetsConsumingModifierNode).p; false }
        }
    }
}
