// Stands in for Readium (org.readium.r2.navigator, not served here): the filter applied to images in dark themes.
package org.readium.r2.navigator.preferences

enum class ImageFilter(val value: String) {
    DARKEN("darken"),
    INVERT("invert"),
}
