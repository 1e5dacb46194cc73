// Stands in for Readium kotlin-toolkit (readium-navigator): the reader's colour theme.
package org.readium.r2.navigator.preferences

enum class Theme(val value: String) {
    LIGHT("light"), DARK("dark"), SEPIA("sepia");
}
