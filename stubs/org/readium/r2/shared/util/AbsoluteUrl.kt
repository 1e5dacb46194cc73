// Stands in for Readium kotlin-toolkit (readium-shared): a URL with a scheme, such as a link leaving the book.
package org.readium.r2.shared.util

/**
 * In this stub any string is taken with no scheme check, while Readium's AbsoluteUrl gives null
 * for a URL that is not absolute.
 */
class AbsoluteUrl(value: String) : Url(value)
