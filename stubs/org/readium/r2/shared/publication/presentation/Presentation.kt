// Stands in for Readium kotlin-toolkit (readium-shared): how a publication asks to be presented (the EPUB rendition
// properties); only the serializer factories the merged dispatchers name.
package org.readium.r2.shared.publication.presentation

class Presentation {
    enum class Fit(val value: String) {
        WIDTH("width"), HEIGHT("height"), CONTAIN("contain"), COVER("cover");

        companion object {
            /** The enum's serializer factory (a lazy default); no serializer is made here. */
            @JvmStatic
            fun a(): Any? = null
        }
    }

    enum class Orientation(val value: String) {
        AUTO("auto"), LANDSCAPE("landscape"), PORTRAIT("portrait");

        companion object {
            /** The enum's serializer factory (a lazy default); no serializer is made here. */
            @JvmStatic
            fun a(): Any? = null
        }
    }

    enum class Overflow(val value: String) {
        AUTO("auto"), PAGINATED("paginated"), SCROLLED("scrolled");

        companion object {
            /** The enum's serializer factory (a lazy default); no serializer is made here. */
            @JvmStatic
            fun a(): Any? = null
        }
    }

    enum class Spread(val value: String) {
        AUTO("auto"), BOTH("both"), NONE("none"), LANDSCAPE("landscape");

        companion object {
            /** The enum's serializer factory (a lazy default); no serializer is made here. */
            @JvmStatic
            fun a(): Any? = null
        }
    }
}
