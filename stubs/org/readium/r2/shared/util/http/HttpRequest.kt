// Stands in for Readium kotlin-toolkit (readium-shared): an HTTP request and its builder; the stand-in reads no remote
// publication, so only the types the merged dispatchers name.
package org.readium.r2.shared.util.http

class HttpRequest(val url: String, val headers: Map<String, String> = emptyMap()) {
    class Builder(var url: String) {
        val headers: MutableMap<String, String> = linkedMapOf()
        fun setHeader(key: String, value: String): Builder = apply { headers[key] = value }
        fun build(): HttpRequest = HttpRequest(url, headers.toMap())
    }
}
