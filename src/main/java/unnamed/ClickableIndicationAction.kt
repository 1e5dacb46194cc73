package unnamed

import androidx.compose.foundation.AbstractClickableNode
import androidx.compose.foundation.Indication
import androidx.compose.foundation.IndicationKt
import androidx.compose.foundation.IndicationNodeFactory
import androidx.compose.foundation.internal.InlineClassHelperKt
import androidx.compose.ui.node.CompositionLocalConsumerModifierNodeKt
import androidx.compose.ui.node.DelegatableNode

/**
 * Kind 0 re-reads LocalIndication for node. Every other kind calls w and reports true.
 */
class ClickableIndicationAction(val node: AbstractClickableNode, val kind: Byte) : () -> Any? {
    override fun invoke(): Any? =
        when (kind.toInt()) {
            0 -> {
                val indication = CompositionLocalConsumerModifierNodeKt.a(node, IndicationKt.a) as Indication?
                if (indication !is IndicationNodeFactory) {
                    InlineClassHelperKt.a("clickable only supports IndicationNodeFactory instances provided to LocalIndication, but Indication was provided instead. Either migrate the Indication implementation to implement IndicationNodeFactory, or use the other clickable overload that takes an Indication parameter, and explicitly pass LocalIndication.current there. The Indication instance provided here was: "
                            + indication)
                }
                // A null previous factory means this is the first assignment, so no existing node
                // is torn down.
                val previous = node.y
                val factory = indication as IndicationNodeFactory?
                node.y = factory
                // a changed factory replaces the current indication node
                if (previous != null && factory != previous) {
                    val delegate: DelegatableNode? = node.A
                    // With no delegate and H set, only y is updated and no node is recreated.
                    if (delegate == null) {
                        if (!node.H) {
                            node.A = null
                            node.G2()
                        }
                    } else {
                        // The old delegate is removed before A is cleared and G2 runs.
                        node.x2(delegate)
                        node.A = null
                        node.G2()
                    }
                }
                Unit
            }
            else -> {
                node.w.invoke()
                true
            }
        }
}
