package com.selnotra.notestore.reader

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.util.TypedValue
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.AiTextClient
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.ensureActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import org.readium.r2.shared.publication.Link
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

// Reader recap: takes the already-read part of the current chapter up to the reader's position and asks the
// AI text client for a short spoiler-safe recap plus recall questions. Results are cached per chapter
// position bucket so reopening the recap does not generate again.
object ReaderEpubRecap {

    private const val RECAP_CACHE_PREFS = "reader_recap_cache"

    fun show(
        pub: Publication,
        locator: Locator,
        scopeKey: String,
        titleFallback: String,
        activity: ReaderActivity,
        onNoMoreChapters: () -> Unit,
        palette: ReaderPanelStyle.Palette,
        onDestroy: () -> Unit,
        onNoNetwork: () -> Unit = {},
    ) {
        activity.lifecycleScope.launch {
            val window = buildWindow(pub, locator, scopeKey, titleFallback)

            // The activity may have finished while the text was loading on the IO dispatcher.
            if (activity.isFinishing || activity.isDestroyed) return@launch
            if (window == null) {
                onNoMoreChapters()
                return@launch
            }

            // A preferences read failure is treated as a cache miss, so the recap is generated
            // instead of crashing the reader.
            val cachedBody = try {
                activity.applicationContext
                    .getSharedPreferences(RECAP_CACHE_PREFS, Context.MODE_PRIVATE)
                    .getString(window.cacheKey, null)
            } catch (_: Throwable) {
                null
            }?.takeIf { it.isNotBlank() }

            if (!cachedBody.isNullOrBlank()) {
                // Cached recaps open without network or unlock.
                openSheet(activity, window, cachedBody, palette, onDestroy)
                return@launch
            }

            // Uncached recaps need network and the AI unlock.
            if (!isNetworkAvailable(activity)) {
                onNoNetwork()
                return@launch
            }
            // The sheet opens with no cached body, so generate(false) calls the model right away.
            AskAiUnlock.showUnlockSheet(
                activity,
                LocaleHelper.getString(R.string.epub_recap_unlock_title),
                LocaleHelper.getString(R.string.epub_recap_unlock_body),
                {
                    openSheet(activity, window, null, palette, onDestroy)
                },
                { onDestroy() },
            )
        }
    }

    // True when the current position has enough already-read text for a recap.
    suspend fun hasEnoughText(
        pub: Publication,
        locator: Locator,
        scopeKey: String,
        titleFallback: String,
    ): Boolean = buildWindow(pub, locator, scopeKey, titleFallback) != null

    data class Window(
        val sectionTitle: String,
        val passage: String,
        val cacheKey: String,
        val replyLanguage: String,
    )

    // Treats an unknown connectivity state as online.
    private fun isNetworkAvailable(activity: ReaderActivity): Boolean {
        return runCatching {
            // A missing ConnectivityManager counts as online. No active network or no capabilities
            // counts as offline.
            val cm = activity.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
                ?: return@runCatching true
            val network = cm.activeNetwork ?: return@runCatching false
            val caps = cm.getNetworkCapabilities(network) ?: return@runCatching false
            caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }.getOrDefault(true)
    }

