// Stands in for Readium kotlin-toolkit (readium-shared): splits a publication's text content into units; only the factory
// step the merged dispatchers name. No tokenizer is built here.
package org.readium.r2.shared.publication.services.content

import org.readium.r2.shared.util.Language
import org.readium.r2.shared.util.tokenizer.TextUnit

class TextContentTokenizer {
    companion object {
        @JvmStatic
        fun a(unit: TextUnit, language: Language): Any? = null
    }
}
