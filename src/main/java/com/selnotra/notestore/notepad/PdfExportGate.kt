/*
 * Shows a bottom sheet that turns notes into a PDF and hands the file to the system share sheet.
 * export wires the sheet's views to Ref holders for the built file, the smaller copy, whether that
 * copy was taken, and whether the result is shown. The click listeners and the background build
 * share those holders. The build runs on the single-thread executor, either at once or through the
 * rewarded-ad callback that receives start. bindExportActions shows the finished state and sets
 * done, and startExport, using resolveExportFile, lets a send tap through only after that.
 */
package com.selnotra.notestore.notepad

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.FileProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.AdPreloadHub
import com.selnotra.notestore.utils.LocaleHelper
import java.io.File
import java.text.DateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.jvm.internal.Ref
import unnamed.ActionClickListener
import unnamed.DialogDismissObserver
import unnamed.DismissHandler
import unnamed.NamedThreadFactory3
import unnamed.PdfExportClickListener
import unnamed.PdfExportRunnable
import unnamed.PdfExportRewardCallback
import unnamed.PremiumOrPrivacyClickListener

/**
 * Notes to PDF: a sheet that builds the file off the main thread (at once for an unlocked reader,
 * after the rewarded ad otherwise) and sends it to the share sheet.
 */
object PdfExportGate {

    /**
     * There is one background thread, so a second export's build waits until the first has
     * finished instead of running alongside it.
     */
    @JvmField
    val executor: ExecutorService = Executors.newSingleThreadExecutor(NamedThreadFactory3(6.toByte()))

    /** The export sheet on screen, cleared when that sheet is dismissed. */
    @JvmField
    var currentDialog: BottomSheetDialog? = null

    fun export(activity: AppCompatActivity, title: String, message: String, build: (Boolean) -> File) {
        // A finishing or destroyed activity gets no sheet, because a dialog cannot be shown on it.
        if (activity.isFinishing || activity.isDestroyed) return
        // Any earlier export sheet is dismissed first, so at most one is tracked and currentDialog
        // can point at the new one.
        currentDialog?.dismiss()
        val dialog = BottomSheetDialog(activity)
        val view = activity.layoutInflater.inflate(R.layout.sheet_pdf_export, null)
        dialog.setContentView(view)
        val gate = view.findViewById<View>(R.id.pdf_export_gate)
        val watchAd = view.findViewById<View>(R.id.pdf_export_watch_ad)
        val premium = view.findViewById<View>(R.id.pdf_export_premium)
        val progress = view.findViewById<View>(R.id.pdf_export_progress)
        val error = view.findViewById<View>(R.id.pdf_export_error)
        val empty = view.findViewById<View>(R.id.pdf_export_empty)
        val content = view.findViewById<View>(R.id.pdf_export_content)
        val retry = view.findViewById<View>(R.id.pdf_export_retry)
        val nameText = view.findViewById<TextView>(R.id.pdf_export_name)
        val offerLine = view.findViewById<TextView>(R.id.pdf_export_offer)
        val dateText = view.findViewById<TextView>(R.id.pdf_export_date)
        val pagesText = view.findViewById<TextView>(R.id.pdf_export_pages)
        val send = view.findViewById<View>(R.id.pdf_export_send)
        // These holders are shared by this method, the click listeners and the background
        // runnable. fileRef and smallerRef receive the files, useSmaller records that the smaller
        // copy was chosen, and done turns true once bindExportActions shows the result.
        val fileRef = Ref.ObjectRef<File?>()
        val smallerRef = Ref.ObjectRef<File?>()
        val useSmaller = Ref.BooleanRef()
        val done = Ref.BooleanRef()
        send.setOnClickListener(PdfExportClickListener(useSmaller, fileRef, smallerRef, activity, title, dialog, done, content, send))
        // The offer line, once the lighter copy is offered, takes it (ActionClickListener kind 6).
        offerLine.setOnClickListener(ActionClickListener(smallerRef, useSmaller, offerLine, nameText, 6))
        // Builds the full file off the main thread, then the lighter copy offered on the offer line.
        val start: () -> Unit = {
            gate.visibility = View.GONE
            progress.visibility = View.VISIBLE
            executor.execute(PdfExportRunnable(activity, build, dialog, fileRef, nameText, offerLine, dateText,
                pagesText, progress, error, empty, content, retry, done, smallerRef))
        }
        // An unlocked reader skips the gate and the build starts straight away. Otherwise the gate
        // stays visible and start is handed to the rewarded-ad callback instead.
        if (NotepadAi.isBookBoardUnlocked(activity)) {
            start()
        } else {
            gate.visibility = View.VISIBLE
            val loading = Ref.BooleanRef()
            watchAd.setOnClickListener {
                // loading turns repeated taps into no-ops while an ad is being loaded or shown.
                // Both gate buttons are also disabled so neither can start a second flow.
                if (loading.element) return@setOnClickListener
                loading.element = true
                watchAd.isEnabled = false
                premium.isEnabled = false
                AdPreloadHub.loadAndShowRewarded(activity, "ca-app-pub-0000000000000000/0000000002",
                    PdfExportRewardCallback(activity, loading, dialog, watchAd, premium, start), false)
            }
            // The same listener class serves the premium button with kind 0 and the privacy link
            // with kind 1.
            premium.setOnClickListener(PremiumOrPrivacyClickListener(activity, 0.toByte()))
            view.findViewById<View>(R.id.pdf_export_privacy).setOnClickListener(PremiumOrPrivacyClickListener(activity, 1.toByte()))
        }
        val observer = DialogDismissObserver(dialog, 1.toByte())
        activity.lifecycle.addObserver(observer)
        dialog.setOnDismissListener(DismissHandler(activity, observer, dialog, 5.toByte()))
        // currentDialog is set before show, so a later export call can dismiss this sheet first.
        currentDialog = dialog
        dialog.show()
    }

