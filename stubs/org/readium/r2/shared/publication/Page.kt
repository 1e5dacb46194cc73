// Stands in for Readium kotlin-toolkit (readium-shared): the side of a spread a page is shown on.
package org.readium.r2.shared.publication

enum class Page(val value: String) {
    LEFT("left"), RIGHT("right"), CENTER("center");

    companion object {
        /** The enum's serializer factory (a lazy default); no serializer is made here. */
        @JvmStatic
        fun a(): Any? = null
    }
}
