// Stands in for Readium (org.readium.r2.navigator, not served here): ReadiumCSS property values.
package org.readium.r2.navigator.epub.css

/** A ReadiumCSS flag: "readium-NAME-on" while set, nothing otherwise. */
fun toCss(value: Boolean?, name: String): String? = if (value == true) "readium-$name-on" else null
