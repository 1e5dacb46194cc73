// Stands in for Readium kotlin-toolkit (readium-navigator): preferences mapped onto other value ranges; only the range
// mapping step and the value mapping steps the merged dispatchers name (values and ranges pass through unchanged).
package org.readium.r2.navigator.preferences

object MappedPreferenceKt {
    /** Whether the two ranges are the same. */
    @JvmStatic
    fun f(a: ClosedRange<*>, b: ClosedRange<*>): Any? = a == b

    @JvmStatic
    fun b(range: ClosedRange<*>): Any? = range

    @JvmStatic
    fun c(value: Any?): Any? = value

    @JvmStatic
    fun g(value: Any?): Any? = value

    @JvmStatic
    fun i(value: Any?): Any? = value

    @JvmStatic
    fun j(value: Any?): Any? = value

    @JvmStatic
    fun k(value: Comparable<*>?): Any? = value

    @JvmStatic
    fun l(value: Comparable<*>?): Any? = value
}
