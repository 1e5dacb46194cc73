package unnamed

import android.app.Dialog
import android.content.Intent
import android.graphics.Bitmap
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.PickVisualMediaRequest
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.BuyPremiumActivity
import com.selnotra.notestore.GoalMinutesPicker
import com.selnotra.notestore.GoalMinutesStore
import com.selnotra.notestore.R
import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.notepad.NotepadAi
import com.selnotra.notestore.notepad.NotepadStore
import com.selnotra.notestore.notepad.PdfExportGate
import com.selnotra.notestore.reader.AskAiUnlock
import com.selnotra.notestore.reader.OfflineTranslateModule
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderBookTranslator
import com.selnotra.notestore.studio.gutenberg.CoverPreviewTask
import com.selnotra.notestore.studio.gutenberg.GBook
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.LocaleHelper
import com.github.jaltelio.cropper.CropImageView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.internal.Ref
import org.json.JSONArray
import org.json.JSONObject

/**
 * Click listener that runs one of several small actions, chosen by [kind],
 * on the four values it holds.
 */
class ActionClickListener(val first: Any?, val second: Any?, val third: Any?, val fourth: Any?,
    val kind: Byte) : View.OnClickListener {

    /**
     * The second and third arguments are stored swapped, so kind 0 reads title from second and the
     * pair from third.
     */
    constructor(chip: TextInputEditText,
        s: Pair<Int, Int>, title: TextInputEditText, topic: String) : this(chip, title, s, topic, 0.toByte())

    /**
     * Arguments are reordered so the activity is first and the language code fourth, matching what
     * the default branch casts.
     */
    constructor(code: String, activity: ReaderActivity, isTarget: Ref.BooleanRef,
        translator: ReaderBookTranslator) : this(activity, isTarget, translator, code, 7.toByte())

    /** Kind 8: the language picker of the Settings book-selection sheet. */
    constructor(hasLoadError: Ref.BooleanRef, languages: java.util.ArrayList<com.selnotra.notestore.dashboard.BookLanguages?>,
        activity: AppCompatActivity, sheet: BottomSheetDialog,
        spinner: com.google.android.material.button.MaterialButton) : this(activity, languages, sheet, spinner, 8.toByte())

    /**
     * Each branch casts the four held values by the layout its constructor call used; a kind
     * paired with other types fails with ClassCastException.
     */
    override fun onClick(v: View) {
        @Suppress("UNCHECKED_CAST")
        when (kind.toInt()) {
            0 -> {
                val chip = first as TextInputEditText
                val s = third as Pair<Int, Int>
                val title = second as TextInputEditText
                val topic = fourth as String
                // Pair.first is the chip label resource and Pair.second a format resource that
                // takes the topic.
                chip.setText(StudioUi.getString(s.first))
                title.setText(StudioUi.getFormattedString(s.second, topic))
                // Puts the cursor after the filled-in title; an empty title gives position 0.
                title.setSelection(title.text?.length ?: 0)
                return
            }
            1 -> {
                val freeUnlock = first as BooleanArray
                val sheet = second as BottomSheetDialog
                val activity = third as AppCompatActivity
                val onFree = fourth as Runnable
                // Flag is set before the sheet is dismissed, so a dismiss listener reading it can
                // tell this dismissal came from the free unlock.
                freeUnlock[0] = true
                sheet.dismiss()
                AskAiUnlock.showRewardedAd(activity, onFree)
                return
            }
            2 -> {
                val selected = first as IntArray
                val activity = second as AppCompatActivity
                val picker = third as GoalMinutesPicker.Listener
                val sheet = fourth as BottomSheetDialog
                com.selnotra.notestore.utils.SoftHaptics.pulseViewStrong(v)
                // The chosen minutes are clamped before saving, so an out-of-range picker value is
                // never stored as is.
                GoalMinutesStore.saveGoalMinutes(
                    GoalMinutesStore.clampGoalMinutes(selected[0]),
                    activity,
                )
                picker.onGoalMinutesSelected()
                // Dismiss errors are swallowed so a sheet that is already gone does not undo the
                // saved goal.
                try {
                    sheet.dismiss()
                } catch (_: Exception) {
                }
                return
            }
            3 -> {
                val coverRef = first as RefStringSupplier
                val album = second as GutenbergImportActivity
                val book = third as GBook
                val preview = fourth as CoverPreviewTask
                when (coverRef.invoke() as String?) {
                    "original" -> Unit
                    "upload" -> {
                        // The book id is recorded before the picker opens so the picked image can
                        // be matched to this book; it is reset to 0 if launching fails.
                        album.pendingCoverBookId = book.bookId
                        try {
                            album.pickCover.launch(PickVisualMediaRequest(), null)
                        } catch (t: Throwable) {
                            album.pendingCoverBookId = 0
                            StudioUi.showToast(album, StudioUi.getString(R.string.studio_gut_cover_picker_unavailable))
                        }
                    }
                    else -> {
                        val vm = album.viewModel
                        // Bumps this book's count by one before the preview runs, so the preview
                        // sees the new value.
                        vm.coverVariants[book.bookId] = vm.variantFor(book.bookId) + 1
                        preview.invoke()
                    }
                }
                return
            }
            4 -> {
                val view = first as CropImageView
                val full = second as Bitmap
                val source = third as NoteEditorActivity
                val sheet = fourth as Dialog
                var cropped = view.croppedImage
                // Falls back to the whole bitmap when cropping yields nothing.
                if (cropped == null) cropped = full
                val locPath = NotepadStore.saveScaledImage(source, cropped)
                // Only a separate cropped copy is recycled after saving; the full bitmap is still
                // owned by the caller.
                if (cropped !== full && !cropped.isRecycled) cropped.recycle()
                source.showImagePlacement(locPath)
                sheet.dismiss()
                return
            }
            5 -> {
                val topicInput = first as EditText
                val activity = second as NoteEditorActivity
                val langPicker = third as Spinner
                val sheet = fourth as BottomSheetDialog
                // Null text becomes an empty string, so a blank topic shows the prompt toast
                // instead of calling the AI.
                val topic = topicInput.text?.toString()?.trim().orEmpty()
                if (topic.isBlank()) {
                    Toast.makeText(activity, LocaleHelper.getString(R.string.note_ai_topic_required), Toast.LENGTH_SHORT).show()
                    return
                }
                val code = LocaleHelper.languageCodeAt(langPicker.selectedItemPosition)
                sheet.dismiss()
                val onResult = NoteEditorLambda(activity, 1.toByte())
                // Stops once the activity is finishing, after the input sheet is already
                // dismissed.
                if (activity.isFinishing) return
                // Without access the user is sent to the premium screen and no request is made.
                if (!NotepadAi.isBookBoardUnlocked(activity)) {
                    activity.startActivity(Intent(activity, BuyPremiumActivity::class.java))
                    return
                }
                val topicText = topic.trim()
                if (topicText.isBlank()) {
                    Toast.makeText(activity, LocaleHelper.getString(R.string.note_ai_topic_required), Toast.LENGTH_SHORT).show()
                    return
                }
                val language = LocaleHelper.languageName(activity, code)
                val prompt = LocaleHelper.promptPrefix(activity, language) +
                    "Write one long study note a student can revise. The entire note, including the title, every heading, every paragraph and every bullet, must be written only in " +
                    language +
                    ". Start with a short title. Then several short headings. Under each heading write a clear paragraph and up to three bullets. Plain sentences only. Do not use markdown, asterisks, hash marks or HTML. Do not switch to English or any other language unless " +
                    language +
                    " is that language. Formulas may stay in standard notation, with the words around them still in " +
                    language + ".\n\nTopic: " + topicText
                // The prompt goes both as the single user turn in history, serialised to a string,
                // and as the text field.
                val history = JSONArray().put(JSONObject().put("role", "user").put("text", prompt))
                val request = JSONObject().put("history", history.toString()).put("text", prompt)
                val progress = BottomSheetDialog(activity, 2132017511)
                val sheetView = activity.layoutInflater.inflate(2131558964, null)
                progress.setContentView(sheetView)
                // The progress sheet cannot be cancelled by touch, back key or back dispatcher
                // while the background thread runs.
                progress.setCancelable(false)
                progress.setCanceledOnTouchOutside(false)
                // Holds back presses while the note is being written.
                val back = object : OnBackPressedCallback(true) {
                    override fun handleOnBackPressed() {
                    }
                }
                activity.onBackPressedDispatcher.addCallback(activity, back)
                progress.setOnKeyListener(SheetKeyListener())
                // The dismiss listener takes the back callback so back handling can be restored
                // once the sheet closes.
                progress.setOnDismissListener(SheetDismissListener(back, 1.toByte()))
                progress.setOnShowListener(BottomSheetShowListener(progress, 10.toByte()))
                val titleView = sheetView.findViewById<TextView>(2131363677)
                val messageView = sheetView.findViewById<TextView>(2131363674)
                val extraView = sheetView.findViewById<View>(2131363676)
                val noteView = sheetView.findViewById<TextView>(2131363673)
                titleView.setText(2131953537)
                extraView.visibility = View.GONE
                noteView.visibility = View.GONE
                sheetView.findViewById<View>(2131363675).setOnClickListener(SheetDismissListener(progress, 16.toByte()))
                progress.show()
                // The request runs off the main thread; results reach the views and onResult
                // through AiGenerateTask.
                Thread(ShareResultRunnable(request, activity, progress, titleView, messageView, extraView, noteView, onResult))
                    .start()
                return
            }
            6 -> {
                val book = first as Ref.ObjectRef<*>
                val size = second as Ref.BooleanRef
                val bar = third as TextView
                val pdfFileName = fourth as TextView
                // Export is scheduled only after a book has been set; the flag is set to true
                // before scheduling.
                if (book.element != null) {
                    size.element = true
                    PdfExportGate.scheduleExport(bar, size, pdfFileName)
                }
                return
            }
            8 -> {
                // The loaded languages open as a menu under the picker; the one picked becomes
                // the chosen book language.
                val activity = first as AppCompatActivity
                val languages = second as java.util.ArrayList<com.selnotra.notestore.dashboard.BookLanguages?>
                val spinner = fourth as com.google.android.material.button.MaterialButton
                if (languages.isEmpty() || activity.isFinishing) return
                val popup = androidx.appcompat.widget.PopupMenu(activity, spinner)
                languages.forEachIndexed { i, language -> if (language != null) popup.menu.add(0, i, i, language.name) }
                popup.setOnMenuItemClickListener { item ->
                    val language = languages[item.itemId]
                    spinner.text = language?.name
                    com.selnotra.notestore.dashboard.BookLanguages.setSelectedLanguage(language?.name)
                    true
                }
                popup.show()
                return
            }
            else -> {
                val code = fourth as String
                val activity = first as ReaderActivity
                val isTarget = second as Ref.BooleanRef
                val translator = third as ReaderBookTranslator
                // Any pending batch is dropped because the language pair is about to change.
                activity.translationBatch = null
                val wasTarget = isTarget.element
                // When the flag is false the code becomes the target language; when true it
                // becomes the source language.
                if (!wasTarget) translator.setLanguages(translator.sourceLanguage, code)
                else translator.setLanguages(code, translator.targetLanguage)
                // Reset so the next pick sets the target language again.
                isTarget.element = false
                activity.updateTranslatePill()
                // Translation is toggled only for a target change when the translator is not kept
                // open.
                if (!wasTarget && !translator.keepOpen) {
                    activity.toggleTranslation()
                }
                // A download prompt is shown only for a code the offline engine maps, whose model
                // is missing from a known installed list.
                if (!translator.isOfflineReady() && code != "auto" && !ReaderBookTranslator.isSupportedCode(code)) {
                    val engine = OfflineTranslateModule.getEngine(translator.context)
                    val ml = engine?.mlCode(code)
                    if (ml != null) {
                        val installed = activity.installedLanguages
                        if (installed != null && ml !in installed) activity.showTranslatePrompt(code, null)
                    }
                }
                return
            }
        }
    }
}