    // Runs on the IO dispatcher; returns null when the chapter or the read part is too short.
    private suspend fun buildWindow(
        pub: Publication,
        locator: Locator,
        scopeKey: String,
        titleFallback: String,
    ): Window? = withContext(Dispatchers.IO) {
        val href = locator.href.toString()
        val readingOrder = pub.readingOrder
        // The first pass matches on the path without fragment, then on the file name alone,
        // ignoring case. The second pass falls back to loose substring matching, which can pick
        // the first of several chapters with similar names.
        val chapter = readingOrder.firstOrNull { link ->
            val linkKey = link.href.toString().substringBefore('#')
            val hrefKey = href.substringBefore('#')
            if (linkKey == hrefKey) return@firstOrNull true
            val linkName = linkKey.substringAfterLast('/').lowercase(Locale.US)
            val hrefName = hrefKey.substringAfterLast('/').lowercase(Locale.US)
            linkName.isNotBlank() && linkName == hrefName
        } ?: readingOrder.firstOrNull { link ->
            val linkKey = link.href.toString()
            linkKey.contains(href) || href.contains(linkKey.substringAfterLast('/'))
        } ?: return@withContext null

        val rawText = loadPlainText(pub, chapter)
        // A chapter shorter than 280 characters after tag stripping never gets a recap, and
        // hasEnoughText returns false for it.
        if (rawText.length < 280) return@withContext null

        // A missing progression counts as the chapter end, so the whole chapter up to the last
        // 2200 characters is used.
        val chapterProgress = locator.locations.progression?.coerceIn(0.0, 1.0) ?: 1.0
        // Clamped to at least 280 so a reader near the chapter start still gets the opening 280
        // characters. Example: a 10,000-character chapter at progression 0.5 gives readPos 5000,
        // so the window runs from 2800 to 5000.
        val readPos = (rawText.length * chapterProgress).toInt().coerceIn(280, rawText.length)
        val windowStart = (readPos - 2200).coerceAtLeast(0)
        val text = rawText.substring(windowStart, readPos).trim()
        // Checked again after trimming, because whitespace at the window edges can bring the slice
        // under 280 characters.
        if (text.length < 280) return@withContext null

        val title = locator.title?.takeIf { it.isNotBlank() }
            ?: chapter.title?.takeIf { it.isNotBlank() }
            ?: titleFallback
        val hrefKey = chapter.href.toString().substringBefore('#').lowercase(Locale.US)
        // The position is bucketed by 400 characters, so small page turns reuse the same cached
        // recap. Example: readPos 5000 and 5199 both give bucket 12. The "v2" prefix keeps keys
        // apart from any other key format in the same preferences file.
        val cacheKey = "v2|$scopeKey|$hrefKey|${readPos / 400}"
        val bookLanguage = detectBookLanguage(
            sampleText = text,
            metadataLanguages = pub.metadata.languages,
        )
        return@withContext Window(
            sectionTitle = title,
            passage = text,
            cacheKey = cacheKey,
            replyLanguage = bookLanguage,
        )
    }

    private fun detectBookLanguage(sampleText: String, metadataLanguages: List<String>): String {
        val scriptDetected = if (sampleText.isBlank()) {
            null
        } else {
            // Counts script letters in the first 4000 characters. A script wins only with at least
            // 24 characters, otherwise the metadata language is used.
            sampleText
                .take(4_000)
                .fold(
                    // Seeded in a fixed order so ties go to the earlier language.
                    linkedMapOf(
                        "hi" to 0,
                        "bn" to 0,
                        "ar" to 0,
                        "zh" to 0,
                        "ru" to 0,
                        "ta" to 0,
                        "te" to 0,
                        "kn" to 0,
                        "ml" to 0,
                        "gu" to 0,
                        "pa" to 0,
                        "th" to 0,
                        "en" to 0,
                    ),
                ) { acc, ch ->
                    val code = when (Character.UnicodeScript.of(ch.code)) {
                        Character.UnicodeScript.DEVANAGARI -> "hi"
                        Character.UnicodeScript.BENGALI -> "bn"
                        Character.UnicodeScript.ARABIC -> "ar"
                        // Japanese and Korean scripts are counted as "zh". Japanese or Korean text
                        // without metadata is therefore answered in Chinese.
                        Character.UnicodeScript.HAN,
                        Character.UnicodeScript.HIRAGANA,
                        Character.UnicodeScript.KATAKANA,
                        Character.UnicodeScript.HANGUL -> "zh"
                        Character.UnicodeScript.CYRILLIC -> "ru"
                        Character.UnicodeScript.LATIN -> "en"
                        Character.UnicodeScript.TAMIL -> "ta"
                        Character.UnicodeScript.TELUGU -> "te"
                        Character.UnicodeScript.KANNADA -> "kn"
                        Character.UnicodeScript.MALAYALAM -> "ml"
                        Character.UnicodeScript.GUJARATI -> "gu"
                        Character.UnicodeScript.GURMUKHI -> "pa"
                        Character.UnicodeScript.THAI -> "th"
                        else -> null
                    }
                    if (code != null) acc[code] = (acc[code] ?: 0) + 1
                    acc
                }
                .entries
                .maxByOrNull { it.value }
                ?.takeIf { it.value >= 24 }
                ?.key
        }

        val metadataLang = metadataLanguages
            .asSequence()
            .mapNotNull { lang -> lang.trim().takeIf { it.isNotBlank() } }
            .firstOrNull()

        // Script detection takes precedence over the publication metadata, except that Latin
        // script, shared by many languages, defers to a metadata language when one is present.
        val code = (scriptDetected?.takeIf { it != "en" || metadataLang == null } ?: metadataLang)
            ?.lowercase(Locale.US)
            ?.substringBefore('-')
            ?: return "English"
        return when (code) {
            "ar" -> "Arabic"
            "fa" -> "Persian"
            "gu" -> "Gujarati"
            "id" -> "Indonesian"
            "ja" -> "Japanese"
            "kn" -> "Kannada"
            "ko" -> "Korean"
            "ml" -> "Malayalam"
            "ms" -> "Indonesian"
            "nl" -> "Dutch"
            "pa" -> "Punjabi"
            "pl" -> "Polish"
            "ru" -> "Russian"
            "ta" -> "Tamil"
            "te" -> "Telugu"
            "th" -> "Thai"
            "tr" -> "Turkish"
            "uk" -> "Ukrainian"
            "bn", "de", "en", "es", "fr", "hi", "it", "pt", "ur", "zh" -> LocaleHelper.getLanguageName(code)
            else -> {
                // An unknown code that Locale cannot name comes back as the code itself. That
                // case, and a blank name, fall back to English.
                val displayLanguage = Locale.forLanguageTag(code).getDisplayLanguage(Locale.ENGLISH)
                if (displayLanguage.isNotBlank() && !displayLanguage.equals(code, ignoreCase = true)) {
                    displayLanguage
                } else {
                    "English"
                }
            }
        }
    }

