// Stands in for Readium kotlin-toolkit (readium-shared): a BCP-47 language of a publication or text.
package org.readium.r2.shared.util

class Language(val code: String)
