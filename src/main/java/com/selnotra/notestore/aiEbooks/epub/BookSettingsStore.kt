package com.selnotra.notestore.aiEbooks.epub

import android.content.Context
import java.io.File
import org.json.JSONObject

/**
 * Persists one BookSettings record as a JSON string in private shared preferences; there is one
 * record for the app, not one per book.
 */
internal object BookSettingsStore {

    private const val PREFS = "ai_epub_book_settings"
    private const val KEY = "settings_json"

    /**
     * Returns defaults when nothing is stored or the stored JSON cannot be parsed, so callers
     * never see null.
     */
    @JvmStatic
    fun loadSettings(context: Context): BookSettings {
        val raw = context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .getString(KEY, null)
        return parseSettings(raw) ?: BookSettings()
    }

    /**
     * apply() writes asynchronously, so a read straight after this call sees the new value in
     * memory but the disk write may still be pending.
     */
    @JvmStatic
    fun saveSettings(context: Context, settings: BookSettings) {
        context.applicationContext
            .getSharedPreferences(PREFS, Context.MODE_PRIVATE)
            .edit()
            .putString(KEY, toJson(settings))
            .apply()
    }

    /**
     * Loads the stored settings and fits them to the book for [topic]:
     * an empty title takes the topic, an empty author takes [author], and
     * settings bound to another topic lose their book-specific text. A cover
     * photo made by the photo studio is deleted when the topic changes.
     */
    @JvmStatic
    fun applyTopic(context: Context, topic: String?, author: String?): BookSettings {
        val cleanTopic = topic?.trim().orEmpty()
        var settings = loadSettings(context)
        val bound = settings.forTopic
        // Matching is a case-insensitive substring test, so topic "Rust" counts as already bound
        // when forTopic is "Learning Rust", and the text is kept. A blank topic never starts a new
        // book.
        val isNewBook = cleanTopic.isNotEmpty() &&
            !bound.contains(cleanTopic, ignoreCase = true)
        if (isNewBook) {
            settings = if (bound.isEmpty()) {
                // Not bound to any topic yet: bind the current text to this one.
                settings.copy(forTopic = cleanTopic)
            } else {
                // Another book's settings: keep technical choices (theme,
                // font, cover template), drop the book-specific text.
                settings.copy(
                    title = "",
                    subtitle = "",
                    description = "",
                    isbn = "",
                    coverDesign = "",
                    forTopic = cleanTopic
                )
            }
            // Only covers made by the photo studio (file name prefix) are owned here and deleted.
            // Other cover images stay on disk and keep their path.
            if (isPhotoStudioCover(settings.coverImagePath)) {
                File(settings.coverImagePath).delete()
                settings = settings.copy(
                    coverMode = CoverMode.TYPOGRAPHIC,
                    coverImagePath = ""
                )
            }
        }
        // Runs for every call, new book or not, so a blank title is refilled from the topic; with
        // a blank topic it stays empty.
        if (settings.title.isBlank()) settings = settings.copy(title = cleanTopic)
        // An existing author is never overwritten; only a blank one takes the caller's trimmed
        // value.
        if (settings.author.isBlank() && !author.isNullOrBlank()) {
            settings = settings.copy(author = author.trim())
        }
        return settings
    }

    @JvmStatic
    fun isPhotoStudioCover(path: String?): Boolean {
        if (path.isNullOrEmpty()) return false
        return File(path).name.startsWith("photo_studio_")
    }

    /**
     * Enums are stored by name, so renaming a CoverMode or MathMode constant makes old stored
     * values fall back to the default on parse.
     */
    @JvmStatic
    fun toJson(settings: BookSettings): String = JSONObject().apply {
        put("title", settings.title)
        put("subtitle", settings.subtitle)
        put("author", settings.author)
        put("languageCode", settings.languageCode)
        put("description", settings.description)
        put("genre", settings.genre)
        put("isbn", settings.isbn)
        put("edition", settings.edition)
        put("themeId", settings.themeId)
        put("fontId", settings.fontId)
        put("fontScale", settings.fontScale)
        put("lineHeight", settings.lineHeight)
        put("headingStyle", settings.headingStyle)
        put("dropCaps", settings.dropCaps)
        put("accentColor", settings.accentColor)
        put("includeHalfTitle", settings.includeHalfTitle)
        put("includeToc", settings.includeToc)
        put("includeCopyright", settings.includeCopyright)
        put("includeDedication", settings.includeDedication)
        put("includeAboutAuthor", settings.includeAboutAuthor)
        put("includeBackMatter", settings.includeBackMatter)
        put("dedication", settings.dedication)
        put("aboutAuthor", settings.aboutAuthor)
        put("coverMode", settings.coverMode.name)
        put("coverTemplate", settings.coverTemplate)
        put("coverColor", settings.coverColor)
        put("coverImagePath", settings.coverImagePath)
        put("coverDesign", settings.coverDesign)
        put("mathMode", settings.mathMode.name)
        put("forTopic", settings.forTopic)
        put("fiction", settings.fiction)
        put("showCoverPage", settings.showCoverPage)
        put("showTitlePage", settings.showTitlePage)
        put("showPageNumbers", settings.showPageNumbers)
        put("showHeaders", settings.showHeaders)
        put("showImages", settings.showImages)
    }.toString()

