package com.selnotra.notestore.reader

import java.net.HttpURLConnection
import java.net.URL
import java.net.URLEncoder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * Dictionary lookup: dictionaryapi.dev first, Wiktionary's REST API as the
 * fallback when the first has no usable entry.
 */
object ReaderDictionary {

    /**
     * Returns the body for a 2xx response and null for any other status or I/O failure; it blocks,
     * so it must run off the main thread.
     */
    private fun httpGet(urlString: String): String? {
        val conn = URL(urlString).openConnection() as HttpURLConnection
        conn.connectTimeout = 8000
        conn.readTimeout = 8000
        conn.requestMethod = "GET"
        conn.setRequestProperty("User-Agent", "BookBoardReader/1.0")
        conn.setRequestProperty("Accept", "application/json")
        return try {
            // A non-2xx status returns here; finally still disconnects.
            if (conn.responseCode !in 200..299) return null
            conn.inputStream.bufferedReader().readText()
        } catch (_: Exception) {
            null
        } finally {
            conn.disconnect()
        }
    }

    /**
     * Only the first whitespace-separated token, stripped of surrounding punctuation and quotes
     * and lowercased, is looked up; a blank token returns null without any request.
     */
    suspend fun lookup(term: String): DictionaryEntry? = withContext(Dispatchers.IO) {
        val word = term.trim().split(Regex("\\s+")).firstOrNull()
            ?.trim('"', '\'', '.', ',', ';', ':', '!', '?', '(', ')', '\u201C', '\u201D', '\u2018', '\u2019')
            ?.lowercase()
            ?.takeIf { it.isNotBlank() } ?: return@withContext null

        // --- 1. dictionaryapi.dev first. ---
        val primaryUrl = "https://api.dictionaryapi.dev/api/v2/entries/en/${URLEncoder.encode(word, "UTF-8")}"
        val primaryJson = httpGet(primaryUrl)
        val primary = primaryJson?.let { body ->
            val root = runCatching { JSONArray(body).optJSONObject(0) }.getOrNull()
            if (root == null) {
                null
            } else {
                // A blank top-level phonetic falls back to the first non-blank phonetics text,
                // else the empty string.
                val phonetic = root.optString("phonetic").ifBlank {
                    val arr = root.optJSONArray("phonetics")
                    (0 until (arr?.length() ?: 0))
                        .firstNotNullOfOrNull { i -> arr?.optJSONObject(i)?.optString("text")?.takeIf { it.isNotBlank() } }
                        .orEmpty()
                }
                val meanings = mutableListOf<DictionarySense>()
                val meaningsArr = root.optJSONArray("meanings") ?: JSONArray()
                for (i in 0 until meaningsArr.length()) {
                    val meaning = meaningsArr.optJSONObject(i) ?: continue
                    val pos = meaning.optString("partOfSpeech")
                    val defsArr = meaning.optJSONArray("definitions") ?: continue
                    // At most three definitions per part of speech and eight senses overall are
                    // kept.
                    for (j in 0 until minOf(defsArr.length(), 3)) {
                        val def = defsArr.optJSONObject(j) ?: continue
                        val text = def.optString("definition").takeIf { it.isNotBlank() } ?: continue
                        meanings += DictionarySense(pos, text, def.optString("example").takeIf { it.isNotBlank() })
                    }
                }
                if (meanings.isEmpty()) {
                    null
                } else {
                    DictionaryEntry(root.optString("word").ifBlank { word }, phonetic, meanings.take(8))
                }
            }
        }
        // The fallback is tried only when the first source returns no request, an unparsable body,
        // or zero usable definitions.
        if (primary != null) return@withContext primary

        // --- 2. Wiktionary fallback. ---
        val fallbackUrl = "https://en.wiktionary.org/api/rest_v1/page/definition/${URLEncoder.encode(word, "UTF-8")}"
        val fallbackJson = httpGet(fallbackUrl) ?: return@withContext null
        // A non-JSON fallback body returns null here.
        val en = runCatching { JSONObject(fallbackJson).optJSONArray("en") }.getOrNull() ?: return@withContext null
        val meanings = mutableListOf<DictionarySense>()
        // Only the first definition of each of the first four English blocks is kept.
        for (i in 0 until minOf(en.length(), 4)) {
            val block = en.optJSONObject(i) ?: continue
            val pos = block.optString("partOfSpeech")
            val defsArr = block.optJSONArray("definitions") ?: continue
            val def = defsArr.optJSONObject(0) ?: continue
            val raw = def.optString("definition") ?: continue
            // Strip inline HTML tags from Wiktionary definition text.
            val cleaned = raw.replace("<[^>]+>".toRegex(), "").takeIf { it.isNotBlank() } ?: continue
            meanings += DictionarySense(pos, cleaned, null)
        }
        if (meanings.isEmpty()) {
            null
        } else {
            DictionaryEntry(word, "", meanings)
        }
    }
}