    fun openSheet(
        activity: ReaderActivity,
        window: Window,
        cachedBody: String?,
        palette: ReaderPanelStyle.Palette,
        onDestroy: () -> Unit,
    ) {
        if (activity.isFinishing || activity.isDestroyed) return

        val dialog = BottomSheetDialog(activity, R.style.BrailleBottomSheetDialog)
        val panel = activity.layoutInflater.inflate(R.layout.sheet_epub_recap, null, false)
        dialog.setContentView(panel)
        dialog.setCancelable(true)
        dialog.setCanceledOnTouchOutside(true)
        ReaderPanelStyle.applyPalette(panel, palette)

        val title = panel.findViewById<TextView>(R.id.sheet_title)
        val sectionTitleView = panel.findViewById<TextView>(R.id.recap_section_title)
        val chapterLabel = panel.findViewById<TextView>(R.id.recap_chapter_label)
        val close = panel.findViewById<View>(R.id.recap_close)
        val summaryLayout = panel.findViewById<View>(R.id.recap_summary_layout)
        val summaryText = panel.findViewById<TextView>(R.id.recap_summary_text)
        val scroll = panel.findViewById<NestedScrollView>(R.id.recap_scroll)
        val bodyIntro = panel.findViewById<TextView>(R.id.recap_body_intro)
        val bullets = panel.findViewById<LinearLayout>(R.id.recap_bullets)
        val quickHeader = panel.findViewById<TextView>(R.id.recap_quick_header)
        val questions = panel.findViewById<LinearLayout>(R.id.recap_questions)
        val fallbackLayout = panel.findViewById<View>(R.id.recap_fallback_layout)
        val fallbackText = panel.findViewById<TextView>(R.id.recap_fallback_text)
        val retry = panel.findViewById<TextView>(R.id.recap_retry)
        val done = panel.findViewById<TextView>(R.id.recap_done)

        title?.text = LocaleHelper.getString(R.string.epub_recap_title)
        chapterLabel?.text = LocaleHelper.getString(R.string.epub_recap_chapter_label)
        summaryText?.text = LocaleHelper.getString(R.string.epub_recap_summary_generating)
        bodyIntro?.text = LocaleHelper.getString(R.string.epub_recap_body_intro)
        quickHeader?.text = LocaleHelper.getString(R.string.epub_recap_quick_header)
        retry?.text = LocaleHelper.getString(R.string.epub_recap_retry)
        done?.text = LocaleHelper.getString(R.string.epub_recap_done)
        sectionTitleView?.text = window.sectionTitle.ifBlank { LocaleHelper.getString(R.string.epub_recap_title) }

        var recapJob: Job? = null

        // force = true skips the cached body and asks the model again.
        fun generate(force: Boolean) {
            // Cancelling the earlier job keeps a stale response from a retry race from overwriting
            // the newer result.
            recapJob?.cancel()

            if (!force && !cachedBody.isNullOrBlank()) {
                showParsedRecap(
                    activity = activity,
                    body = cachedBody,
                    summaryContainer = summaryLayout,
                    fallbackContainer = fallbackLayout,
                    scrollView = scroll,
                    bulletsContainer = bullets,
                    questionsContainer = questions,
                    questionsHeader = quickHeader,
                    palette = palette,
                )
                return
            }

            if (!isNetworkAvailable(activity)) {
                val message = LocaleHelper.getString(R.string.epub_recap_no_network)
                summaryLayout?.isVisible = false
                scroll?.isVisible = false
                fallbackLayout?.isVisible = true
                fallbackText?.text = message
                return
            }

            summaryLayout?.isVisible = true
            fallbackLayout?.isVisible = false
            scroll?.isVisible = false

            recapJob = activity.lifecycleScope.launch {
                // Timeout, exception and null all collapse to an empty body, which shows the error
                // fallback below.
                val body = withTimeoutOrNull(55_000) {
                    withContext(Dispatchers.IO) {
                        runCatching {
                            AiTextClient.generateText(buildRecapPrompt(window))?.trim().orEmpty()
                        }.getOrDefault("")
                    }
                }.orEmpty()

                // Throws if the job was cancelled, for example by a dismiss or a retry, so its
                // result is never shown or cached.
                ensureActive()
                if (activity.isFinishing || activity.isDestroyed || !dialog.isShowing) return@launch

                // A body starting with the warning sign is treated as an error message from the
                // client and is never cached.
                if (body.isBlank() || body.startsWith("\u26A0\uFE0F")) {
                    val message = LocaleHelper.getString(R.string.epub_recap_error)
                    summaryLayout?.isVisible = false
                    scroll?.isVisible = false
                    fallbackLayout?.isVisible = true
                    fallbackText?.text = message
                    return@launch
                }

                // The result is cached only after it passes the blank and warning checks. A write
                // failure is ignored because the recap is still shown.
                try {
                    activity.applicationContext
                        .getSharedPreferences(RECAP_CACHE_PREFS, Context.MODE_PRIVATE)
                        .edit()
                        .putString(window.cacheKey, body)
                        .apply()
                } catch (_: Throwable) {
                }

                showParsedRecap(
                    activity = activity,
                    body = body,
                    summaryContainer = summaryLayout,
                    fallbackContainer = fallbackLayout,
                    scrollView = scroll,
                    bulletsContainer = bullets,
                    questionsContainer = questions,
                    questionsHeader = quickHeader,
                    palette = palette,
                )
            }
        }

        close?.setOnClickListener { dialog.dismiss() }
        done?.setOnClickListener { dialog.dismiss() }

        retry?.setOnClickListener {
            generate(true)
        }

        // Dismiss cancels any generation in flight, so a late reply never touches views of a
        // closed sheet.
        dialog.setOnDismissListener {
            recapJob?.cancel()
            onDestroy()
        }

        dialog.setOnShowListener {
            val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
            if (sheet != null) {
                val behavior = BottomSheetBehavior.from(sheet)
                behavior.skipCollapsed = true
                behavior.state = BottomSheetBehavior.STATE_EXPANDED
                val params = sheet.layoutParams
                // The sheet is sized to 92% of the screen height. Example: a 2400-pixel-tall
                // screen gives a 2208-pixel sheet.
                params.height = (activity.resources.displayMetrics.heightPixels * 0.92f).toInt()
                sheet.layoutParams = params
            }
        }

        dialog.show()
        generate(false)
    }

