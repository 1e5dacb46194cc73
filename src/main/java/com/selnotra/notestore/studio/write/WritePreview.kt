package com.selnotra.notestore.studio.write

import android.content.Context
import android.webkit.WebView
import androidx.lifecycle.LifecycleCoroutineScope
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.render.LocalAnswerRenderer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Builds the shared answer HTML and loads it into the write-studio preview [WebView].
 */
object WritePreview {
    /**
     * Loads [html] (markdown-ish, local images as `file://` URLs) into [view].
     * The build itself runs on [Dispatchers.Default] and the WebView load in [scope].
     */
    fun load(view: WebView, scope: LifecycleCoroutineScope, html: String): Job {
        val appCtx = view.context.applicationContext
        // Any failure reading the theme falls back to the light page instead of aborting the
        // preview.
        val isDark = try { BookBoard.isDarkMode() } catch (t: Throwable) { false }
        view.settings.allowFileAccess = true
        return scope.launch {
            val loaded = withContext(Dispatchers.Default) {
                // A failed build leaves the preview untouched instead of failing the scope.
                try {
                    buildHtml(appCtx, html, isDark)
                } catch (e: Throwable) {
                    null
                }
            }
            if (loaded != null) {
                // The asset base URL lets relative links in the page resolve to bundled assets.
                view.loadDataWithBaseURL("file:///android_asset/", loaded, "text/html", "UTF-8", null)
            }
        }
    }

    /**
     * Matches local image links `](file://…)`. They are swapped for placeholder URLs
     * while [LocalAnswerRenderer] builds the page, then the original `file://` URLs
     * are put back into the resulting HTML.
     */
    val localImageLinkPattern = Regex("""\]\((file://[^)\s]+)\)""")

    fun buildHtml(appCtx: Context, html: String, isDark: Boolean): String {
        val localImages = mutableListOf<String>()
        val withFakeUrls = localImageLinkPattern.replace(html) { m ->
            localImages.add(m.groupValues[1])
            "]($LOCAL_IMAGE_PREFIX${localImages.size - 1})"
        }
        var out = LocalAnswerRenderer.buildHtmlPage(appCtx.applicationContext, withFakeUrls, null)
        localImages.forEachIndexed { i, file ->
            val quoted = "\"$LOCAL_IMAGE_PREFIX$i\""
            // Only the double-quoted placeholder is swapped, so it must appear as a quoted
            // attribute value in the output. Quotes inside the file URL become %22 so they cannot
            // end the attribute early.
            out = out.replace(quoted, "\"" + file.replace("\"", "%22") + "\"")
        }
        if (isDark) {
            // This replaces every "</head>" in the page, so the dark overrides come after the
            // renderer's own styles and win over them.
            out = out.replace(
                """</head>""",
                """<style>
:root { --bg-page:#0F0F0F; --bg-card:#1A1A1A; --text-primary:#FFFFFF; --text-secondary:#D4D4D4;
  --primary:#E0A060; --primary-subtle:#26201A; --border:#2A2A2A; --border-light:#202020; --code-bg:#000000; }
h2 { border-left-color:#E0A060; }
h3 { color:#8FBC9A; background:#1A2420; border-left-color:#315D43; }
h4 { color:#A5B4FC; }
em { color:#C4B5FD; }
hr { background:#2A2A2A; }
code { background:#262626; color:#F5F5F5; border-color:#333333; }
blockquote { color:#E7D3BD; }
table { background:#1A1A1A; }
th { background:#202020; color:#E5E5E5; }
td { border-bottom-color:#262626; color:#D4D4D4; }
tr:hover td { background:#202020; }
.mermaid { background:#F8FAFC; }
</style>
</head>""",
            )
        }
        return out
    }

    private const val LOCAL_IMAGE_PREFIX = "https://bookboard-local.invalid/img/"
}