    fun share(activity: AppCompatActivity, file: File, title: String, message: String) {
        // The content URI comes from the app's FileProvider, whose authority is the package name
        // plus ".provider". That authority must match a provider the app declares, or
        // getUriForFile throws IllegalArgumentException. The read flag lets the chosen app open
        // the URI.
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
        // The thresholds are binary: 1023 shows as "1023 B", 1536 as "1.5 KB" and 3145728 as "3.0
        // MB". Locale.US keeps the decimal point a dot whatever the device language.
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
        // A build that finishes after the sheet closed, or once the activity is finishing, changes
        // nothing here, and done stays false.
        if (!dialog.isShowing || activity.isFinishing) return
        progressView.visibility = View.GONE
        errorView.visibility = View.GONE
        emptyView.visibility = View.GONE
        retryView.visibility = View.GONE
        contentView.visibility = View.VISIBLE
        // The date shown is the moment the result is bound, formatted for the device's default
        // locale.
        dateText.text = DateFormat.getDateTimeInstance(DateFormat.MEDIUM, DateFormat.SHORT).format(Date())
        // startExport ignores send taps until this is true.
        done.element = true
    }

    /**
     * The smaller copy was taken from the export sheet's offer line (the caller has set [useSmaller]):
     * the offer line goes and the name line is marked as showing the file to be sent.
     */
    @JvmStatic
    fun scheduleExport(offerLine: TextView, useSmaller: Ref.BooleanRef, nameText: TextView) {
        offerLine.visibility = View.GONE
        // The activated state mirrors the flag instead of being forced on, so a call with
        // useSmaller false clears the mark again.
        nameText.isActivated = useSmaller.element
    }

    /**
     * The file the export sheet sends: the smaller copy in [smallerRef] when it was taken, else the
     * built file in [fileRef]; null while neither is a file on disk.
     */
    @JvmStatic
    fun resolveExportFile(useSmaller: Ref.BooleanRef, fileRef: Ref.ObjectRef<*>, smallerRef: Ref.ObjectRef<*>): File? {
        val smaller = smallerRef.element as? File
        // The smaller copy is used only when it was taken and still exists. For example, if it was
        // taken but is gone from disk, the full file is used instead.
        val file = if (useSmaller.element && smaller != null && smaller.isFile) smaller else fileRef.element as? File
        // The chosen file is checked once more, so a missing full file also yields null and blocks
        // sending.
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
        // A tap before the result is bound, or while the sheet or activity is going away, is
        // ignored without disabling the button, so the button still works once the file is ready.
        if (!done.element || !sheet.isShowing || activity.isFinishing || activity.isDestroyed) return
        // With no file on disk there is nothing to send, and the button stays enabled.
        if (resolveExportFile(useSmaller, fileRef, smallerRef) == null) return
        button.isEnabled = false
        send.run()
    }
}
