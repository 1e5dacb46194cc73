package unnamed

import kotlin.jvm.internal.Ref

/**
 * Subtracts each received amount from [amountRef] and passes the remaining value to [callback].
 */
class FloatSubtractCallback(
    private val amountRef: Ref.FloatRef,
    private val callback: (Float) -> Unit,
    private val kind: Byte,
) : (Float) -> Unit {

    /**
     * Both kinds behave the same. The remainder can go negative: 10 minus 4 gives 6, then minus 7
     * gives -3.
     */
    override fun invoke(amount: Float) {
        when (kind.toInt()) {
            0 -> {
                amountRef.element -= amount
                callback(amountRef.element)
            }
            else -> {
                amountRef.element -= amount
                callback(amountRef.element)
            }
        }
    }
}
