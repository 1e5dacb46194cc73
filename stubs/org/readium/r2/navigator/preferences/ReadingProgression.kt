// Stands in for Readium kotlin-toolkit (readium-navigator): the direction pages are turned in.
package org.readium.r2.navigator.preferences

enum class ReadingProgression(val value: String) {
    LTR("ltr"), RTL("rtl");

    companion object {
        /** The enum's serializer factory (a lazy default); no serializer is made here. */
        @JvmStatic
        fun a(): Any? = null
    }
}
