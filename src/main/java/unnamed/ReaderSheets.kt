/*
 * Builds the EPUB reader's sheets entirely in code and manages the offline-translate feature
 * install, all as extensions on ReaderActivity that keep their state in its fields.
 * showTranslateSheet creates or reuses the book translator, builds the sheet, stores it in
 * translateSheetDialog and its redraw in downloadOutcome, and keeps redrawing while the sheet is
 * open. updateTranslateSheet rebuilds the sheet's content from the translator each time.
 * ensureOfflineTranslateReady resumes translation when the module is present; otherwise it
 * requests the module, reporting progress through translateProgress and ReaderCallbackAdapter kind
 * 4.
 */
package unnamed

import android.content.Intent
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory
import com.google.android.play.core.splitinstall.SplitInstallRequest
import com.selnotra.notestore.R
import com.selnotra.notestore.reader.NavigatorStateHandler
import com.selnotra.notestore.reader.OfflineTranslateModule
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderEpubRecap
import com.selnotra.notestore.reader.ReaderBookTranslator
import com.selnotra.notestore.reader.ReaderListenService
import com.selnotra.notestore.reader.ReaderMarkSheet
import com.selnotra.notestore.reader.ReaderQuoteSheet
import com.selnotra.notestore.reader.ReaderTranslator
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

// The EPUB reader's translate, language-pack and read-aloud sheets and the offline-module install,
// which the merged reader callbacks call on ReaderActivity (ReaderLazyAction, NavigatorStateHandler,
// ReaderTranslationLambda, ReaderTranslateClickListener2, ReaderClickHandler, ShareSelection).

/** The quote-card sheet on screen; ShareSelection keeps at most one. */
var ReaderActivity.quoteSheet: ReaderQuoteSheet?
    get() = quoteSheetHolder as? ReaderQuoteSheet
    set(value) {
        // The holder field is loosely typed. The safe cast makes the getter return null when it
        // holds anything but a quote sheet, and setting null clears it.
        quoteSheetHolder = value
    }

/** The bookmark/highlight sheet on screen, if any. */
var ReaderActivity.markSheet: ReaderMarkSheet?
    get() = markSheetHolder as? ReaderMarkSheet
    set(value) {
        markSheetHolder = value
    }

/**
 * Book translation needs the offline-translate feature module: when it is installed the waiting
 * translations go on, otherwise the module is requested and its progress reaches the translation
 * line through ReaderCallbackAdapter kind 4.
 */
fun ReaderActivity.ensureOfflineTranslateReady() {
    // With the module present, translateProgress is cleared so the progress bar can hide. The
    // translator resumes only if it is switched on, in its current target language.
    if (OfflineTranslateModule.isInstalled(this)) {
        translateProgress = null
        bookTranslator?.let { if (it.enabled) it.resumeTranslation(it.targetLanguage) }
        updateTranslateUi()
        return
    }
    // If the install manager cannot be created, the exception is swallowed and the function
    // returns without requesting anything.
    val manager = runCatching { SplitInstallManagerFactory.create(applicationContext) }.getOrNull() ?: return
    // The session id starts at 0 and is filled in only when startInstall succeeds. The progress
    // listener holds the same IntRef, so it sees the id once it is set.
    val sessionId = Ref.IntRef()
    OfflineTranslateModule.unregisterListener(manager)
    val listener = SplitInstallProgressListener(sessionId, ReaderCallbackAdapter(this, 4), manager, this)
    OfflineTranslateModule.installListener = listener
    manager.registerListener(listener)
    // Setting progress to 0 before the request is sent makes the translate sheet show an empty bar
    // right away.
    translateProgress = 0
    updateTranslateUi()
    manager.startInstall(SplitInstallRequest.newBuilder().addModule("translate_offline").build())
        .addOnSuccessListener { sessionId.element = it }
        .addOnFailureListener {
            // On failure the listener is removed, and a Failed state with a null payload goes
            // through the same ReaderCallbackAdapter kind 4 path that carries progress.
            OfflineTranslateModule.unregisterListener(manager)
            ReaderCallbackAdapter(this, 4).invoke(OfflineTranslateModule.Progress.Failed(null))
        }
}

