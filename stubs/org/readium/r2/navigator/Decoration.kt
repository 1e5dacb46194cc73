// Stands in for Readium kotlin-toolkit (readium-navigator): a decoration (highlight, underline)
// the app draws over a range of the publication.
package org.readium.r2.navigator

import androidx.annotation.ColorInt
import org.readium.r2.shared.publication.Locator

data class Decoration(
    val id: String,
    val locator: Locator,
    val style: Style,
    val extras: Map<String, Any> = emptyMap(),
) {
    interface Style {
        data class Highlight(@ColorInt val tint: Int, val isActive: Boolean = false) : Style
        data class Underline(@ColorInt val tint: Int, val isActive: Boolean = false) : Style
    }
}
