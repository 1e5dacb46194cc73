package com.selnotra.notestore.aiEbooks.epub

import java.util.Locale

/**
 * Reading themes for the EPUB export: resolves [BookSettings] against a theme
 * (fonts per script, theme defaults for unset values), builds the book's CSS
 * and detects the scripts used for automatic font selection.
 */
object EpubThemes {

    /** One reading theme: fonts, accent, text layout, heading and cover style. */
    data class Theme(
        val id: String,
        val bodyFonts: List<String>,
        val headingFonts: List<String>,
        val accent: String,
        val justify: Boolean,
        val indent: Boolean,
        val headingStyle: String,
        val dropCaps: Boolean,
        val fontScale: Int,
        val lineHeight: Int,
        val coverTemplate: String,
        val headingWeight: String,
        val textColor: String,
        val pageMargins: String = "1em",
    )

    /** Font families the "Fonts" reading control maps onto. */
    val serifFonts = listOf("Georgia", "Palatino Linotype", "Palatino", "Book Antiqua", "Charter", "Times New Roman", "serif")
    val sansFonts = listOf("Helvetica Neue", "Helvetica", "Roboto", "Arial", "sans-serif")
    val monoFonts = listOf("Menlo", "Consolas", "Roboto Mono", "Courier New", "monospace")
    val notoSansFont = EmbeddedFont("BB Noto Sans", "fonts/NotoSans-Regular.ttf", "NotoSans-Regular.ttf")
    val devanagariFont = EmbeddedFont("BB Noto Devanagari", "fonts/NotoSansDevanagari.ttf", "NotoSansDevanagari.ttf")
    val bengaliFont = EmbeddedFont("BB Noto Bengali", "fonts/NotoSansBengali.ttf", "NotoSansBengali.ttf")
    val nastaliqFont = EmbeddedFont("BB Noto Nastaliq", "fonts/NotoNastaliqUrdu-Regular.ttf", "NotoNastaliqUrdu-Regular.ttf")

    /** All reading themes; the last one is [findTheme]'s fallback. */
    val themes: List<EpubTheme> = listOf(
        EpubTheme(
            "classic", serifFonts, serifFonts, "#8A5A24",
            justify = true, indent = true, headingStyle = "classic", dropCaps = true,
            fontScale = 100, lineHeight = 155,
            coverTemplate = "classic",
            headingWeight = "normal", textColor = "#1C1712",
        ),
        EpubTheme(
            "modern", sansFonts, sansFonts, "#1D4ED8",
            justify = false, indent = false, headingStyle = "modern", dropCaps = false,
            fontScale = 100, lineHeight = 160,
            coverTemplate = "modern",
            headingWeight = "bold", textColor = "#1F2937",
        ),
        EpubTheme(
            "elegant", serifFonts, serifFonts, "#7B1E3A",
            justify = true, indent = true, headingStyle = "minimal", dropCaps = true,
            fontScale = 100, lineHeight = 160,
            coverTemplate = "minimal",
            headingWeight = "normal", textColor = "#231A1E",
        ),
        EpubTheme(
            "minimal", serifFonts, sansFonts, "#111827",
            justify = false, indent = false, headingStyle = "minimal", dropCaps = false,
            fontScale = 100, lineHeight = 165,
            coverTemplate = "minimal",
            headingWeight = "bold", textColor = "#111111",
        ),
        EpubTheme(
            "technical", sansFonts, sansFonts, "#315D43",
            justify = false, indent = false, headingStyle = "modern", dropCaps = false,
            fontScale = 96, lineHeight = 155,
            coverTemplate = "gradient",
            headingWeight = "bold", textColor = "#1E293B",
        ),
        EpubTheme(
            "kids", sansFonts, sansFonts, "#EA580C",
            justify = false, indent = false, headingStyle = "boxed", dropCaps = false,
            fontScale = 115, lineHeight = 175,
            coverTemplate = "kids",
            headingWeight = "bold", textColor = "#1F2937",
        ),
    )

