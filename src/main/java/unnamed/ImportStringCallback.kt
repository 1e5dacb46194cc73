package unnamed

import kotlin.jvm.internal.Ref

class ImportStringCallback(val where: Ref.ObjectRef<String>, val context: Ref.ObjectRef<*>, val kind: Byte) : Function1<Any, Unit> {
    // Stores the received string and runs the pending action
    override fun invoke(p1: Any) {
        // Both branches do the same thing: store the string, then call the function held by
        // context; the cast fails if it is not a Function0.
        if (kind == 0.toByte()) {
            where.element = p1 as String
            (context.element as Function0<*>).invoke()
        } else {
            where.element = p1 as String
            (context.element as Function0<*>).invoke()
        }
    }
}
