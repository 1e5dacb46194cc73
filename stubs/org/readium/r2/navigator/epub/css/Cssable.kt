// Stands in for Readium (org.readium.r2.navigator, not served here): a value that writes itself as ReadiumCSS.
package org.readium.r2.navigator.epub.css

interface Cssable {
    /** The CSS value, or null when the property is not set. */
    fun toCss(): String?
}
