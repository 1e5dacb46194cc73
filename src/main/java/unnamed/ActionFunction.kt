package unnamed

import androidx.collection.MutableObjectIntMap
import androidx.compose.foundation.ScrollNode
import androidx.compose.foundation.text.input.TextFieldBuffer
import androidx.compose.foundation.text.input.internal.ImeEditCommand_androidKt
import androidx.compose.runtime.Composition
import androidx.compose.runtime.CompositionImpl
import androidx.compose.runtime.DerivedState
import androidx.compose.runtime.RecomposeScopeImpl
import androidx.compose.runtime.SnapshotMutableIntStateImpl
import androidx.compose.runtime.collection.ScopeMap
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.text.TextRange
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.services.search.StringSearchService
import org.readium.r2.shared.util.resource.content.ResourceContentExtractor

/**
 * Function that runs one of several small actions, chosen by [kind], on the values it holds.
 */
class ActionFunction(val first: Any?, val limit: Int, val second: Any?,
    val kind: Byte) : Function1<Any?, Any?> {

    /**
     * Text goes to the first slot and the list to the second, matching kind 0.
     */
    constructor(limit: Int, text: String,
        list: ArrayList<*>) : this(text, limit, list, 0.toByte())

    constructor(limit: Int,
        algorithm: StringSearchService.Algorithm, factory: ResourceContentExtractor.Factory) : this(algorithm, limit, factory, 3.toByte())

    override fun invoke(p0: Any?): Any? {
        @Suppress("UNCHECKED_CAST")
        when (kind.toInt()) {
            0 -> {
                val textToBeInserted = first as String
                val annotations = second as ArrayList<*>
                val textFieldBuffer = p0 as TextFieldBuffer
                // With a non-null value here, the start and end packed into one Long replace the
                // target range.
                val c = textFieldBuffer.c
                if (c != null) {
                    val packed = c.a
                    // The upper 32 bits are the start and the lower 32 bits the end; for example
                    // 0x0000000300000007 gives start 3 and end 7.
                    val start = (packed shr 32).toInt()

                    val end = (packed and 0xffffffffL).toInt()

                    ImeEditCommand_androidKt.b(textFieldBuffer, start, end, textToBeInserted)

                    // Inserting empty text skips the second call on the buffer.
                    if (textToBeInserted.isNotEmpty()) {
                        textFieldBuffer.c(annotations, start, textToBeInserted.length + start)
                    }
                } else {
                    // Without that value, the current selection from the buffer's range is
                    // replaced.
                    val g = TextRange.g(textFieldBuffer.b)

                    ImeEditCommand_androidKt.b(

                        textFieldBuffer,
                        g,
                        TextRange.f(textFieldBuffer.b),
                        textToBeInserted,
                    )

                    if (textToBeInserted.isNotEmpty()) {
                        textFieldBuffer.c(annotations, g, textToBeInserted.length + g)
                    }
                }

                // The edit leaves the cursor just after the new text. A positive limit counts from
                // there (1 keeps it there), zero or less from the new text's start; the result is
                // kept inside the buffer.
                var newCursor = TextRange.g(textFieldBuffer.b) + limit - 1

                if (limit <= 0) {
                    newCursor = TextRange.g(textFieldBuffer.b) + limit - textToBeInserted.length
                }

                textFieldBuffer.selection = TextRange(newCursor.coerceIn(0, textFieldBuffer.length))
                return Unit
            }
            1 -> {
                val recomposeScopeImpl = first as RecomposeScopeImpl
                val mutableObjectIntMap = second as MutableObjectIntMap<Any?>
                val composition = p0 as Composition

                // Runs only when the scope's stored value equals limit, the map is the scope's own
                // and the composition is a CompositionImpl.
                if (recomposeScopeImpl.e == limit && mutableObjectIntMap == recomposeScopeImpl.f && composition is CompositionImpl) {
                    val array = mutableObjectIntMap.a
                    // Each Long packs eight one-byte slots; size is the index of the last group to
                    // scan.
                    val size = array.size - 2

                    if (size >= 0) {
                        var i = 0
                        while (true) {
                            var value = array[i]
                            // Skips a group with no full slot; the high-bit mask tests all eight
                            // bytes at once.
                            if ((value.inv() shl 7) and value and -9187201950435737472L != -9187201950435737472L) {
                                // The last group may be partly used; n is 7 for it and 8 for the
                                // others.
                                val n = 8 - ((i - size).inv().ushr(31))
                                for (idx in 0 until n) {
                                    // A byte below 128 marks a full slot.
                                    if (value and 255L < 128L) {
                                        val arrayIdx = (i shl 3) + idx
                                        val key = mutableObjectIntMap.b[arrayIdx]
                                        // Entries whose stored int differs from limit are removed;
                                        // equal entries are kept.
                                        val removeRead = mutableObjectIntMap.c[arrayIdx] != limit

                                        if (removeRead) {
                                            val compositionImpl = composition
                                            ScopeMap.c(compositionImpl.g, key, recomposeScopeImpl)

                                            if (key is DerivedState<*>) {
                                                // A derived state is dropped from the second map
                                                // only when no scope still reads it.
                                                if (!compositionImpl.g.c(key)) {
                                                    ScopeMap.d(compositionImpl.j, key)
                                                }

                                                val g = recomposeScopeImpl.g
                                                if (g != null) {
                                                    g.m(key)
                                                }
                                            }
                                        }

                                        if (removeRead) {
                                            mutableObjectIntMap.e(arrayIdx)
                                        }
                                    }
                                    value = value shr 8
                                }
                                // A partial group means the scan is done.
                                if (n != 8) break
                            }

                            if (i == size) {
                                break
                            }
                            i++
                        }
                    }
                }
                return Unit
            }
            2 -> {
                val scrollNode = first as ScrollNode
                val placeable = second as Placeable
                val placementScope = p0 as Placeable.PlacementScope
                // The scroll value is clamped to 0..limit; for example with limit 200, 250 becomes
                // 200 and -5 becomes 0.
                var l = (scrollNode.o.a as SnapshotMutableIntStateImpl).f()

                if (l < 0) {
                    l = 0
                }
                if (l > limit) {
                    l = limit
                }
                var absX = -l
                var absY = 0

                // For vertical scrolling the offset moves to y, otherwise it is applied to x.
                if (scrollNode.p) {
                    absY = absX
                    absX = 0
                }
                // The flag is set only around this one placement and cleared straight after.
                placementScope.a = true
                Placeable.PlacementScope.y(placementScope, placeable, absX, absY, null, 12)
                placementScope.a = false
                return Unit
            }
            else -> {
                // Kind 3 and every other kind build the search service from the stored algorithm,
                // factory and limit.
                return StringSearchService.Companion.a(limit, first as StringSearchService.Algorithm,
                    second as ResourceContentExtractor.Factory, p0 as Publication.Service.Context)
            }
        }
    }
}
