// Stands in for Readium kotlin-toolkit (readium-shared): the unit a text is split into.
package org.readium.r2.shared.util.tokenizer

enum class TextUnit { Character, Word, Sentence, Paragraph }
