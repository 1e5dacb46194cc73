/*
 * Builds requests with a fixed User-Agent and runs them on the IO dispatcher through one shared
 * OkHttp client. Use fetchText for text bodies, and execute for responses the caller reads itself.
 */
package com.selnotra.notestore.search

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import java.io.IOException
import java.util.concurrent.TimeUnit

/** The HTTP client the public-domain sources share: one OkHttp client, per-call timeouts. */
object PdHttp {
    private const val USER_AGENT = "ReaderApp/1.0 (Android)"

    /**
     * Built on first use. It follows redirects, including ones to HTTPS.
     */
    private val client: OkHttpClient by lazy {
        OkHttpClient.Builder().followRedirects(true).followSslRedirects(true).build()
    }

    fun buildRequest(url: String): Request =
        Request.Builder().url(url).header("User-Agent", USER_AGENT).build()

    /** A download request; the linking page goes as Referer where the source wants one. */
    fun buildRequest(file: RemoteFile): Request {
        val builder = Request.Builder().url(file.url).header("User-Agent", USER_AGENT)
        file.referer?.let { builder.header("Referer", it) }
        return builder.build()
    }

    /** Opens the response; the caller closes it. A timeout of 0 means no call timeout. */
    suspend fun execute(request: Request, timeoutSeconds: Long): Response = withContext(Dispatchers.IO) {
        // newBuilder gives a client that shares the base client's connection pool and threads, so
        // a per-call timeout opens no new connections.
        client.newBuilder().callTimeout(timeoutSeconds, TimeUnit.SECONDS).build()
            .newCall(request).execute()
    }

    suspend fun fetchText(url: String, timeoutSeconds: Long): String =
        fetchText(buildRequest(url), timeoutSeconds)

    /** The body as text; a non-success status is an IOException. */
    suspend fun fetchText(request: Request, timeoutSeconds: Long): String {
        val response = execute(request, timeoutSeconds)
        return withContext(Dispatchers.IO) {
            // use closes the response on every path, including when the status exception is
            // thrown.
            response.use {
                if (!it.isSuccessful) throw IOException("HTTP ${it.code}")
                it.body!!.string()
            }
        }
    }
}