    /**
     * Each field is read leniently: missing keys take the default and values outside the allowed
     * sets or ranges are replaced or clamped, so stored data from an older layout still loads.
     */
    @JvmStatic
    fun parseSettings(raw: String?): BookSettings? {
        // Null or blank input means "nothing stored" and yields null, as does malformed JSON.
        if (raw.isNullOrBlank()) return null
        return try {
            val json = JSONObject(raw)
            val defaults = BookSettings()
            BookSettings(
                title = json.optString("title", defaults.title),
                subtitle = json.optString("subtitle", defaults.subtitle),
                author = json.optString("author", defaults.author),
                languageCode = json.optString("languageCode", defaults.languageCode),
                description = json.optString("description", defaults.description),
                genre = json.optString("genre", defaults.genre),
                isbn = json.optString("isbn", defaults.isbn),
                edition = json.optString("edition", defaults.edition),
                themeId = json.optString("themeId", defaults.themeId)
                    .takeIf { it in EpubThemes.themeNames } ?: defaults.themeId,
                fontId = json.optString("fontId", defaults.fontId)
                    .takeIf { it in BookSettings.fontIds } ?: defaults.fontId,
                fontScale = json.optInt("fontScale", defaults.fontScale).coerceIn(80, 140),
                lineHeight = json.optInt("lineHeight", defaults.lineHeight)
                    .let { if (it == 0) 0 else it.coerceIn(120, 200) },
                headingStyle = json.optString("headingStyle", defaults.headingStyle)
                    .takeIf { it in BookSettings.headingStyles } ?: defaults.headingStyle,
                dropCaps = json.optBoolean("dropCaps", defaults.dropCaps),
                accentColor = json.optString("accentColor", "")
                    .takeIf { BookSettings.isValidHexColor(it) }.orEmpty(),
                includeHalfTitle = json.optBoolean("includeHalfTitle", defaults.includeHalfTitle),
                includeToc = json.optBoolean("includeToc", defaults.includeToc),
                includeCopyright = json.optBoolean("includeCopyright", defaults.includeCopyright),
                includeDedication = json.optBoolean("includeDedication", defaults.includeDedication),
                includeAboutAuthor = json.optBoolean("includeAboutAuthor", defaults.includeAboutAuthor),
                includeBackMatter = json.optBoolean("includeBackMatter", defaults.includeBackMatter),
                dedication = json.optString("dedication", defaults.dedication),
                aboutAuthor = json.optString("aboutAuthor", defaults.aboutAuthor),
                coverMode = runCatching {
                    // optString returns an empty string for a missing key, valueOf then throws and
                    // runCatching maps that to the default mode.
                    CoverMode.valueOf(json.optString("coverMode"))
                }.getOrDefault(defaults.coverMode),
                coverTemplate = json.optString("coverTemplate", defaults.coverTemplate)
                    .takeIf { it in BookSettings.coverTemplates } ?: defaults.coverTemplate,
                coverColor = json.optString("coverColor", "")
                    .takeIf { BookSettings.isValidHexColor(it) }.orEmpty(),
                coverImagePath = json.optString("coverImagePath", defaults.coverImagePath),
                coverDesign = json.optString("coverDesign", defaults.coverDesign),
                mathMode = runCatching {
                    MathMode.valueOf(json.optString("mathMode"))
                }.getOrDefault(defaults.mathMode),
                forTopic = json.optString("forTopic", defaults.forTopic),
                fiction = json.optBoolean("fiction", defaults.fiction),
                showCoverPage = json.optBoolean("showCoverPage", defaults.showCoverPage),
                showTitlePage = json.optBoolean("showTitlePage", defaults.showTitlePage),
                showPageNumbers = json.optBoolean("showPageNumbers", defaults.showPageNumbers),
                showHeaders = json.optBoolean("showHeaders", defaults.showHeaders),
                showImages = json.optBoolean("showImages", defaults.showImages),
            )
        } catch (e: Exception) {
            // Any parse failure drops the whole record rather than returning partial settings.
            null
        }
    }
}