    /**
     * Ids are kept in the same order as the themes list.
     */
    val themeNames: List<String> = themes.map { it.id }

    /**
     * The outcome of resolve: settings merged with theme defaults. The font lists are complete CSS
     * stacks, and fonts holds the files to embed.
     */
    data class Resolved(
        val theme: EpubTheme,
        val accent: String,
        val bodyFont: List<String>,
        val headingFont: List<String>,
        val headingStyle: String,
        val dropCaps: Boolean,
        val fontScale: Int,      // body font-size %, theme base × user tweak
        val lineHeight: Int,     // ×100
        val fonts: List<EmbeddedFont>,
        val coverTemplate: String,
    )

    /**
     * The language tag and detected scripts both decide the script font; the scripts normally come
     * from detectScripts.
     */
    fun resolve(settings: BookSettings, language: String, scripts: HashSet<String>): Resolved {
        val theme = findTheme(settings.themeId)
        /**
         * An accent that is not a valid hex colour falls back to the theme accent, so CSS never
         * receives an arbitrary string here.
         */
        val accent = if (BookSettings.isValidHexColor(settings.accentColor)) settings.accentColor else theme.accent

        val fonts = mutableListOf<EmbeddedFont>()
        val body = when (settings.fontId) {
            "serif" -> serifFonts
            "sans" -> sansFonts
            "noto-sans" -> { fonts += notoSansFont; listOf(notoSansFont.family) + sansFonts }
            else -> theme.bodyFonts
        }
        /**
         * Heading fonts follow the theme only for "theme". Any other choice, including an unknown
         * one, uses the same stack as the body.
         */
        val heading = if (settings.fontId == "theme") theme.headingFonts else body

        // Non-Latin scripts get an embedded font of their own, by language or detected script.
        val lang = language.lowercase().substringBefore('-')
        /**
         * The first matching branch wins, so a "hi" language tag selects Devanagari even when
         * Arabic script was also detected. Only one script font is ever chosen.
         */
        val scriptFont = when {
            lang == "hi" || "deva" in scripts -> devanagariFont
            lang == "bn" || "beng" in scripts -> bengaliFont
            lang == "ur" || "arab" in scripts -> nastaliqFont
            else -> null
        }
        scriptFont?.let { fonts += it }

        val paintingStyle = settings.headingStyle
            .takeIf { it in BookSettings.coverTemplates && it != "theme" }
            ?: theme.headingStyle
        /**
         * Drop caps stay off for these languages even when the setting asks for them.
         */
        val dropCaps = settings.dropCaps &&
            lang !in listOf("hi", "ur", "bn", "ar", "fa", "he", "zh", "ja", "ko")
        /**
         * The user tweak is honoured only within 80..140, otherwise 100, and is then scaled by the
         * theme base with integer division. For example, a tweak of 120 on "kids" (115) gives 120
         * * 115 / 100 = 138, and an out-of-range tweak on "technical" gives 96.
         */
        val fontScale = (settings.fontScale.takeIf { it in 80..140 } ?: 100) * theme.fontScale / 100
        /**
         * A line height outside 120..200 falls back to the theme value rather than to a fixed
         * default.
         */
        val lineHeight = settings.lineHeight.takeIf { it in 120..200 } ?: theme.lineHeight
        val cover = settings.coverTemplate
            .takeIf { it in BookSettings.themeIds && it != "theme" }
            ?: theme.coverTemplate

        return Resolved(
            theme, accent, buildFontList(scriptFont, lang, body), buildFontList(scriptFont, lang, heading),
            paintingStyle, dropCaps, fontScale, lineHeight, fonts, cover,
        )
    }

    /** Font stack with the script font added to the Latin families. */
    fun buildFontList(scriptFont: EmbeddedFont?, lang: String, latin: List<String>): List<String> {
        // Without a script font, the Latin stack is returned unchanged.
        if (scriptFont == null) return latin
        // This list is only returned in the non-Urdu branch. For a Devanagari book on
        // Georgia-first fonts it gives Georgia, BB Noto Devanagari, then the Latin families from
        // the second onward.
        val withScript = listOf(scriptFont.family) + latin.drop(1)
        // Urdu puts the script font first; other scripts keep the first Latin face ahead of it.
        return if (lang == "ur") listOf(scriptFont.family) + latin
        else listOf(latin.first()) + withScript
    }

