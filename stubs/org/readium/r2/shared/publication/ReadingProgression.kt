// Stands in for Readium kotlin-toolkit (readium-shared): the direction a publication is read in.
package org.readium.r2.shared.publication

enum class ReadingProgression(val value: String) {
    LTR("ltr"), RTL("rtl");

    companion object {
        /** The enum's serializer factory (a lazy default); no serializer is made here. */
        @JvmStatic
        fun a(): Any? = null
    }
}
