package com.selnotra.notestore.reader

import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

object ReaderTranslator {
    val supportedLanguages: List<TranslateLanguage> = listOf(
        TranslateLanguage("en", "English", "English"),
        TranslateLanguage("hi", "Hindi", "हिन्दी"),
        TranslateLanguage("bn", "Bengali", "বাংলা"),
        TranslateLanguage("mr", "Marathi", "मराठी"),
        TranslateLanguage("te", "Telugu", "తెలుగు"),
        TranslateLanguage("ta", "Tamil", "தமிழ்"),
        TranslateLanguage("gu", "Gujarati", "ગુજરાતી"),
        TranslateLanguage("kn", "Kannada", "ಕನ್ನಡ"),
        TranslateLanguage("ml", "Malayalam", "മലയാളം"),
        TranslateLanguage("pa", "Punjabi", "ਪੰਜਾਬੀ"),
        TranslateLanguage("or", "Odia", "ଓଡ଼ିଆ"),
        TranslateLanguage("ur", "Urdu", "اردو"),
        TranslateLanguage("ne", "Nepali", "नेपाली"),
        TranslateLanguage("sa", "Sanskrit", "संस्कृतम्"),
        TranslateLanguage("es", "Spanish", "Español"),
        TranslateLanguage("fr", "French", "Français"),
        TranslateLanguage("de", "German", "Deutsch"),
        TranslateLanguage("pt", "Portuguese", "Português"),
        TranslateLanguage("it", "Italian", "Italiano"),
        TranslateLanguage("ru", "Russian", "Русский"),
        TranslateLanguage("ar", "Arabic", "العربية"),
        TranslateLanguage("zh-CN", "Chinese", "中文"),
        TranslateLanguage("ja", "Japanese", "日本語"),
        TranslateLanguage("ko", "Korean", "한국어"),
        TranslateLanguage("id", "Indonesian", "Bahasa Indonesia"),
        TranslateLanguage("tr", "Turkish", "Türkçe"),
        TranslateLanguage("vi", "Vietnamese", "Tiếng Việt"),
        TranslateLanguage("th", "Thai", "ไทย"),
        TranslateLanguage("af", "Afrikaans", "Afrikaans"),
        TranslateLanguage("sq", "Albanian", "Shqip"),
        TranslateLanguage("be", "Belarusian", "Беларуская"),
        TranslateLanguage("bg", "Bulgarian", "Български"),
        TranslateLanguage("ca", "Catalan", "Català"),
        TranslateLanguage("hr", "Croatian", "Hrvatski"),
        TranslateLanguage("cs", "Czech", "Čeština"),
        TranslateLanguage("da", "Danish", "Dansk"),
        TranslateLanguage("nl", "Dutch", "Nederlands"),
        TranslateLanguage("eo", "Esperanto", "Esperanto"),
        TranslateLanguage("et", "Estonian", "Eesti"),
        TranslateLanguage("fi", "Finnish", "Suomi"),
        TranslateLanguage("gl", "Galician", "Galego"),
        TranslateLanguage("ka", "Georgian", "ქართული"),
        TranslateLanguage("el", "Greek", "Ελληνικά"),
        TranslateLanguage("ht", "Haitian Creole", "Kreyòl ayisyen"),
        TranslateLanguage("he", "Hebrew", "עברית"),
        TranslateLanguage("hu", "Hungarian", "Magyar"),
        TranslateLanguage("is", "Icelandic", "Íslenska"),
        TranslateLanguage("ga", "Irish", "Gaeilge"),
        TranslateLanguage("lv", "Latvian", "Latviešu"),
        TranslateLanguage("lt", "Lithuanian", "Lietuvių"),
        TranslateLanguage("mk", "Macedonian", "Македонски"),
        TranslateLanguage("ms", "Malay", "Bahasa Melayu"),
        TranslateLanguage("mt", "Maltese", "Malti"),
        TranslateLanguage("no", "Norwegian", "Norsk"),
        TranslateLanguage("fa", "Persian", "فارسی"),
        TranslateLanguage("pl", "Polish", "Polski"),
        TranslateLanguage("ro", "Romanian", "Română"),
        TranslateLanguage("sk", "Slovak", "Slovenčina"),
        TranslateLanguage("sl", "Slovenian", "Slovenščina"),
        TranslateLanguage("sw", "Swahili", "Kiswahili"),
        TranslateLanguage("sv", "Swedish", "Svenska"),
        TranslateLanguage("tl", "Tagalog", "Tagalog"),
        TranslateLanguage("uk", "Ukrainian", "Українська"),
        TranslateLanguage("cy", "Welsh", "Cymraeg"),
    )

