// Stands in for Readium kotlin-toolkit (readium-shared): an RFC 6570 URI template; only the expansion step the merged
// dispatchers name: a {name} match is replaced by its parameter value.
package org.readium.r2.shared.util

class URITemplate(val uri: String) {
    companion object {
        @JvmStatic
        fun c(parameters: LinkedHashMap<*, *>, match: MatchResult): Any? {
            val names = match.groupValues.getOrNull(1).orEmpty().split(',')
            return names.joinToString(",") { parameters[it.trim()]?.toString().orEmpty() }
        }
    }
}
