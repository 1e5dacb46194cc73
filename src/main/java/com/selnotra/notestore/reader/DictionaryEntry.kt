package com.selnotra.notestore.reader

/**
 * A looked-up word with its phonetic spelling and the list of its senses.
 */
data class DictionaryEntry(
    val headword: String,
    val phonetic: String,
    val senses: List<DictionarySense>
)
