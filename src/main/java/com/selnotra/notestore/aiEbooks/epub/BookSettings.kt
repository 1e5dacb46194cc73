package com.selnotra.notestore.aiEbooks.epub

import com.selnotra.notestore.utils.LocaleHelper
import java.util.Locale

/**
 * Per-book settings: language, bibliographic info, theme, front-matter sections,
 * cover style and math mode.
 */
data class BookSettings(
    val title: String = "",
    val subtitle: String = "",
    val author: String = "",
    val languageCode: String = "",       // one of the language tags (e.g. "en","hi") or free text
    val description: String = "",

    // --- Bibliographic / scholarly metadata ---
    val genre: String = "",              // e.g. "Science Fiction", "Biography", "Junior Physics"
    val isbn: String = "",               // 10- or 13-digit identifier (not required)
    val edition: String = "",            // e.g. "1st Edition", "Revised 2nd Edition"

    // --- Design ---
    val themeId: String = "classic",     // classic | modern | minimal | gradient | kids
    val fontId: String = THEME_DEFAULT,  // body-font family override; THEME_DEFAULT = theme's own
    val fontScale: Int = 100,            // body font-size scale, 100 by default
    val lineHeight: Int = 0,             // line spacing, 0 by default
    val headingStyle: String = THEME_DEFAULT, // heading style; THEME_DEFAULT = theme's own
    val dropCaps: Boolean = true,        // large first letter
    val accentColor: String = "",        // override the theme's accent ("#RRGGBB"); "" = theme's own

    // --- Front + back matter sections ---
    val includeHalfTitle: Boolean = false,  // half-title page
    val includeToc: Boolean = true,
    val includeCopyright: Boolean = true,
    val includeDedication: Boolean = false,
    val includeAboutAuthor: Boolean = false,
    val includeBackMatter: Boolean = true,
    val dedication: String = "",            // front-matter dedication page text
    val aboutAuthor: String = "",           // "About the Author" text

    // --- Cover ---
    val coverMode: CoverMode = CoverMode.TYPOGRAPHIC,
    val coverTemplate: String = THEME_DEFAULT, // themed cover style: theme-appropriate | classic | modern | minimal | boxed
    val coverColor: String = "",         // cover background override ("#RRGGBB"); "" = template's own
    val coverImagePath: String = "",     // path of a cover image
    val coverDesign: String = "",        // cover design description

    val mathMode: MathMode = MathMode.MATHML,

    /** Background/purpose of the book — what it is "for". */
    val forTopic: String = "",
    val fiction: Boolean = false,

    // --- Page toggles of the customiser (stored with the settings) ---
    val showCoverPage: Boolean = true,
    val showTitlePage: Boolean = true,
    val showPageNumbers: Boolean = false,
    val showHeaders: Boolean = false,
    val showImages: Boolean = true,
) {
    /**
     * The Java callers' constructor: each argument sets its field (bit n of [mask] for field n, title 0
     * ... forTopic 29) unless that bit is set, which keeps the field's default; fiction keeps its default.
     */
    constructor(
        title: String?, subtitle: String?, author: String?, languageCode: String?, description: String?,
        genre: String?, isbn: String?, edition: String?, themeId: String?, fontId: String?, fontScale: Int,
        lineHeight: Int, headingStyle: String?, dropCaps: Boolean, accentColor: String?,
        includeHalfTitle: Boolean, includeToc: Boolean, includeCopyright: Boolean, includeDedication: Boolean,
        includeAboutAuthor: Boolean, includeBackMatter: Boolean, dedication: String?, aboutAuthor: String?,
        coverMode: CoverMode?, coverTemplate: String?, coverColor: String?, coverImagePath: String?,
        coverDesign: String?, mathMode: MathMode?, forTopic: String?, mask: Int,
    ) : this(
        pick(mask, 0, title, DEFAULTS.title), pick(mask, 1, subtitle, DEFAULTS.subtitle),
        pick(mask, 2, author, DEFAULTS.author), pick(mask, 3, languageCode, DEFAULTS.languageCode),
        pick(mask, 4, description, DEFAULTS.description), pick(mask, 5, genre, DEFAULTS.genre),
        pick(mask, 6, isbn, DEFAULTS.isbn), pick(mask, 7, edition, DEFAULTS.edition),
        pick(mask, 8, themeId, DEFAULTS.themeId), pick(mask, 9, fontId, DEFAULTS.fontId),
        pick(mask, 10, fontScale, DEFAULTS.fontScale), pick(mask, 11, lineHeight, DEFAULTS.lineHeight),
        pick(mask, 12, headingStyle, DEFAULTS.headingStyle), pick(mask, 13, dropCaps, DEFAULTS.dropCaps),
        pick(mask, 14, accentColor, DEFAULTS.accentColor),
        pick(mask, 15, includeHalfTitle, DEFAULTS.includeHalfTitle),
        pick(mask, 16, includeToc, DEFAULTS.includeToc),
        pick(mask, 17, includeCopyright, DEFAULTS.includeCopyright),
        pick(mask, 18, includeDedication, DEFAULTS.includeDedication),
        pick(mask, 19, includeAboutAuthor, DEFAULTS.includeAboutAuthor),
        pick(mask, 20, includeBackMatter, DEFAULTS.includeBackMatter),
        pick(mask, 21, dedication, DEFAULTS.dedication), pick(mask, 22, aboutAuthor, DEFAULTS.aboutAuthor),
        pick(mask, 23, coverMode, DEFAULTS.coverMode), pick(mask, 24, coverTemplate, DEFAULTS.coverTemplate),
        pick(mask, 25, coverColor, DEFAULTS.coverColor),
        pick(mask, 26, coverImagePath, DEFAULTS.coverImagePath),
        pick(mask, 27, coverDesign, DEFAULTS.coverDesign), pick(mask, 28, mathMode, DEFAULTS.mathMode),
        pick(mask, 29, forTopic, DEFAULTS.forTopic), DEFAULTS.fiction,
    )

    fun resolveLanguageCode(language: String?): String {
        // A stored code from the curated list wins over the language argument; free text in
        // languageCode is ignored and resolution falls through.
        if (languageCode in languageCodes) return languageCode
        val langTag = LocaleHelper.languageLabel(language)?.trim().orEmpty()
        if (langTag.isNotEmpty()) {
            // Maps the display label back to a curated code by comparing case-insensitively
            // against each code's label, so the result always comes from languageCodes.
            languageCodes.forEach { code ->
                val codeTag = LocaleHelper.labelForCode(code)
                if (codeTag.equals(langTag, ignoreCase = true)) return code
            }
        }
        // Last resort when neither the stored code nor the label lookup matched: match names and
        // bare codes by substring; null or unrecognised input falls back to "en".
        val raw = language?.trim()?.lowercase().orEmpty()
        return when {
            // Branch order matters: checks run top to bottom and the first match wins, so any text
            // starting with "hi" maps to Hindi before the other names are tried.
            raw.startsWith("hi") || "hindi" in raw        -> "hi"
            raw.contains("urdu") || raw == "ur"             -> "ur"
            raw.contains("bengali") || raw.contains("bangla") || raw == "bn" -> "bn"
            raw.contains("german") || raw == "de"           -> "de"
            raw.contains("french") || raw == "fr"           -> "fr"
            raw.contains("spanish") || raw == "es"          -> "es"
            raw.contains("portuguese") || raw == "pt"       -> "pt"
            raw.contains("italian") || raw.contains("italiano") || raw == "it" -> "it"
            raw.contains("chinese") || raw.contains("中文") || raw.contains("chines") || raw == "zh" -> "zh"
            else -> "en"
        }
    }

    companion object {
        /**
         * The copy of the Java callers: each argument replaces its field (bit n of [mask] for field n,
         * title 0 ... fiction 30) unless that bit is set, which keeps the field of [s]; the page
         * toggles are kept from [s].
         */
        @JvmStatic fun copy(
            s: BookSettings, title: String?, subtitle: String?, author: String?, languageCode: String?,
            description: String?, genre: String?, isbn: String?, edition: String?, themeId: String?,
            fontId: String?, fontScale: Int, lineHeight: Int, headingStyle: String?, dropCaps: Boolean,
            accentColor: String?, includeHalfTitle: Boolean, includeToc: Boolean, includeCopyright: Boolean,
            includeDedication: Boolean, includeAboutAuthor: Boolean, includeBackMatter: Boolean,
            dedication: String?, aboutAuthor: String?, coverMode: CoverMode?, coverTemplate: String?,
            coverColor: String?, coverImagePath: String?, coverDesign: String?, mathMode: MathMode?,
            forTopic: String?, fiction: Boolean, mask: Int,
        ): BookSettings = BookSettings(
            pick(mask, 0, title, s.title), pick(mask, 1, subtitle, s.subtitle),
            pick(mask, 2, author, s.author), pick(mask, 3, languageCode, s.languageCode),
            pick(mask, 4, description, s.description), pick(mask, 5, genre, s.genre),
            pick(mask, 6, isbn, s.isbn), pick(mask, 7, edition, s.edition), pick(mask, 8, themeId, s.themeId),
            pick(mask, 9, fontId, s.fontId), pick(mask, 10, fontScale, s.fontScale),
            pick(mask, 11, lineHeight, s.lineHeight), pick(mask, 12, headingStyle, s.headingStyle),
            pick(mask, 13, dropCaps, s.dropCaps), pick(mask, 14, accentColor, s.accentColor),
            pick(mask, 15, includeHalfTitle, s.includeHalfTitle), pick(mask, 16, includeToc, s.includeToc),
            pick(mask, 17, includeCopyright, s.includeCopyright),
            pick(mask, 18, includeDedication, s.includeDedication),
            pick(mask, 19, includeAboutAuthor, s.includeAboutAuthor),
            pick(mask, 20, includeBackMatter, s.includeBackMatter), pick(mask, 21, dedication, s.dedication),
            pick(mask, 22, aboutAuthor, s.aboutAuthor), pick(mask, 23, coverMode, s.coverMode),
            pick(mask, 24, coverTemplate, s.coverTemplate), pick(mask, 25, coverColor, s.coverColor),
            pick(mask, 26, coverImagePath, s.coverImagePath), pick(mask, 27, coverDesign, s.coverDesign),
            pick(mask, 28, mathMode, s.mathMode), pick(mask, 29, forTopic, s.forTopic),
            pick(mask, 30, fiction, s.fiction), s.showCoverPage, s.showTitlePage, s.showPageNumbers,
            s.showHeaders, s.showImages,
        )

        private val DEFAULTS = BookSettings()

        private fun <T> pick(mask: Int, bit: Int, value: T?, kept: T): T = if (mask and (1 shl bit) != 0) kept else value!!

        /** Sentinel for "use the theme's own" setting. */
        const val THEME_DEFAULT = "theme"

        /**
         * THEME_DEFAULT comes first in each choice list, so index 0 is always the "use the theme's
         * own" option.
         */
        @JvmField val themeIds = listOf(THEME_DEFAULT, "classic", "modern", "minimal", "gradient", "kids")
        @JvmField val fontIds = listOf(THEME_DEFAULT, "serif", "sans", "noto-sans")
        val headingStyles = listOf(THEME_DEFAULT, "classic", "modern", "minimal", "boxed")
        @JvmField val coverTemplates = listOf(THEME_DEFAULT, "classic", "modern", "minimal", "boxed")
        /**
         * The empty string first means "keep the theme's accent", matching the accentColor
         * default.
         */
        val accentColors = listOf(
            "", "#8A5A24", "#7B1E3A", "#1D4ED8", "#315D43",
            "#B45309", "#6D28D9", "#BE185D", "#111827",
        )

        /**
         * Exactly six hex digits after '#'; short "#RGB" forms and alpha channels are rejected.
         */
        private val hexColorPattern = Regex("^#[0-9A-Fa-f]{6}$")
        fun isValidHexColor(s: String?): Boolean = s != null && hexColorPattern.matches(s)

        /** Strip spaces and dashes from an ISBN-10 or ISBN-13; null if not a valid identifier. */
        fun normalizeIsbn(input: String?): String? {
            // Null, empty and whitespace-only input all yield null rather than an empty
            // identifier.
            if (input.isNullOrBlank()) return null
            val clean = input.replace("[\\s-]".toRegex(), "").uppercase(Locale.ROOT)
            return when {
                // Only length and digits are checked here, so a 13-digit run with a wrong check
                // digit still passes; spaces and dashes are already gone, so "978-0-306-40615-7"
                // arrives as 13 digits.
                clean.length == 13 && clean.all { it.isDigit() } -> clean
                // In ISBN-10 only the tenth character may be 'X', and uppercasing has already
                // turned a trailing 'x' into 'X'.
                clean.length == 10 && clean.substring(0, 9).all { it.isDigit() } && (clean[9].isDigit() || clean[9] == 'X') -> clean
                else -> null
            }
        }

        /** Curated codes mapped to display labels via [LocaleHelper.labelForCode]. */
        val languageCodes = listOf("en", "hi", "ur", "bn", "de", "fr", "es", "pt", "it", "zh")
    }
}