    @JvmStatic
    fun urlEncode(value: String): String = URLEncoder.encode(value, "UTF-8")

    fun findLanguageByCode(code: String?): TranslateLanguage? {
        if (code.isNullOrBlank()) return null
        // Region suffixes are dropped for the second pass, so "pt-BR" matches "pt" and "zh-TW"
        // matches "zh-CN" when no exact code exists.
        val root = code.substringBefore('-').lowercase(Locale.ROOT)
        // An exact, case-insensitive match wins first, so "zh-CN" is not shadowed by another entry
        // sharing the "zh" root.
        return supportedLanguages.firstOrNull { it.code.equals(code, ignoreCase = true) }
            ?: supportedLanguages.firstOrNull { it.code.substringBefore('-').lowercase(Locale.ROOT) == root }
    }

    // Returns the response body for a 2xx answer, null for any other status or a failed read
    fun fetchUrl(url: String): String? {
        val connection = URL(url).openConnection() as HttpURLConnection
        connection.connectTimeout = 8000
        connection.readTimeout = 8000
        connection.requestMethod = "GET"
        connection.setRequestProperty("User-Agent", "BookBoardReader/1.0 (Android)")
        connection.setRequestProperty("Accept", "application/json")
        return try {
            val responseCode = connection.responseCode
            // Redirect-free 2xx answers only; anything else, including 3xx not followed, yields
            // null.
            if (responseCode in 200 until 300) {
                connection.inputStream.bufferedReader(Charsets.UTF_8).readText()
            } else {
                null
            }
        } catch (e: Exception) {
            null
        } finally {
            // The connection is released on every path, including parse-free failures and non-2xx
            // answers.
            connection.disconnect()
        }
    }

    fun translateWithGoogle(text: String, sourceLang: String, targetLang: String): TranslationResult? {
        val body = fetchUrl(
            "https://translate.googleapis.com/translate_a/single?client=gtx&dt=t&sl=${urlEncode(sourceLang)}" +
                "&tl=${urlEncode(targetLang)}&q=${urlEncode(text)}"
        ) ?: return null
        val root = JSONArray(body)
        // The first array holds sentence segments; each segment's first element is its translated
        // text, and segments are concatenated in order.
        val sentences = root.optJSONArray(0) ?: return null
        val builder = StringBuilder()
        for (i in 0 until sentences.length()) {
            val sentence = sentences.optJSONArray(i) ?: continue
            val piece = sentence.opt(0)
            if (piece is String) builder.append(piece)
        }
        val translated = builder.toString().trim()
        if (translated.isBlank()) return null
        // Index 2 of the response is read as the detected source language; when absent and the
        // source was "auto", the result's source is empty.
        val detected = root.opt(2) as? String
        val source = if (sourceLang == "auto") detected ?: "" else sourceLang
        return TranslationResult(translated, source)
    }

    fun translateWithMyMemory(text: String, sourceLang: String, targetLang: String): TranslationResult? {
        // MyMemory expects "Autodetect" instead of "auto" in its language pair.
        val source = if (sourceLang == "auto") "Autodetect" else sourceLang
        val body = fetchUrl(
            "https://api.mymemory.translated.net/get?q=" + urlEncode(text.take(480)) + "&langpair=" +
                urlEncode("$source|$targetLang")
        ) ?: return null
        val root = JSONObject(body)
        // The service can answer HTTP 200 while reporting an error in responseStatus; a missing
        // status is treated as success.
        if (root.optInt("responseStatus", 200) != 200) return null
        val translated = (root.optJSONObject("responseData")?.optString("translatedText") ?: "").trim()
        if (translated.isBlank()) return null
        val detected = root.optJSONObject("responseData")?.optString("detectedLanguage") ?: ""
        return TranslationResult(
            translated,
            if (sourceLang == "auto") detected.substringBefore('-') else sourceLang,
        )
    }

