// Stands in for Readium kotlin-toolkit (readium-shared): a resource read over HTTP; only the range-request step the
// merged dispatchers name.
package org.readium.r2.shared.util.http

class HttpResource {
    companion object {
        /** Asks for the bytes from [from] on. */
        @JvmStatic
        fun a(from: Long, builder: HttpRequest.Builder): Any? {
            builder.setHeader("Range", "bytes=$from-")
            return Unit
        }
    }
}
