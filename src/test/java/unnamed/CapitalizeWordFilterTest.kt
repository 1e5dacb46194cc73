/*
 * Title-cases a string by splitting it on spaces and passing each word through one
 * CapitalizeWordFilter that shares a single clause-start flag, then checks stop words stay lower
 * case except where a clause starts.
 */
package unnamed

import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Test

/** The Gutenberg title casing (GutenbergText.normalizeTitle maps every word through the filter). */
class CapitalizeWordFilterTest {

    private fun titleCase(title: String): String {
        // One BooleanRef, true at first, is shared by every word's call, so the first word counts
        // as a clause start and any change made while handling one word carries to the next.
        val clauseStart = Ref.BooleanRef().apply { element = true }
        return title.split(" ").map(CapitalizeWordFilter(clauseStart, 0)).joinToString(" ")
    }

    @Test
    fun stopWordsStayLowerExceptAtAClauseStart() {
        assertEquals("The War of the Worlds", titleCase("the war of the worlds"))
        // "a" follows the colon and is capitalised as a clause start, while "and" stays lower
        // case.
        assertEquals("War and Peace: A Novel", titleCase("war and peace: a novel"))
        // A leading parenthesis still makes "the" a clause start, and a word with inner capitals
        // keeps them.
        assertEquals("(The Life of McDonald)", titleCase("(the life of McDonald)"))
    }
}