    /**
     * Stored in application-context preferences so the choice persists regardless of which screen
     * saves it; apply writes asynchronously.
     */
    fun saveLanguagePrefs(context: Context, sourceLang: String?, targetLang: String?) {
        context.applicationContext.getSharedPreferences("reader_define", Context.MODE_PRIVATE)
            .edit()
            .putString("source_lang", sourceLang)
            .putString("target_lang", targetLang)
            .apply()
    }

    fun getTargetLanguage(context: Context, fallbackCode: String?): String {
        val prefs = context.applicationContext.getSharedPreferences("reader_define", Context.MODE_PRIVATE)
        val saved = prefs.getString("target_lang", null)
        // A saved target takes priority; otherwise the fallback is used only if it maps to a
        // supported non-English language, and "hi" is the final default.
        return findLanguageByCode(saved)?.code
            ?: findLanguageByCode(fallbackCode)?.code?.takeIf { it != "en" }
            ?: "hi"
    }

    fun fetchWikipediaSummary(lang: String, title: String): WikiSummary? {
        // Surrounding quotes and punctuation, including typographic quotes, are stripped so a
        // selected word like "(Delhi)," still resolves to a page title.
        val safeTitle = title.trim().trim('"', '\'', '.', ',', ';', ':', '!', '?', '(', ')', '“', '”', '‘', '’')
        if (safeTitle.isBlank()) return null
        // Wikipedia subdomains use only the base language, so "zh-CN" becomes "zh"; a blank code
        // falls back to English.
        val language = lang.substringBefore('-').lowercase(Locale.ROOT).ifBlank { "en" }
        val query = safeTitle.replace(' ', '_')
        // URLEncoder writes spaces as "+", which a path segment would read literally; spaces were
        // already turned into underscores, so this only affects any "+" left by encoding.
        val encoded = urlEncode(query).replace("+", "%20")
        val url = "https://$language.wikipedia.org/api/rest_v1/page/summary/$encoded"
        val body = fetchUrl(url) ?: return null
        val root = JSONObject(body)
        val extract = root.optString("extract").trim()
        if (extract.isBlank()) return null
        val mobileUrl = root.optJSONObject("content_urls")
            ?.optJSONObject("mobile")
            ?.optString("page")
            ?.takeIf { it.isNotBlank() }
            ?: "https://$language.m.wikipedia.org/wiki/$encoded"
        return WikiSummary(
            title = root.optString("title").ifBlank { safeTitle },
            extract = extract,
            pageUrl = mobileUrl,
        )
    }

    suspend fun translate(
        text: String,
        sourceLang: String,
        targetLang: String,
    ): TranslationResult? = withContext(Dispatchers.IO) {
        // Input is capped at 1,000 characters before either service sees it; MyMemory further cuts
        // to 480, so a 700-character text reaches Google whole but MyMemory only in part.
        val clean = text.trim().take(1_000)
        if (clean.isBlank()) return@withContext null

        // Google first; MyMemory when Google fails or gives no text
        runCatching {
            translateWithGoogle(clean, sourceLang, targetLang)
        }.getOrNull() ?: runCatching {
            translateWithMyMemory(clean, sourceLang, targetLang)
        }.getOrNull()
    }

    suspend fun wikipedia(queries: List<Pair<String, String>>): WikiSummary? = withContext(Dispatchers.IO) {
        // Duplicate (language, title) pairs are skipped; queries are tried in order and the first
        // non-empty summary wins.
        for ((lang, title) in queries.distinct()) {
            val result = runCatching {
                fetchWikipediaSummary(lang, title)
            }.getOrNull()
            if (result != null) return@withContext result
        }
        null
    }

}
