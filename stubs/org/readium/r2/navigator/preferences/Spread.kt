// Stands in for Readium kotlin-toolkit (readium-navigator): whether two pages are shown side by side.
package org.readium.r2.navigator.preferences

enum class Spread(val value: String) {
    AUTO("auto"), NEVER("never"), ALWAYS("always");

    companion object {
        /** The enum's serializer factory (a lazy default); no serializer is made here. */
        @JvmStatic
        fun a(): Any? = null
    }
}
