/*
 * Sends a single prompt as JSON over OkHttp to a fixed chat endpoint and maps the answer to Ok or
 * Failed. generate does its blocking call on the IO dispatcher, so callers only need a coroutine.
 * The availability checks never look at the context and always return true.
 */
package com.selnotra.notestore.studio.write

import android.content.Context
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray
import org.json.JSONObject

/** The writer's AI: one prompt to the app's AI proxy, one text back. */
object WriteAi {

    private const val CHAT = "https://chat-api.example/public/uploads/gemini/chat.php"

    sealed class Result {
        data class Ok(val text: String) : Result()
        data class Failed(val message: String) : Result()
    }

    /**
     * Built on first use and shared by all calls; it waits up to 20 s to connect and 90 s for
     * data.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().connectTimeout(20L, TimeUnit.SECONDS).readTimeout(90L, TimeUnit.SECONDS).build()
    }

    /** The proxy is part of the app's own server, so it is there whenever the app has a network. */
    fun isConfigured(context: Context): Boolean = true

    fun isAvailable(context: Context): Boolean = isConfigured(context)

    fun isAllowed(context: Context): Boolean = isConfigured(context)

    suspend fun generate(context: Context, prompt: String): Result = withContext(Dispatchers.IO) {
        // The history field carries an empty array's text form, and the prompt goes in text.
        val payload = JSONObject().put("history", JSONArray().toString()).put("text", prompt).toString()
        val request = Request.Builder().url(CHAT)
            .post(payload.toRequestBody("application/json; charset=utf-8".toMediaType())).build()
        try {
            client.newCall(request).execute().use { resp ->
                val body = resp.body.string().trim()
                // Any non-2xx status becomes a result such as Failed("HTTP 502"); the body has
                // already been read either way.
                if (!resp.isSuccessful) return@withContext Result.Failed("HTTP ${resp.code}")
                // A JSON body gives its reply field, else text, else response. A body that isn't
                // JSON is taken whole as the answer, and a blank result fails as "empty reply".
                val text = runCatching { JSONObject(body) }.getOrNull()?.let { o ->
                    o.optString("reply").ifBlank { o.optString("text") }.ifBlank { o.optString("response") }
                } ?: body
                if (text.isBlank()) Result.Failed("empty reply") else Result.Ok(text)
            }
        } catch (e: IOException) {
            // Only IOExceptions become Failed; other exceptions reach the caller.
            Result.Failed(e.message ?: "network")
        }
    }
}
