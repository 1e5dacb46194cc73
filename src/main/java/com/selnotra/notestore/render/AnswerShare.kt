/*
 * Shares an AI answer. It collects localized labels and user details on the calling thread, then
 * hands them to an ExportTask on a single background thread. Because the executor has one thread,
 * shares run one after another in the order they were requested. buildFileName, writeFile,
 * buildShareText and shareAsText are static helpers for naming and writing the page and for the
 * plain-text message.
 */
package com.selnotra.notestore.render

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import unnamed.ExportTask
import unnamed.NamedThreadFactory3
import java.io.File
import java.lang.ref.WeakReference
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Shares an AI answer as a standalone HTML page (built off the UI thread into the cache's
 * shared_notes folder and handed out through the FileProvider), or as plain text when no file
 * can be made.
 */
object AnswerShare {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory3(0))

    @JvmField
    val mainHandler: Lazy<Handler> = lazy { Handler(Looper.getMainLooper()) }

    /**
     * Builds the page for [answer] (and the [question] it answered) and opens the share chooser;
     * [fallback] shares the text instead when the page cannot be shared.
     */
    @JvmStatic
    fun share(activity: Activity?, answer: String, question: String?, title: String?, fallback: Runnable) {
        // A missing or finishing activity drops the share silently, and the fallback does not run
        // either.
        if (activity == null || activity.isFinishing) return
        // The store address is built from the running app's package name.
        val storeUrl = "https://play.google.com/store/apps/details?id=" + activity.packageName
        val labels = ShareableAnswerHtml.Labels(
            Locale.getDefault().language,
            LocaleHelper.getString(R.string.answer_share_default_title),
            LocaleHelper.getString(R.string.answer_share_by),
            LocaleHelper.getString(R.string.answer_share_question),
            LocaleHelper.getString(R.string.answer_share_answer),
            LocaleHelper.getString(R.string.answer_share_open_app),
            LocaleHelper.getString(R.string.answer_share_footer),
        )
        // A null or blank title falls back to the localized default title.
        val subject = title?.takeIf { it.isNotBlank() } ?: labels.defaultTitle
        // The background task gets only a WeakReference to the activity, so it does not keep a
        // finished activity reachable.
        executor.execute(
            ExportTask(
                answer, question ?: "", title ?: "", BookBoard.getUserName() ?: "", "", storeUrl, labels,
                activity.applicationContext, activity.packageName, WeakReference(activity),
                LocaleHelper.getString(R.string.answer_share_chooser), fallback, subject, storeUrl,
            )
        )
    }

    /** "question-or-title.html", reduced to letters, digits and dashes. */
    @JvmStatic
    fun buildFileName(question: String?, title: String?): String {
        // Example: a blank title and the question "What is 2+2?" give "what-is-2-2". The text is
        // lowercased, each run of other characters becomes one dash, outer dashes are trimmed, and
        // the result is cut at 48 characters.
        val base = (title?.takeIf { it.isNotBlank() } ?: question ?: "")
            .lowercase(Locale.ROOT).replace(Regex("[^a-z0-9]+"), "-").trim('-').take(48)
        // Null input, or text with no Latin letters or digits, ends up empty and is named
        // answer.html.
        return (base.ifEmpty { "answer" }) + ".html"
    }

    /** Writes the page into cache/shared_notes (emptied when the solver closes). */
    @JvmStatic
    fun writeFile(context: Context, html: String, name: String): File {
        val dir = File(context.cacheDir, "shared_notes").apply { mkdirs() }
        // A file with the same name is overwritten.
        return File(dir, name).apply { writeText(html) }
    }

    /** The message sent beside the page: subject, the answer text and where to get the app. */
    @JvmStatic
    fun buildShareText(storeUrl: String?, subject: String?, answer: String?, storeUrl2: String?): String =
        listOfNotNull(subject?.takeIf { it.isNotBlank() }, answer?.takeIf { it.isNotBlank() }, (storeUrl ?: storeUrl2)?.takeIf { it.isNotBlank() })
            .joinToString("\n\n")

    /** Shares the answer as plain text, through the caller's own text share when it has one. */
    @JvmStatic
    fun shareAsText(activity: Activity, text: String?, chooserTitle: String?, fallback: Runnable?) {
        // A non-null fallback replaces the chooser entirely.
        if (fallback != null) {
            fallback.run()
            return
        }
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text ?: "")
        activity.startActivity(Intent.createChooser(intent, chooserTitle))
    }
}
