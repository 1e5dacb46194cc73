package unnamed

import kotlin.jvm.internal.Ref

/** Reads a live sheet choice (cover mode, category name) from its shared holder. */
class RefStringSupplier(val ref: Ref.ObjectRef<String>, val kind: Byte) : () -> String {
    override fun invoke(): String = ref.element
}