/** The translate sheet: on/off switch, language pair, module progress and the offline language packs. */
fun ReaderActivity.showTranslateSheet() {
    // Nothing is built once the activity is finishing or destroyed, so no dialog is shown over a
    // closing window.
    if (isFinishing || isDestroyed) return
    // The translator is created on the first opening and kept in bookTranslator; later openings
    // reuse it with its enabled state and languages.
    val translator = bookTranslator
        ?: ReaderBookTranslator(this, getTitleOrDefault(), NavigatorStateHandler(this)).also { bookTranslator = it }
    // Only one translate sheet is kept: one that is already showing is dismissed before the new
    // one replaces it in translateSheetDialog.
    translateSheetDialog?.takeIf { it.isShowing }?.dismiss()
    // Sizes are dp scaled by density. At density 2.0, pad is 32 px, text rows get 8 px padding at
    // top and bottom, and the two spacers are 16 px tall.
    val d = resources.displayMetrics.density
    val pad = (16 * d).toInt()
    fun text(size: Float) = TextView(this).apply { textSize = size; setPadding(0, pad / 4, 0, pad / 4) }
    val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
    val title = text(18f)
    val pair = text(14f)
    val hint = text(13f)
    val status = text(13f)
    val toggle = SwitchCompat(this)
    val progress = ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal).apply { max = 100 }
    val rows = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    val top = View(this).apply { layoutParams = LinearLayout.LayoutParams(-1, pad / 2) }
    val bottom = View(this).apply { layoutParams = LinearLayout.LayoutParams(-1, pad / 2) }
    // The add order is the on-screen order.
    for (v in listOf(title, pair, toggle, hint, top, progress, status, rows, bottom)) column.addView(v)
    val dialog = BottomSheetDialog(this)
    dialog.setContentView(column)
    translateSheetDialog = dialog
    // changed, lastQuery and pageTexts are shared between the periodic redraw and the switch
    // handler, so both work on the same sheet state.
    val changed = Ref.BooleanRef()
    val lastQuery = Ref.ObjectRef<String>().apply { element = "" }
    val pageTexts = HashMap<String, Any?>()
    val redraw = ReaderTranslationLambda(d, 1, 1, 0, 0, pad / 2, pad, pad / 2, 14, (24 * d).toInt(),
        top, bottom, top, bottom, bottom, top, rows, progress, status, title, pair, hint, status, status, status,
        status, hint, hint, toggle, this, translator, pageTexts, changed, lastQuery, isLandscape)
    downloadOutcome = redraw
    // Switching translation on (0) or off (1) sets or clears the shared flag and draws the sheet
    // again in place (ReaderTranslateClickListener2).
    val redrawAs = { action: Int ->
        ReaderTranslateClickListener2(changed, translator, toggle, title, top, pair, 1, 1, 0, hint, 0, bottom, status, status, top,
            status, this, bottom, progress, status, status, bottom, top, hint, hint, pad / 2, pageTexts, rows, lastQuery, pad, pad / 2,
            d, 14, (24 * d).toInt(), isLandscape, action.toByte())
    }
    // The guard skips callbacks where the switch already matches the translator, as when a redraw
    // sets isChecked from translator.enabled, so programmatic updates do not call setEnabled
    // again.
    toggle.setOnCheckedChangeListener { view, on ->
        if (on != translator.enabled) {
            translator.setEnabled(on)
            if (on && !OfflineTranslateModule.isInstalled(this)) ensureOfflineTranslateReady()
            updateTranslateUi()
            redrawAs(if (on) 0 else 1).onClick(view)
        }
    }
    // Download progress and pack states change while the sheet is open: it is redrawn every second.
    val job = lifecycleScope.launch {
        // The first redraw runs immediately. The loop belongs to lifecycleScope, so destroying the
        // activity ends it even if the sheet was never dismissed.
        while (true) {
            redraw.invoke()
            delay(1000)
        }
    }
    dialog.setOnDismissListener {
        job.cancel()
        // The identity check keeps a replaced sheet's later dismissal from clearing the fields
        // that now belong to the newer sheet.
        if (translateSheetDialog === dialog) {
            translateSheetDialog = null
            downloadOutcome = null
        }
    }
    dialog.show()
}

