package com.selnotra.notestore.notepad

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import unnamed.NamedThreadFactory3

/**
 * Notes to PDF: asks whether pictures go in, builds the file off the main thread and hands it
 * to the share sheet with the given subject and message.
 */
object PdfExportGate {

    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory3(6.toByte()))

    private val main = Handler(Looper.getMainLooper())

    /** The export sheet on screen, cleared when that sheet is dismissed. */
    @JvmField
    var currentDialog: BottomSheetDialog? = null

    fun export(activity: AppCompatActivity, title: String, message: String, build: (Boolean) -> File) {
        if (activity.isFinishing || activity.isDestroyed) return
        AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage(LocaleHelper.getString(R.string.notepad_pdf_include_images))
            .setPositiveButton(LocaleHelper.getString(R.string.notepad_pdf_with_images)) { _, _ ->
                run(activity, title, message, true, build)
            }
            .setNegativeButton(LocaleHelper.getString(R.string.notepad_pdf_text_only)) { _, _ ->
                run(activity, title, message, false, build)
            }
            .show()
    }

    private fun run(
        activity: AppCompatActivity,
        title: String,
        message: String,
        includeImages: Boolean,
        build: (Boolean) -> File
    ) {
        executor.execute {
            val file = runCatching { build(includeImages) }.getOrNull()
            main.post {
                if (activity.isFinishing || activity.isDestroyed) return@post
                if (file == null || !file.isFile) {
                    Toast.makeText(activity, LocaleHelper.getString(R.string.writer_pdf_failed), Toast.LENGTH_SHORT).show()
                    return@post
                }
                share(activity, file, title, message)
            }
        }
    }

    fun share(activity: AppCompatActivity, file: File, title: String, message: String) {
        val uri = FileProvider.getUriForFile(activity, activity.packageName + ".provider", file)
        val send = Intent(Intent.ACTION_SEND)
            .setType("application/pdf")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .putExtra(Intent.EXTRA_SUBJECT, title)
            .putExtra(Intent.EXTRA_TEXT, message)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(send, LocaleHelper.getString(R.string.share_pdf_chooser)))
    }

    /** A file size for the export sheet: bytes, KB or MB with one decimal. */
    @JvmStatic
    fun formatSize(bytes: Long): String = when {
        bytes < 1024L -> "$bytes B"
        bytes < 1024L * 1024L -> String.format(Locale.US, "%.1f KB", bytes / 1024.0)
        else -> String.format(Locale.US, "%.1f MB", bytes / (1024.0 * 1024.0))
    }

    /**
     * The export sheet once its file is ready: the progress, error, empty and retry states go,
     * the result shows with the file's date, and the export counts as done.
     */
    @JvmStatic
    fun bindExportActions(
        dialog: BottomSheetDialog,
        activity: AppCompatActivity,
        dateText: TextView,
        pagesText: TextView,
        progressView: View,
        errorView: View,
        emptyView: View,
        contentView: View,
        retryView: View,
        nameText: TextView,
        done: Ref.BooleanRef,
        sizeText: TextView,
    ) {
        if (!dialog.isShowing || activity.isFinishing) return
        progressView.visibility = View.GONE
        errorView.visibility = View.GONE
        emptyView.visibility = View.GONE
        retryView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
        dateText.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date())
        done.element = true
    }

    /**
     * The smaller copy was taken from the export sheet's offer line (the caller has set [useSmaller]):
     * the offer line goes and the name line is marked as showing the file to be sent.
     */
    @JvmStatic
    fun scheduleExport(offerLine: TextView, useSmaller: Ref.BooleanRef, nameText: TextView) {
        offerLine.visibility = View.GONE
        nameText.isActivated = useSmaller.element
    }

    /**
     * The file the export sheet sends: the smaller copy in [smallerRef] when it was taken, else the
     * built file in [fileRef]; null while neither is a file on disk.
     */
    @JvmStatic
    fun resolveExportFile(useSmaller: Ref.BooleanRef, fileRef: Ref.ObjectRef<*>, smallerRef: Ref.ObjectRef<*>): File? {
        val smaller = smallerRef.element as? File
        val file = if (useSmaller.element && smaller != null && smaller.isFile) smaller else fileRef.element as? File
        return file?.takeIf { it.isFile }
    }

    /**
     * The sheet's send button: only once the file is ready ([done]) and while the sheet is up; the
     * button is disabled so a second tap cannot send twice, then [send] hands the file on.
     */
    @JvmStatic
    fun startExport(
        done: Ref.BooleanRef,
        activity: AppCompatActivity,
        anchor: View?,
        button: View,
        useSmaller: Ref.BooleanRef,
        fileRef: Ref.ObjectRef<*>,
        smallerRef: Ref.ObjectRef<*>,
        sheet: BottomSheetDialog,
        send: Runnable,
    ) {
        if (!done.element || !sheet.isShowing || activity.isFinishing || activity.isDestroyed) return
        if (resolveExportFile(useSmaller, fileRef, smallerRef) == null) return
        button.isEnabled = false
        send.run()
    }
}
