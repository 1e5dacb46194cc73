package com.selnotra.notestore.reader

import com.selnotra.notestore.BookBoard
import java.io.IOException
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.json.JSONObject

/**
 * HTTP API for cloud neural TTS; calls the TTS worker directly with OkHttp.
 */
object Neural2TtsApi {

    private const val BOOKBOARD_API_BASE = "https://tts-api.example/public/uploads/sellerapp/"

    /**
     * Built on first use and shared by every call; the 90 s read timeout allows for slow synthesis
     * of long text.
     */
    private val httpClient by lazy {
        OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(90, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build()
    }

    data class Result(
        val url: String,
        val chars: Int,
        val remainingToday: Int,
        val voice: String,
        val cached: Boolean,
    )

    /**
     * The message combines the server error code and HTTP status; remainingToday is -1 when the
     * server did not report a quota.
     */
    class ApiException(
        val code: String,
        httpCode: Int,
        val remainingToday: Int = -1,
    ) : IOException("$code http=$httpCode")

    suspend fun synthesize(
        userId: String,
        text: String,
        voiceId: String,
        langHint: String,
    ): Result = withContext(Dispatchers.IO) {
        /**
         * The form is built once so a retry sends the same body; a blank voice id falls back to
         * "soft".
         */
        val form = FormBody.Builder()
            .add("user_id", userId)
            .add("text", text)
            .add("voice_id", voiceId.ifBlank { "soft" })
            .add("lang_hint", langHint)
            .build()

        /**
         * A failing token lookup is treated as no token, and the request goes out without an
         * Authorization header.
         */
        val bearer = runCatching { BookBoard.authToken() }.getOrNull()

        fun attempt(): Result {
            val req = Request.Builder()
                .url("${BOOKBOARD_API_BASE}tts/synthesize.php")
                .post(form)
                .header("Cache-Control", "no-cache")
                .apply { if (!bearer.isNullOrEmpty()) header("Authorization", "Bearer $bearer") }
                .build()
            httpClient.newCall(req).execute().use { resp ->
                val body = resp.body!!.string()
                // A non-JSON body, even on a 2xx status, becomes BAD_JSON so it is not retried as
                // a transport error.
                val json = try { JSONObject(body) } catch (e: Exception) {
                    throw ApiException("BAD_JSON", resp.code, -1)
                }
                // Success needs both a 2xx status and "ok": true; either alone throws with the
                // server's error code or HTTP_<status>.
                val ok = resp.isSuccessful && json.optBoolean("ok", false)
                if (!ok) {
                    throw ApiException(
                        code = json.optString("error", "HTTP_${resp.code}"),
                        httpCode = resp.code,
                        remainingToday = json.optInt("remaining_today", -1),
                    )
                }
                val url = json.optString("url", "").ifBlank { throw ApiException("NO_URL", resp.code, -1) }
                return Result(
                    url = when {
                        // A relative url is joined to the base with exactly one slash, e.g.
                        // "/a.mp3" becomes ".../sellerapp/a.mp3".
                        url.startsWith("http://") || url.startsWith("https://") -> url
                        else -> BOOKBOARD_API_BASE.trimEnd('/') + "/" + url.trimStart('/')
                    },
                    chars = json.optInt("chars", text.length),
                    remainingToday = json.optInt("remaining_today", -1),
                    voice = json.optString("voice", ""),
                    cached = json.optBoolean("cached", false),
                )
            }
        }

        // One retry on transport failure only; an ApiException carries the
        // server's error code and propagates immediately.
        try {
            attempt()
        } catch (e: ApiException) {
            throw e
        } catch (e: IOException) {
            attempt()
        }
    }
}
