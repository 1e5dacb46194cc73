package com.selnotra.notestore.studio.write

import org.junit.Assert.assertEquals
import org.junit.Test

class FindReplaceTest {
    @Test
    fun findsLiteralMatchesWithoutOverlap() {
        assertEquals(listOf(0..2, 8..10), FindReplace.findAll("a.b axb A.B", "a.b", false))
        assertEquals(listOf(0..1, 2..3), FindReplace.findAll("aaaa", "aa", true))
        assertEquals(emptyList<IntRange>(), FindReplace.findAll("text", "", false))
    }
}
