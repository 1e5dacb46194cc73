package unnamed

import androidx.compose.foundation.text.modifiers.MultiParagraphLayoutCache
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.node.DrawModifierNodeKt
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextLayoutInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle

/**
 * The kind value chooses the branch: 0 collects a layout result, 1 sets substitution text, and any
 * other value sets the substitution flag.
 */
class TextAnnotatedStringAction(
    val node: TextAnnotatedStringNode,
    val kind: Byte
) : Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (kind.toInt()) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val list = p1 as MutableList<TextLayoutResult>
                // With no cached layout, nothing is added to the list and false comes back.
                val multiParagraph = node.x2().o
                var textLayoutResult: TextLayoutResult? = null
                if (multiParagraph != null) {
                    val layoutInput = multiParagraph.a
                    // The layout input is copied with the node's current style, with the color set
                    // to Color.g, so the result reflects the style now set on the node.
                    textLayoutResult = TextLayoutResult(
                                TextLayoutInput(layoutInput.a, TextStyle.f(node.p, Color.g, 0L, 0L, 0, 0L, 16777214), layoutInput.c, layoutInput.d, layoutInput.e, layoutInput.f, layoutInput.g, layoutInput.h, layoutInput.i, layoutInput.j), multiParagraph.b, multiParagraph.c)
                    list.add(textLayoutResult)
                }
                // The return value tells the caller whether a result was appended to the list.
                val result = textLayoutResult != null
                return result
            }

            1 -> {
                val text = p1 as AnnotatedString
                val oldValue = node.B
                if (oldValue != null) {
                    // An equal text leaves the cache and its layout as they are, but the
                    // invalidation calls below still run.
                    if (text != oldValue.b) {
                        oldValue.b = text
                        val multiParagraphLayoutCache = oldValue.d
                        if (multiParagraphLayoutCache != null) {
                            multiParagraphLayoutCache.a = text
                            // Every cache parameter is copied again from the node, so a cache made
                            // earlier picks up any later change to the node's settings.
                            multiParagraphLayoutCache.f(node.p)
                            multiParagraphLayoutCache.b = node.q
                            multiParagraphLayoutCache.c = node.s
                            multiParagraphLayoutCache.d = node.t
                            multiParagraphLayoutCache.e = node.u_2
                            multiParagraphLayoutCache.f = node.v
                            multiParagraphLayoutCache.g = emptyList()
                            multiParagraphLayoutCache.h = node.x
                            // Mark the layout dirty and drop the cached results
                            multiParagraphLayoutCache.s = multiParagraphLayoutCache.s shl 2 or 2L
                            // The cached results are cleared together with the dirty mark, so the
                            // next layout call has to measure again.
                            multiParagraphLayoutCache.m = null
                            multiParagraphLayoutCache.o = null
                            multiParagraphLayoutCache.q = -1
                            multiParagraphLayoutCache.p = -1
                            multiParagraphLayoutCache.r = null
                        }
                    }
                } else {
                    // The first substitution builds its own cache from the node's settings, and
                    // the node's own cache is left alone.
                    val newValue = TextAnnotatedStringNode.TextSubstitutionValue(
                        node.o,
                        text
                    )
                    val cache = MultiParagraphLayoutCache(
                        text, node.p, node.q, node.s, node.t, node.u_2, node.v, emptyList(), node.x
                    )
                    // The new cache gets the k value from the node's cache before it is stored.
                    cache.d(node.x2().k)
                    newValue.d = cache
                    node.B = newValue
                }
                // Both calls on the node from DelegatableNodeKt.g and the draw invalidation run
                // after either path of this branch.
                DelegatableNodeKt.g(node).W()
                DelegatableNodeKt.g(node).V()
                DrawModifierNodeKt.a(node)
                return true
            }

            else -> {
                val boolean = p1 as Boolean
                val layoutResult = node.B
                // Without a substitution value the flag has nowhere to be stored, so nothing is
                // invalidated and false comes back.
                if (layoutResult != null) {
                    layoutResult.c = boolean
                    DelegatableNodeKt.g(node).W()
                    DelegatableNodeKt.g(node).V()
                    DrawModifierNodeKt.a(node)
                    return true
                }
                return false
            }
        }
    }
}
