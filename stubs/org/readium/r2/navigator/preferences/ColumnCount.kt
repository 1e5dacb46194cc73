// Stands in for Readium kotlin-toolkit (readium-navigator): the number of columns of a reflowable EPUB page.
package org.readium.r2.navigator.preferences

enum class ColumnCount(val value: String) {
    AUTO("auto"), ONE("1"), TWO("2");
}
