/*
 * Calls ReaderDictionary.lookup inside runBlocking and checks three things. The first word of a
 * quoted phrase is looked up, its senses come back in order, and a word with no entry gives null.
 */
package com.selnotra.notestore.reader

import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The reader's dictionary look-up, through its own HTTPS call to api.dictionaryapi.dev (answered by the server replacement). */
@RunWith(RobolectricTestRunner::class)
class ReaderDictionaryTest {
    @Test
    fun looksUpTheFirstWordAndKeepsItsSenses() = runBlocking {
        // The input opens with a curly quote and puts a comma after the word, yet the headword
        // comes back as plain lower-case "fortune". So punctuation is stripped and only the first
        // word is looked up.
        val entry = ReaderDictionary.lookup("\u201CFortune,\u201D favours the bold")!!
        assertEquals("fortune", entry.headword)
        assertEquals(listOf("noun", "noun"), entry.senses.map { it.partOfSpeech })
        assertEquals("Chance or luck as a force in human affairs.", entry.senses[0].definition)
        assertNull(ReaderDictionary.lookup("zzyzx"))
    }
}
