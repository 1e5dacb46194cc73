package com.selnotra.notestore.reader

/**
 * One meaning of a word; example is null when there is none.
 */
data class DictionarySense(val partOfSpeech: String, val definition: String, val example: String?)