    /** Scripts present in the first 200,000 chars of [text]; used to pick fonts automatically. */
    fun detectScripts(text: String): HashSet<String> {
        val found = HashSet<String>()
        // Only a bounded prefix is scanned, so very long books cost at most 200,000 lookups.
        val limit = minOf(text.length, 200_000)
        for (i in 0 until limit) {
            // UnicodeBlock.of yields null for code points outside any block, and those are
            // skipped.
            val block = java.lang.Character.UnicodeBlock.of(text[i]) ?: continue
            when (block) {
                java.lang.Character.UnicodeBlock.DEVANAGARI -> found += "deva"
                java.lang.Character.UnicodeBlock.BENGALI -> found += "beng"
                java.lang.Character.UnicodeBlock.ARABIC -> found += "arab"
                else -> {}
            }
            // Once all three tracked scripts are found, scanning the rest cannot change the
            // result.
            if (found.size == 3) break
        }
        return found
    }

    /**
     * An unknown or empty id resolves to the last theme in the list, which is "kids".
     */
    fun findTheme(id: String): EpubTheme = themes.firstOrNull { it.id == id } ?: themes.last()

    /**
     * The produced classes match the body.th-, body.hs-, body.dc-on, body.indent, body.spaced and
     * body.justify selectors in buildCss. For the classic theme with drop caps this gives
     * "th-classic hs-classic dc-on indent justify".
     */
    fun themeClassName(resolved: Resolved): String = buildString {
        append("th-"); append(resolved.theme.id)
        append(" hs-"); append(resolved.headingStyle)
        if (resolved.dropCaps) append(" dc-on")
        // Exactly one of "indent" or "spaced" is always present, so every paragraph gets either a
        // first-line indent or bottom spacing.
        append(if (resolved.theme.indent) " indent" else " spaced")
        if (resolved.theme.justify) append(" justify")
        // no extra classes follow, so the separator is never added
        if ("".isNotBlank()) append(" ")
    }
    // ════════════════════════════════════════════════════════════════
    //  CSS
    // ════════════════════════════════════════════════════════════════

