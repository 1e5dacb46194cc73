// Stands in for Readium kotlin-toolkit (readium-navigator): preferences mapped onto other value ranges; only the range
// mapping step the merged dispatchers name.
package org.readium.r2.navigator.preferences

object MappedPreferenceKt {
    /** Whether the two ranges are the same. */
    @JvmStatic
    fun f(a: ClosedRange<*>, b: ClosedRange<*>): Any? = a == b
}
