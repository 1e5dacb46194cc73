/*
 * Returns whatever the Ref holds at call time, not at construction, so each call sees the latest
 * value written into it.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * Reads a text that a screen keeps in a Ref at the moment it is asked for (the Gutenberg import's
 * cover style and category name), so a later change of the choice is seen by the cover preview.
 */
class RefStringSupplier @JvmOverloads constructor(
    val ref: Ref.ObjectRef<String>,
    val kind: Byte = 0,
) : () -> String {
    override fun invoke(): String = ref.element
}
