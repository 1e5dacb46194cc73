/*
 * Stores each picked value in the shared Ref, so whoever holds that Ref reads it later.
 */
package unnamed

import kotlin.jvm.internal.Ref

/** Writes a choice row's picked value (the import sheet's category type) into its holder. */
class RefChoiceSetter(val ref: Ref.ObjectRef<String>, val kind: Byte) : (String) -> Unit {
    override fun invoke(value: String) {
        ref.element = value
    }
}
