// Stands in for Readium kotlin-toolkit (readium-shared): a resource address, here the path of an
// entry inside the publication's archive, or any other URL string.
package org.readium.r2.shared.util

/**
 * In this stub any string is taken as is, while Readium's Url(String) gives null for a string that
 * is not a valid URL.
 */
open class Url(private val value: String) {
    override fun toString(): String = value
    override fun equals(other: Any?): Boolean = other is Url && other.value == value
    override fun hashCode(): Int = value.hashCode()
}
