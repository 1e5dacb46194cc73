// Stands in for Readium kotlin-toolkit (readium-streamer): helpers over the metadata items of an EPUB package; only the
// steps the merged dispatchers name. No EPUB package is read through them here.
package org.readium.r2.streamer.parser.epub

/**
 * Both helpers ignore the items passed and always give empty lists, where Readium's split the list
 * they are given.
 */
object MetadataListHelpersKt {
    /** The items that are not refinements of another; none here. */
    @JvmStatic
    fun a(items: List<*>): Any? = emptyList<Any>()

    /** The items that refine another; none here. */
    @JvmStatic
    fun b(items: List<*>): Any? = emptyList<Any>()
}
