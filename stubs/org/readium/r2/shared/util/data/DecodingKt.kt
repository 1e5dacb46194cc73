// Stands in for Readium kotlin-toolkit (readium-shared): decoding of read bytes (text, JSON); only the steps the merged
// dispatchers name. Nothing is read through Readium here, so none of them runs.
package org.readium.r2.shared.util.data

import org.json.JSONObject

object DecodingKt {
    /** The JSON object decoded from a read; nothing is decoded here. */
    @JvmStatic
    fun d(source: JSONObject, json: JSONObject): Any? = null

    /** The text decoded from bytes in the named charset; nothing is decoded here. */
    @JvmStatic
    fun b(charset: String, bytes: ByteArray): Any? = null
}