    private fun showParsedRecap(
        activity: ReaderActivity,
        body: String,
        summaryContainer: View?,
        fallbackContainer: View?,
        scrollView: NestedScrollView?,
        bulletsContainer: LinearLayout?,
        questionsContainer: LinearLayout?,
        questionsHeader: TextView?,
        palette: ReaderPanelStyle.Palette,
    ) {
        summaryContainer?.isVisible = false
        fallbackContainer?.isVisible = false

        val parsed = parseRecapBody(body)
        if (bulletsContainer != null && questionsContainer != null) {
            bulletsContainer.removeAllViews()
            questionsContainer.removeAllViews()

            val density = activity.resources.displayMetrics.density
            val bulletGap = (10f * density).toInt()
            val questionGap = (12f * density).toInt()

            // A reply with no parsable bullets shows the error text as a single bullet instead of
            // an empty sheet.
            val displayBullets = parsed.bullets.ifEmpty {
                listOf(LocaleHelper.getString(R.string.epub_recap_error))
            }
            displayBullets.forEachIndexed { i, text ->
                val prefixed = "\u2022  $text"
                bulletsContainer.addView(
                    buildRecapBodyText(activity, prefixed, palette.bulletColor, 15f),
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                    ).apply { if (i > 0) topMargin = bulletGap },
                )
            }

            if (parsed.questions.isEmpty()) {
                questionsHeader?.isVisible = false
                questionsContainer.isVisible = false
            } else {
                questionsHeader?.isVisible = true
                questionsContainer.isVisible = true
                parsed.questions.forEachIndexed { i, text ->
                    val numbered = "${i + 1}.  $text"
                    questionsContainer.addView(
                        buildRecapBodyText(activity, numbered, palette.questionColor(), 14.5f),
                        LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.WRAP_CONTENT,
                        ).apply { if (i > 0) topMargin = questionGap },
                    )
                }
            }
        }

        scrollView?.isVisible = true
        // Posted so the scroll runs after the new views have been laid out.
        scrollView?.post { scrollView.fullScroll(View.FOCUS_DOWN) }
    }

    private data class Parsed(
        val bullets: List<String>,
        val questions: List<String>,
    )

    private fun buildRecapPrompt(window: Window): String {
        val bookLanguage = window.replyLanguage
        /**
         * Renames "chapter" in the title to "section" before it goes into the prompt. A blank
         * title becomes "Section".
         */
        val title = window.sectionTitle.replace(Regex("(?i)\\bchapters?\\b"), "section").ifBlank { "Section" }
        return """
                CRITICAL LANGUAGE MANDATE (STRICT COMPLIANCE REQUIRED):
                - This book passage is in $bookLanguage.
                - Write the ENTIRE recap, bullets, headings, and quiz strictly in $bookLanguage.
                - Do NOT switch to English or any other language unless $bookLanguage itself is English.

                You help a reader resume a book. Based ONLY on the already-read passage below,
                write a short spoiler-safe refresher.

                Rules:
                - Use only facts from the passage. Do not invent later plot.
                - Max 140 words.
                - Reply in $bookLanguage.
                - Use this markdown shape:

                ## Recap
                - 4 to 6 short bullets of what just happened and who is involved

                ## Quick check
                1. One short recall question
                2. Another
                3. Another

                Passage title: $title

                Passage:
                """.trimIndent() + "\n${window.passage}\n\"\"\"\n"
    }

    private fun parseRecapBody(raw: String): Parsed {
        val bullets = mutableListOf<String>()
        val questions = mutableListOf<String>()
        // 0 = no section yet, 1 = recap bullets, 2 = quick check questions
        var mode = 0

        for (line in raw.lineSequence()) {
            val trimmed = line.trim()
            if (trimmed.isBlank()) continue
            val lower = trimmed.lowercase(Locale.US)

            when {
                // A heading line only switches mode and is never kept as content.
                lower.startsWith("## recap") ||
                    lower == "# recap" ||
                    lower.startsWith("**recap") -> {
                    mode = 1
                    continue
                }
                // Any line containing "quick check" switches to questions, even one that is not a
                // heading.
                lower.startsWith("## quick") ||
                    lower.contains("quick check") ||
                    lower.startsWith("## quiz") -> {
                    mode = 2
                    continue
                }
            }

            // Only one list marker is stripped, and surrounding quotes and backticks are removed.
            val content = trimmed
                .removePrefix("-")
                .removePrefix("*")
                .removePrefix("•")
                .replace(Regex("^\\d+[.)]\\s*"), "")
                .trim('"', '\'', '`')
            if (content.isEmpty()) continue

            when {
                // Once in question mode, every later line is a question, including dash bullets.
                mode == 2 -> questions += content
                trimmed.startsWith("-") ||
                    trimmed.startsWith("*") ||
                    trimmed.startsWith("•") ||
                    mode == 1 -> {
                    bullets += content
                    mode = 1
                }
                // A numbered line outside the quick check section starts question mode.
                Regex("^\\d+[.)]").containsMatchIn(trimmed) -> {
                    questions += content
                    mode = 2
                }
            }
        }

        return Parsed(
            bullets = bullets.take(8),
            questions = questions.take(5),
        )
    }

    private fun buildRecapBodyText(
        activity: ReaderActivity,
        text: String,
        color: Int,
        textSp: Float,
    ): TextView = TextView(activity).apply {
        this.text = text
        setTextColor(color)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, textSp)
        setLineSpacing(0f, 1.25f)
    }

    private const val MAX_CHAPTER_CHARS = 512_000

    private suspend fun loadPlainText(
        pub: Publication,
        link: Link,
    ): String {
        val resource = (runCatching { pub.get(link) }.getOrNull() ?: return "")
        return try {
            val bytes = resource.read().getOrNull() ?: return ""
            // The cap counts bytes, not characters, so a multi-byte text is cut earlier in
            // characters, and the cut can split a character at the end.
            val slice = if (bytes.size > MAX_CHAPTER_CHARS) bytes.copyOf(MAX_CHAPTER_CHARS) else bytes
            stripHtml(decodeText(slice))
        } catch (_: Throwable) {
            ""
        } finally {
            runCatching { resource.close() }
        }
    }

    private fun decodeText(bytes: ByteArray): String {
        // Looks for a charset name in the first 240 characters, which usually covers an XML
        // declaration or a meta tag. Bytes actually in UTF-16 without such a hint are still
        // decoded as UTF-8.
        val probe = String(bytes, Charsets.UTF_8).take(240).lowercase(Locale.US)
        val charset = when {
            "utf-16" in probe -> Charsets.UTF_16
            "iso-8859-1" in probe || "latin1" in probe -> Charsets.ISO_8859_1
            else -> Charsets.UTF_8
        }
        return String(bytes, charset)
    }

    /**
     * Step order matters here. Comments and script, style, head and nav blocks go first so their
     * contents never reach the text. Block-closing tags become newlines before the remaining tags
     * become spaces. Entities are decoded last, so a decoded "&lt;" is not taken as a tag.
     */
    private fun stripHtml(value: String): String = value
        .replace(Regex("(?is)<!--.*?-->"), " ")
        .replace(Regex("(?is)<(script|style|head|nav)\\b[^>]*>.*?</\\1>"), " ")
        .replace(Regex("(?i)<br\\s*/?>"), "\n")
        .replace(Regex("(?i)</(p|div|h[1-6]|li|tr|blockquote|section)>"), "\n")
        .replace(Regex("<[^>]+>"), " ")
        .replace("&nbsp;", " ")
        .replace("&amp;", "&")
        .replace("&lt;", "<")
        .replace("&gt;", ">")
        .replace("&quot;", "\"")
        .replace("&#39;", "'")
        .replace("&apos;", "'")
        .replace(Regex("&#x([0-9a-fA-F]+);")) { matchResult ->
            matchResult.groupValues[1].toIntOrNull(16)?.toInt()?.toChar()?.toString() ?: ""
        }
        .replace(Regex("&#(\\d+);")) { matchResult ->
            matchResult.groupValues[1].toIntOrNull()?.toChar()?.toString() ?: ""
        }
        .replace(Regex("&[a-zA-Z]+;"), " ")
        .replace(Regex("[\\t\\u00A0]+"), " ")
        .replace(Regex(" *\\n *"), "\n")
        .replace(Regex("\\n{2,}"), "\n")
        .replace(Regex(" {2,}"), " ")
}