    /**
     * Builds the reading stylesheet for a resolved book; [fontDir] prefixes
     * the file names of the embedded fonts.
     */
    fun buildCss(resolved: Resolved, fontDir: String): String {
        val s = StringBuilder()

        val headingStyle = resolved.headingStyle
        val accent = resolved.accent
        val bodyFont = joinFonts(resolved.bodyFont)
        val headingFont = joinFonts(resolved.headingFont)
        val monoFont = joinFonts(monoFonts)
        val sansFont = joinFonts(sansFonts)

        s.append("@charset \"UTF-8\";\n")
        // fontDir is prepended as is, so it must already end with a separator if one is needed.
        for (font in resolved.fonts) {
            s.append("@font-face { font-family: \"").append(font.family).append("\"; ")
                .append("font-style: normal; font-weight: normal; ")
                .append("src: url(\"").append(fontDir).append(font.fileName).append("\"); }\n")
        }

        // At 100% no font-size is written, so the body keeps the reader's own size.
        val bodyFontSize = if (resolved.fontScale != 100) "font-size: ${resolved.fontScale}%; " else ""
        // Boxed and modern headings colour h2 with the accent; the others inherit the body colour.
        val headingColor = when (headingStyle) {
            "boxed", "modern" -> accent
            else -> "inherit"
        }

        // Locale.US keeps a decimal point in line-height, so 155 becomes "1.55" even where the
        // default locale writes "1,55".
        s.append(
            """
html, body { margin: 0; padding: 0; }
body { font-family: $bodyFont; ${bodyFontSize}line-height: ${"%.2f".format(Locale.US, resolved.lineHeight / 100.0)}; color: ${resolved.theme.textColor}; widows: 2; orphans: 2; }
body.justify p { text-align: justify; -webkit-hyphens: auto; -epub-hyphens: auto; hyphens: auto; }
p { margin: 0; text-indent: 0; }
body.indent p { text-indent: 1.4em; }
body.spaced p { margin: 0 0 0.85em 0; }
body.indent p.first, body.indent h2 + p, body.indent h3 + p, body.indent h4 + p, body.indent h5 + p, body.indent h6 + p,
body.indent hr + p, body.indent div + p, body.indent figure + p, body.indent blockquote + p, body.indent ul + p, body.indent ol + p,
body.indent table + p, blockquote p, li p, td p, th p, figcaption, .noindent { text-indent: 0; }
body.indent ul + p, body.indent ol + p, body.indent div + p, body.indent figure + p { margin-top: 0.6em; }
h1, h2, h3, h4, h5, h6 { font-family: $headingFont; font-weight: ${resolved.theme.headingWeight}; line-height: 1.25; text-align: left; -webkit-hyphens: none; hyphens: none; page-break-after: avoid; break-after: avoid; page-break-inside: avoid; break-inside: avoid; color: inherit; }
h2 { font-size: 1.45em; margin: 1.7em 0 0.6em 0; }
h3 { font-size: 1.22em; margin: 1.5em 0 0.5em 0; }
h4 { font-size: 1.07em; margin: 1.3em 0 0.4em 0; }
h5, h6 { font-size: 1em; font-style: italic; margin: 1.2em 0 0.4em 0; }
h2 { color: $headingColor; }
strong, b { font-weight: bold; }
em, i { font-style: italic; }
a { color: $accent; text-decoration: none; }
a.ext { border-bottom: 1px solid $accent; }
del, s, strike { text-decoration: line-through; }
sup, sub { font-size: 0.75em; line-height: 0; }
mark { background: #FFF1B8; color: inherit; }
blockquote { margin: 1.2em 1.2em 1.2em 0.4em; padding: 0.3em 0 0.3em 1em; border-left: 3px solid $accent; color: #444444; font-style: italic; }
html[dir="rtl"] blockquote { border-left: 0; border-right: 3px solid $accent; padding: 0.3em 1em 0.3em 0; margin: 1.2em 0.4em 1.2em 1.2em; }
blockquote p { margin: 0.3em 0; }
ul, ol { margin: 0.7em 0 0.9em 0; padding-left: 1.6em; }
html[dir="rtl"] ul, html[dir="rtl"] ol { padding-left: 0; padding-right: 1.6em; }
li { margin: 0.25em 0; }
li > p { margin: 0.3em 0; }
ul ul, ol ol, ul ol, ol ul { margin: 0.2em 0; }
hr { border: 0; border-top: 1px solid #C9C2B6; width: 30%; margin: 1.8em auto; height: 0; }
code, kbd, samp { font-family: $monoFont; font-size: 0.86em; background: #F3F0EB; padding: 0.05em 0.25em; border-radius: 3px; -webkit-hyphens: none; hyphens: none; }
div.code-block { margin: 1em 0 1.1em 0; }
p.code-lang { font-family: $sansFont; font-size: 0.68em; letter-spacing: 0.12em; text-transform: uppercase; color: $accent; margin: 0 0 0.3em 0; text-indent: 0; font-weight: bold; }
pre { font-family: $monoFont; font-size: 0.8em; line-height: 1.45; background: #F7F5F1; color: #1F2328; border: 1px solid #E4DED4; border-left: 3px solid $accent; padding: 0.75em 0.9em; margin: 0; white-space: pre-wrap; word-wrap: break-word; overflow-wrap: break-word; text-align: left; -webkit-hyphens: none; hyphens: none; }
pre code { background: transparent; padding: 0; font-size: 1em; border-radius: 0; }
.tok-k { color: #7C3AED; font-weight: bold; }
.tok-s { color: #0A7F3F; }
.tok-c { color: #7A7A7A; font-style: italic; }
.tok-n { color: #B45309; }
.tok-t { color: #0369A1; }
.tok-a { color: #BE185D; }
.tok-g { color: #1D4ED8; }
div.table-wrap { margin: 1em 0; overflow-x: auto; }
table { border-collapse: collapse; width: 100%; font-size: 0.9em; line-height: 1.4; }
th, td { border: 1px solid #D6D0C6; padding: 0.4em 0.55em; text-align: left; vertical-align: top; }
html[dir="rtl"] th, html[dir="rtl"] td { text-align: right; }
th { background: #F2EEE7; font-weight: bold; }
tr:nth-child(even) td { background: #FBFAF7; }
th.al-c, td.al-c { text-align: center; }
th.al-r, td.al-r { text-align: right; }
figure { margin: 1.3em 0; text-align: center; page-break-inside: avoid; break-inside: avoid; }
figure img { max-width: 100%; height: auto; }
figcaption { font-size: 0.85em; color: #666666; font-style: italic; margin-top: 0.45em; text-align: center; text-indent: 0; }
img.inline-img { max-width: 100%; height: auto; vertical-align: middle; }
span.img-missing { font-style: italic; color: #777777; }
div.math-block { margin: 1em 0; text-align: center; text-indent: 0; page-break-inside: avoid; break-inside: avoid; }
span.math-block-inline { display: block; margin: 0.8em 0; text-align: center; text-indent: 0; }
img.math-inline { border: 0; margin: 0 0.05em; }
img.math-display { border: 0; max-width: 100%; }
math[display="block"] { margin: 0.6em 0; }
code.tex { font-size: 0.85em; background: transparent; color: #444444; }

/* chapter opening */
section.chapter { margin: 0; }
header.chapter-head { margin: 2.6em 0 2em 0; page-break-inside: avoid; break-inside: avoid; }
p.chapter-label { font-family: $headingFont; text-indent: 0; margin: 0 0 0.6em 0; color: $accent; }
h1.chapter-title { font-family: $headingFont; margin: 0; line-height: 1.2; text-indent: 0; }
div.chapter-rule { height: 0; margin: 1.1em 0 0 0; }
body.hs-classic header.chapter-head { text-align: center; margin-top: 3.2em; }
body.hs-classic p.chapter-label { font-size: 0.85em; letter-spacing: 0.22em; text-transform: uppercase; }
body.hs-classic h1.chapter-title { font-size: 1.9em; font-weight: normal; text-align: center; }
body.hs-classic div.chapter-rule { width: 3em; border-top: 2px solid $accent; margin: 1.1em auto 0 auto; }
body.hs-modern header.chapter-head { text-align: left; }
body.hs-modern p.chapter-label { font-family: $sansFont; font-size: 0.8em; font-weight: bold; letter-spacing: 0.14em; text-transform: uppercase; }
body.hs-modern h1.chapter-title { font-size: 2.1em; font-weight: bold; }
body.hs-modern div.chapter-rule { width: 2.4em; border-top: 4px solid $accent; }
body.hs-minimal header.chapter-head { text-align: center; margin-top: 3.6em; }
body.hs-minimal p.chapter-label { font-size: 0.8em; letter-spacing: 0.3em; color: #888888; text-transform: uppercase; }
body.hs-minimal h1.chapter-title { font-size: 1.6em; font-weight: normal; font-style: italic; text-align: center; }
body.hs-minimal div.chapter-rule { display: none; }
body.hs-boxed header.chapter-head { background: $accent; color: #FFFFFF; padding: 1.2em 1em; margin-top: 0.6em; border-radius: 0.4em; }
body.hs-boxed p.chapter-label { color: #FFFFFF; font-family: $sansFont; font-size: 0.85em; font-weight: bold; letter-spacing: 0.1em; text-transform: uppercase; }
body.hs-boxed h1.chapter-title { color: #FFFFFF; font-size: 1.9em; font-weight: bold; }
body.hs-boxed div.chapter-rule { display: none; }
body.dc-on p.first::first-letter { float: left; font-family: $headingFont; font-size: 3.3em; line-height: 0.85; margin: 0.05em 0.08em 0 0; color: $accent; font-weight: normal; }
body.dc-on p.first::first-line { font-variant: small-caps; letter-spacing: 0.03em; }

/* front & back matter */
section.halftitle { margin: 34% 0 0 0; margin-top: 34vh; text-align: center; page-break-inside: avoid; break-inside: avoid; }
section.halftitle p.ht-title { font-family: $headingFont; font-size: 1.1em; font-variant: small-caps; letter-spacing: 0.2em; line-height: 1.5; text-align: center; text-indent: 0; margin: 0; opacity: 0.85; }
section.titlepage { margin: 0; padding: 0; text-align: center; -webkit-hyphens: none; hyphens: none; }
section.titlepage div.tp-main { margin: 20% 0 0 0; margin-top: 16vh; page-break-inside: avoid; break-inside: avoid; }
section.titlepage h1.book-title { font-family: $headingFont; font-size: 2.2em; font-weight: normal; line-height: 1.2; letter-spacing: 0.03em; text-align: center; color: inherit; margin: 0; }
section.titlepage p.book-subtitle { font-family: $headingFont; font-size: 1.05em; font-style: italic; line-height: 1.45; text-align: center; text-indent: 0; margin: 0.9em 0 0 0; opacity: 0.72; }
section.titlepage div.tp-orn { margin: 1.9em 0; text-align: center; line-height: 1; color: $accent; }
section.titlepage span.orn-line { display: inline-block; width: 3em; height: 0; border-top: 1px solid $accent; vertical-align: middle; opacity: 0.55; }
section.titlepage span.orn-mark { display: inline-block; font-family: $sansFont; font-size: 0.8em; margin: 0 0.7em; vertical-align: middle; }
section.titlepage p.book-author { font-family: $headingFont; font-size: 1.05em; font-variant: small-caps; letter-spacing: 0.16em; line-height: 1.4; text-align: center; text-indent: 0; margin: 0; }
section.titlepage p.book-edition { font-size: 0.78em; letter-spacing: 0.08em; text-align: center; text-indent: 0; margin: 0.9em 0 0 0; opacity: 0.6; }
section.titlepage div.tp-imprint { margin: 34% 0 0 0; margin-top: 27vh; text-align: center; page-break-inside: avoid; break-inside: avoid; }
section.titlepage div.tp-imprint p { text-align: center; text-indent: 0; margin: 0; }
section.titlepage div.tp-imprint p.wm-site { margin-top: 0.25em; }
div.publisher-mark { margin-top: 28%; text-align: center; }
p.wordmark { font-family: $sansFont; font-size: 0.85em; letter-spacing: 0.06em; text-indent: 0; text-align: center; margin: 0; }
span.wm-book { font-weight: bold; color: inherit; }
span.wm-board { font-weight: bold; color: #C9844A; }
p.wm-site { font-family: $sansFont; font-size: 0.62em; letter-spacing: 0.2em; opacity: 0.6; text-indent: 0; text-align: center; margin: 0.2em 0 0 0; text-transform: uppercase; }
section.copyright { margin: 32% 0 0 0; font-size: 0.8em; line-height: 1.55; -webkit-hyphens: none; hyphens: none; page-break-inside: avoid; break-inside: avoid; }
section.copyright p { text-indent: 0; margin: 0 0 0.85em 0; text-align: left; }
html[dir="rtl"] section.copyright p { text-align: right; }
section.copyright p.cp-title { font-family: $headingFont; font-size: 1.2em; font-weight: normal; line-height: 1.35; margin-bottom: 1.1em; }
html[lang="hi"] section.copyright p.cp-title i, html[lang="bn"] section.copyright p.cp-title i, html[lang="ur"] section.copyright p.cp-title i { font-style: normal; }
section.copyright p.cp-line { margin-bottom: 0.45em; }
section.copyright p.cp-text, section.copyright p.cp-meta { opacity: 0.75; }
section.copyright p.cp-meta { margin: 0 0 0.2em 0; }
section.copyright div.cp-rule { width: 2.4em; height: 0; border-top: 1px solid currentColor; opacity: 0.3; margin: 1.3em 0; }
section.copyright p.cp-publisher { font-variant: small-caps; margin-bottom: 0.25em; }
section.copyright p.cp-wordmark { text-align: left; font-size: 0.95em; opacity: 0.85; }
html[dir="rtl"] section.copyright p.cp-wordmark { text-align: right; }
section.dedication { margin-top: 30%; text-align: center; font-style: italic; }
section.dedication p { text-align: center; text-indent: 0; margin: 0 0 0.6em 0; }
section.about h1, section.backmatter h1, nav h1 { font-family: $headingFont; font-size: 1.6em; text-align: center; margin: 2em 0 1.2em 0; font-weight: ${resolved.theme.headingWeight}; }
section.about p { text-indent: 0; margin: 0 0 0.8em 0; }
section.colophon { margin-top: 40%; text-align: center; }
section.colophon p { text-align: center; text-indent: 0; margin: 0 0 0.6em 0; font-size: 0.85em; color: #666666; }
p.the-end { font-family: $headingFont; font-size: 1.1em; letter-spacing: 0.3em; text-transform: uppercase; color: $accent; margin-bottom: 2em; }
nav#toc ol { list-style-type: none; margin: 0; padding: 0; }
nav#toc li { margin: 0 0 0.75em 0; padding: 0 0 0 2.4em; text-indent: -2.4em; line-height: 1.4; text-align: left; -webkit-hyphens: none; hyphens: none; }
html[dir="rtl"] nav#toc li { padding: 0 2.4em 0 0; text-align: right; }
nav#toc li.toc-plain { text-indent: 0; }
nav#toc li.toc-back { margin-top: 1.4em; }
nav#toc a { color: inherit; text-decoration: none; border: 0; }
nav#toc span.toc-num { display: inline-block; width: 1.7em; margin-right: 0.8em; text-indent: 0; text-align: right; color: $accent; font-family: $sansFont; font-size: 0.85em; font-variant-numeric: tabular-nums; -webkit-font-feature-settings: "tnum"; font-feature-settings: "tnum"; }
html[dir="rtl"] nav#toc span.toc-num { margin-right: 0; margin-left: 0.8em; text-align: left; }
nav#toc li.toc-back span.toc-title { font-variant: small-caps; letter-spacing: 0.05em; opacity: 0.8; }
html[lang="hi"] nav#toc li.toc-back span.toc-title, html[lang="bn"] nav#toc li.toc-back span.toc-title, html[lang="ur"] nav#toc li.toc-back span.toc-title { font-variant: normal; letter-spacing: 0; }
nav.landmarks { display: none; }
body.cover-page { margin: 0; padding: 0; text-align: center; }
section.cover { margin: 0; padding: 0; height: 100%; }
div.cover-wrap { margin: 0; padding: 0; width: 100%; height: 100%; text-align: center; overflow: hidden; }
div.cover-wrap svg { display: block; margin: 0 auto; padding: 0; width: 100%; height: 100%; }
"""
        )

        // Elegant theme with minimal headings: lighter, centred section headings.
        if (headingStyle == "minimal" && resolved.theme.id == "elegant") {
            // These rules have the same specificity as the base h2/h3 rules and come after them,
            // so they win by order.
            s.append("h2 { font-weight: normal; font-style: italic; text-align: center; }\n")
            s.append("h3 { font-weight: normal; letter-spacing: 0.04em; }\n")
        }

        // Theme-specific extras
        when (resolved.theme.id) {
            "technical" -> s.append("h2 { border-bottom: 1px solid #D5DDE5; padding-bottom: 0.2em; }\n")
                .append("pre { font-size: 0.78em; }\n")
            "kids" -> s.append("h2 { font-size: 1.6em; }\n")
                .append("figure img { border-radius: 0.6em; }\n")
                .append("blockquote { background: #FFF7ED; border-left-width: 5px; padding: 0.6em 0.9em; font-style: normal; }\n")
        }

        // Title page per theme
        when (resolved.theme.id) {
            "classic" -> s.append("section.titlepage h1.book-title { font-size: 2.3em; font-variant: small-caps; letter-spacing: 0.06em; }\n")
            "modern", "technical" -> {
                // left-aligned title page with an accent bar
                val tSize = if (resolved.theme.id == "modern") "2.5em" else "2.2em"
                val barWidth = if (resolved.theme.id == "modern") "4px" else "3px"
                val titleParts = listOf(
                    "h1.book-title", "p.book-subtitle", "p.book-author",
                    "p.book-edition", "div.tp-imprint p"
                )
                // The prefix adds the title-page section itself before the listed parts. The
                // result is "section.titlepage, section.titlepage h1.book-title, …".
                s.append(titleParts.joinToString(", ", "section.titlepage, ") { "section.titlepage $it" })
                s.append(" { text-align: left; }\n")
                // This is written after the left-align rule, so in right-to-left documents these
                // elements are right-aligned by later order with higher specificity.
                s.append(titleParts.joinToString(", ", "html[dir=\"rtl\"] section.titlepage, ") { "html[dir=\"rtl\"] section.titlepage $it" })
                s.append(" { text-align: right; }\n")
                s.append("section.titlepage h1.book-title { font-size: $tSize; font-weight: bold; line-height: 1.12; letter-spacing: -0.01em; }\n")
                s.append("section.titlepage div.tp-bar { width: 2.6em; height: 0; border-top: $barWidth solid $accent; margin: 1.6em 0; }\n")
                // An auto left margin pushes the accent bar to the right edge in right-to-left
                // layout.
                s.append("html[dir=\"rtl\"] section.titlepage div.tp-bar { margin-left: auto; margin-right: 0; }\n")
                s.append("section.titlepage p.book-author { font-family: $sansFont; font-size: 0.85em; font-weight: bold; font-variant: normal; text-transform: uppercase; letter-spacing: 0.14em; }\n")
            }
            "elegant" -> s.append("section.titlepage h1.book-title { font-size: 1.65em; text-transform: uppercase; letter-spacing: 0.18em; line-height: 1.5; }\n")
                .append("section.titlepage p.book-subtitle { font-size: 1.12em; }\n")
                .append("section.titlepage span.orn-mark { font-size: 1em; }\n")
            "minimal" -> s.append("section.titlepage h1.book-title { font-size: 2.1em; font-weight: normal; letter-spacing: 0.01em; }\n")
                .append("section.titlepage div.tp-orn { color: inherit; }\n")
                .append("section.titlepage span.orn-line { width: 2.2em; border-top-color: currentColor; opacity: 0.35; }\n")
                .append("section.titlepage p.book-author { font-size: 0.95em; letter-spacing: 0.22em; }\n")
            "kids" -> s.append("section.titlepage h1.book-title { font-size: 2.6em; font-weight: bold; line-height: 1.1; letter-spacing: 0; color: $accent; }\n")
                .append("section.titlepage span.orn-mark { font-size: 0.8em; letter-spacing: 0.3em; margin: 0; }\n")
                .append("section.titlepage p.book-author { font-size: 1.15em; font-variant: normal; letter-spacing: 0.04em; }\n")
        }
        // Plain title page: no decorative type.
        s.append("section.tp-plain h1.book-title, section.tp-plain p.book-subtitle, section.tp-plain p.book-author, section.tp-plain p.ht-title { font-style: normal; font-variant: normal; letter-spacing: 0; text-transform: none; }\n")

        // Later appends rely on cascade order to override the base sheet, so they must stay after
        // it.
        return s.toString()
    }

    /**
     * Each family is wrapped in double quotes and the families are comma-separated, e.g. "Menlo",
     * "Consolas".
     */
    fun joinFonts(list: List<String>): String = list.joinToString(", ") { "\"$it\"" }
}