/** The offline-translate module is asked for (ReaderActionClickListener's download button). */
fun ReaderActivity.requestOfflineTranslateModule() = ensureOfflineTranslateReady()

/** Opens the translate sheet again (after a module download failed, for a retry). */
fun ReaderActivity.translateOpenSheet() = showTranslateSheet()

/** The language packs: the translate sheet with its download rows. */
fun ReaderActivity.translateDownloadSheet() = showTranslateSheet()

/**
 * The voice sheet: read-aloud controls for the chapter on screen (ReaderActionClickListener: read it
 * aloud, pause or resume, stop), the narrator picker (its Google row waits for the voice check) and
 * the rate and sleep-timer options; ReaderDismissListener 0 lets it go.
 */
fun ReaderActivity.showListenSheet() {
    if (isFinishing || isDestroyed) return
    val d = resources.displayMetrics.density
    val pad = (16 * d).toInt()
    val column = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; setPadding(pad, pad, pad, pad) }
    val dialog = BottomSheetDialog(this)
    val activity = this
    // Each command row gets its own ReaderActionClickListener, and the byte passed is the action;
    // the start row uses 29.
    fun command(label: String, action: Int) = TextView(this).apply {
        text = label
        textSize = 16f
        setPadding(0, pad / 2, 0, pad / 2)
        setOnClickListener(ReaderActionClickListener(activity, action.toByte()))
    }
    column.addView(TextView(this).apply { text = getString(R.string.listen_channel_name); textSize = 18f })
    column.addView(command(getString(R.string.reader_listen_start), 29))
    column.addView(command(getString(R.string.reader_listen_toggle), 7))
    column.addView(command(getString(R.string.reader_listen_stop), 6))
    column.addView(TextView(this).apply { text = getString(R.string.reader_narrator_title); textSize = 18f })
    val narrators = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    column.addView(narrators)
    // populateNarrators fills this column, which is also kept as voiceView below;
    // populateListenOptions then fills the options column after it.
    populateNarrators(narrators)
    val options = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
    column.addView(options)
    populateListenOptions(options)
    dialog.setContentView(column)
    // The dialog is stored in bottomSheet before it is shown, and ReaderDismissListener kind 0
    // receives this activity and the dialog.
    bottomSheet = dialog
    voiceView = narrators
    dialog.setOnDismissListener(ReaderDismissListener(0, this, dialog))
    dialog.show()
    // The voice check starts after the sheet is visible, and only when the picker is not synced
    // and no probe is running, so reopening the sheet does not start a second check.
    if (!pickerSynced && voiceProbe == null) checkVoiceSetup()
}

/**
 * The recap of the chapter read so far (ReaderEpubRecap, cached per place, else generated after the
 * AI unlock); a notice when too little of the chapter is read yet or there is no network.
 */
fun ReaderActivity.showRecap() {
    if (isFinishing || isDestroyed) return
    val pub = publication ?: return
    // The place is lastLocator, else the navigator's current locator; with no publication or no
    // place the function returns silently.
    val locator = lastLocator ?: navigator?.currentLocator?.value ?: return
    // The callbacks are positional: the too-early notice, the palette, an empty callback, then the
    // no-network notice.
    ReaderEpubRecap.show(
        pub, locator, getTitleOrDefault(), bookTitle, this,
        { showNotice(getString(R.string.reader_recap_too_early)) },
        buildPalette(),
        {},
        { showNotice(getString(R.string.epub_recap_no_network)) },
    )
}

