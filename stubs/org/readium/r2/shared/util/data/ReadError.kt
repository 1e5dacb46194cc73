// Stands in for Readium kotlin-toolkit (readium-shared): the error a resource read ends with.
package org.readium.r2.shared.util.data

/**
 * In this stub this is a plain class, while Readium's ReadError is a sealed interface with kinds
 * such as Access and Decoding.
 */
class ReadError(val message: String, val cause: Throwable? = null)
