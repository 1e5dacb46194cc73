package unnamed

import com.selnotra.notestore.studio.gutenberg.GutenbergText
import java.util.Locale
import kotlin.jvm.internal.Ref

class CapitalizeWordFilter(
    val clauseFlag: Ref.BooleanRef,
    val kind: Byte
) : (Any?) -> Any? {

    override operator fun invoke(p1: Any?): Any? {
        var stopFlag = false
        // Kind 0 capitalizes one title word; any other kind is a null check sharing the same flag.
        when (kind) {
            0.toByte() -> {
                val currentWord = p1 as String
                val trimmedWord = currentWord.trimStart('(', '"', '\'', '\u2018', '\u201C')
                // Lowercasing uses the root locale so stop word lookups do not depend on the
                // device language.
                val currentWordLower = MiscUtils.toLowerCaseLocale(Locale.ROOT, trimmedWord, Locale.ROOT)
                    .trimEnd(',', ';', ':', '.', '!', '?', ')', '"', '\'')
                // Right after a clause break the flag is set, so even a stop word such as "of" is
                // capitalized there.
                val isStopWord = !clauseFlag.element && GutenbergText.titleStopWords.contains(currentWordLower)
                var result: String? = null
                // Words with capitals after their first letter are left as written.
                if (!isStopWord && trimmedWord.length != 0 && trimmedWord.drop(1).none { Character.isUpperCase(it) }) {
                    // Only the first leading letter is raised; opening quotes and brackets stay,
                    // so "(the" becomes "(The".
                    val index = currentWord.indexOf(trimmedWord.first())
                    result = currentWord.substring(0, index) + Character.toUpperCase(trimmedWord.first()) + currentWord.substring(index + 1)
                }
                if (result == null) {
                    result = if (isStopWord) MiscUtils.toLowerCaseLocale(Locale.ROOT, currentWord, Locale.ROOT) else currentWord
                }
                // A semicolon, a colon, or a comma-bearing "or" starts a new clause for the next
                // word.
                val isSubclauseSeparator = currentWord.contains(";") || currentWord.contains(":") || (currentWord.contains(",") && currentWordLower == "or")
                clauseFlag.element = isSubclauseSeparator
                return result
            }
            else -> {
                // Only the first null seen while the flag is clear is rejected; it sets the flag.
                if (!clauseFlag.element && p1 == null) {
                    clauseFlag.element = true
                } else {
                    stopFlag = true
                }
                return stopFlag
            }
        }
    }
}