/** Languages whose offline packs the translate sheet lists: the book's pair. */
private fun packKeys(translator: ReaderBookTranslator): List<String> =
    listOf(translator.sourceLanguage, translator.targetLanguage).filter { it != "auto" }.distinct()

/**
 * Redraws the translate sheet from the translator: switch, language pair, module progress and one
 * row per offline pack (kept in [rows] by pack id; a tap pauses or resumes the pack).
 */
fun ReaderActivity.Companion.updateTranslateSheet(
    scale: Float, columnCount: Int, rowCount: Int, startIndex: Int, pageSize: Int,
    minPadding: Int, maxPadding: Int, spacing: Int, textSize: Int, iconSize: Int,
    headerView: View, footerView: View, leftDivider: View, rightDivider: View, bottomView: View, topView: View,
    container: LinearLayout, progressBar: ProgressBar,
    titleText: TextView, authorText: TextView, subtitleText: TextView, priceText: TextView, ratingText: TextView,
    dateText: TextView, pagesText: TextView, statusText: TextView, descriptionText: TextView, footerText: TextView,
    toggle: SwitchCompat, activity: ReaderActivity, translator: ReaderBookTranslator,
    rows: HashMap<*, *>, changed: Ref.BooleanRef, lastQuery: Ref.ObjectRef<*>, isLandscape: Boolean,
) {
    // On every redraw, lastQuery receives the state string built from the translator and the
    // changed flag.
    @Suppress("UNCHECKED_CAST")
    (lastQuery as Ref.ObjectRef<String>).element = ReaderActivity.buildTranslateSheetState(translator, activity, changed)
    titleText.text = activity.getString(R.string.reader_translate_title)
    // isChecked is written only when it differs, which keeps the switch listener from acting on an
    // unchanged state.
    if (toggle.isChecked != translator.enabled) toggle.isChecked = translator.enabled
    // A code that ReaderTranslator does not know is shown as the code itself on its side of the
    // arrow.
    val source = ReaderTranslator.findLanguageByCode(translator.sourceLanguage)?.name ?: translator.sourceLanguage
    val target = ReaderTranslator.findLanguageByCode(translator.targetLanguage)?.name ?: translator.targetLanguage
    authorText.text = "$source \u2192 $target"
    // downloadProgress takes precedence over translateProgress, and with both null the bar and the
    // status line are hidden. At 40 the bar sits at 40 of 100 and the status text gets "40".
    val progress = activity.downloadProgress ?: activity.translateProgress
    progressBar.visibility = if (progress != null) View.VISIBLE else View.GONE
    statusText.visibility = progressBar.visibility
    if (progress != null) {
        progressBar.progress = progress
        statusText.text = activity.getString(R.string.reader_translation_progress, progress.toString())
    }
    subtitleText.text = activity.getString(
        if (OfflineTranslateModule.isInstalled(activity)) R.string.reader_packs_offline else R.string.reader_packs_online)
    @Suppress("UNCHECKED_CAST")
    val texts = rows as HashMap<String, Any?>
    // Pack rows are rebuilt from scratch on each redraw. The container and the key map are emptied
    // first, so a language no longer listed loses its row.
    container.removeAllViews()
    texts.clear()
    // packKeys drops "auto" and duplicates: source "auto" with target "de" gives one row, "de",
    // and "en" to "en" also gives one.
    for (key in packKeys(translator)) {
        val row = TextView(activity).apply {
            this.textSize = textSize.toFloat()
            setPadding(minPadding, spacing, minPadding, spacing)
        }
        container.addView(row)
        texts[key] = row
        // Each row's click listener and its first content use the same key and map, and the map
        // holds the row under that key for both.
        row.setOnClickListener(PackDownloadClickListener(minPadding, startIndex, activity, translator, key, texts, isLandscape))
        ReaderActivity.updatePackRow(minPadding, startIndex, activity, translator, key, texts, isLandscape)
    }
    // changed is reset after it was passed to buildTranslateSheetState, so one change is seen by a
    // single redraw.
    changed.element = false
}
