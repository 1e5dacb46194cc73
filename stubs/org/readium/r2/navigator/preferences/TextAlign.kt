// Stands in for Readium kotlin-toolkit (readium-navigator): the alignment of reflowable text.
package org.readium.r2.navigator.preferences

enum class TextAlign(val value: String) {
    START("start"), LEFT("left"), RIGHT("right"), JUSTIFY("justify");
}
