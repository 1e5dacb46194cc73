// Stands in for Readium kotlin-toolkit (readium-streamer): one metadata item of an EPUB package.
package org.readium.r2.streamer.parser.epub

/**
 * Carries nothing here, unlike Readium's metadata item, which holds a parsed entry of the package.
 */
class MetadataItem
