package unnamed

import android.content.Intent
import android.os.Build
import android.text.InputType
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.selnotra.notestore.notepad.NotepadStore
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderCustomColorSheet
import com.selnotra.notestore.reader.ReaderCustomHighlight
import com.selnotra.notestore.reader.ReaderListenService
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SoftHaptics

/**
 * Click listener keyed by a byte code, so one class handles every reader button; the code picks
 * the branch.
 */
class ReaderClickHandler(
    private val activity: ReaderActivity,
    private val action: Byte,
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0.toByte() -> activity.restartApp()
            1.toByte() -> {
                SoftHaptics.pulseViewSoft(view)
                activity.addHighlight("#F6C945")
            }
            2.toByte() -> {
                SoftHaptics.pulseViewSoft(view)
                activity.addHighlight("#7BC67E")
            }
            3.toByte() -> {
                SoftHaptics.pulseViewSoft(view)
                // The activity can finish while the haptic pulse runs, and a sheet shown on a
                // finishing or destroyed activity would fail.
                if (activity.isFinishing || activity.isDestroyed) return
                activity.isLandscape = true
                ReaderCustomColorSheet(
                    activity,
                    activity.buildPalette(),
                    ReaderCustomHighlight.loadSavedColor(activity),
                    { ReaderCallbackAdapter(activity, 3).invoke(it) },
                    { ReaderLazyAction(activity, 8).invoke() },
                ).show()
            }
            4.toByte() -> {
                SoftHaptics.pulseViewSoft(view)
                // With no locator there is nothing to attach a note to, so the click does nothing.
                val locator = activity.lastLocator ?: return
                activity.isLandscape = true
                // Prefers the mark returned by findMark; findMarkForBook is only a fallback and is
                // used only when its note is not blank.
                val existingMark = activity.bookId2?.let { activity.marks.findMark(activity.titleOrDefault(), it) }
                    ?: activity.bookId2?.let { activity.marks.findMarkForBook(activity.titleOrDefault(), it) }
                        ?.takeIf { it.note.isNotBlank() }
                val density = activity.resources.displayMetrics.density
                // 16dp converted to pixels; at density 2.0 this is 32px, with 16px top and bottom.
                val padding = (16 * density).toInt()
                val quote = locator.text.highlight?.trim().orEmpty()
                val layout = LinearLayout(activity).apply {
                    orientation = LinearLayout.VERTICAL
                    setPadding(padding, padding / 2, padding, padding / 2)
                }
                // The quoted passage is shown only when the locator carries highlight text.
                if (quote.isNotBlank()) {
                    layout.addView(
                        TextView(activity).apply {
                            text = quote
                            setTextColor(activity.getColor(2131100905))
                            textSize = 13f
                            setPadding(0, 0, 0, (8 * density).toInt())
                        }
                    )
                }
                val input = EditText(activity).apply {
                    inputType = InputType.TYPE_CLASS_TEXT or
                        InputType.TYPE_TEXT_FLAG_MULTI_LINE or
                        InputType.TYPE_TEXT_FLAG_IME_MULTI_LINE or
                        InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
                    hint = "Write a long note\u2026"
                    setText(existingMark?.note.orEmpty())
                    minLines = 8
                    maxLines = 40
                    gravity = Gravity.TOP or Gravity.START
                    // Keeps long lines wrapping inside the fixed-height scroll box instead of
                    // scrolling sideways.
                    setHorizontallyScrolling(false)
                    setPadding(padding / 2, padding / 2, padding / 2, padding / 2)
                }
                val scroll = ScrollView(activity).apply {
                    isFillViewport = true
                    addView(
                        input,
                        ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                        ),
                    )
                }
                layout.addView(
                    scroll,
                    LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        (280 * density).toInt(),
                    ),
                )
                AlertDialog.Builder(activity)
                    .setTitle(LocaleHelper.getString(2131956068))
                    .setView(layout)
                    .setPositiveButton(
                        LocaleHelper.getString(2131953030),
                        DialogClickListener4(input, existingMark, activity, locator, 2),
                    )
                    .setNegativeButton(android.R.string.cancel, DialogClickHandler(activity, 4))
                    .setOnDismissListener(DismissDispatcher(activity, 2))
                    .show()
            }
            5.toByte() -> {
                SoftHaptics.pulseViewSoft(view)
                val text = activity.selectedText
                // Blank or whitespace-only selections only show a toast; nothing is saved and the
                // selection stays.
                if (text.isBlank()) {
                    Toast.makeText(
                        activity,
                        LocaleHelper.getString(2131953625),
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    // With no book title, the first 48 characters of the selection become the note
                    // title.
                    val sourceTitle = activity.bookTitle().ifBlank { text.take(48) }
                    NotepadStore.saveNote(
                        activity,
                        null,
                        sourceTitle,
                        listOf(NotepadStore.Page(text, "")),
                        activity.titleOrDefault(),
                        activity.bookTitle(),
                    )
                    Toast.makeText(
                        activity,
                        LocaleHelper.getString(2131953602),
                        Toast.LENGTH_SHORT,
                    ).show()
                    // Cleared only after a successful save so the toast refers to text the user
                    // can still see.
                    activity.clearSelection()
                }
            }
            6.toByte() -> activity.showRecap()
            7.toByte() -> activity.translateToEnglish()
            8.toByte() -> {
                // Read the selection before clearing it, since clearing would lose the text.
                val text = activity.selectedText
                activity.clearSelection()
                if (text.isNotBlank()) {
                    activity.showSearchPanel()
                    activity.findViewById<EditText>(2131364310).setText(text)
                    activity.runSearch(text)
                }
            }
            9.toByte() -> {
                val text = activity.selectedText
                activity.clearSelection()
                // With no selected text, listen state is only refreshed and no service is started.
                if (text.isBlank()) {
                    activity.refreshListenState()
                } else {
                    // Android 13 and later need the notification permission for the foreground
                    // service notification; the request does not wait, so the service still
                    // starts.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
                        activity.checkSelfPermission(android.Manifest.permission.POST_NOTIFICATIONS) != android.content.pm.PackageManager.PERMISSION_GRANTED
                    ) {
                        activity.requestPermissions(
                            arrayOf(android.Manifest.permission.POST_NOTIFICATIONS),
                            4102,
                        )
                    }
                    activity.isBookLoaded = false
                    activity.showSpeakWait(2131956520)
                    val intent = Intent(activity, ReaderListenService::class.java).apply {
                        action = "bookboard.listen.CLIP"
                        putExtra("listen.clip", text)
                    }
                    // Started as a foreground service before binding, so playback is not tied to
                    // the binding's lifetime.
                    ContextCompat.startForegroundService(activity, intent)
                    activity.bindListenService()
                    // The TTS bar label shows at most 80 characters of the clip.
                    activity.findViewById<TextView>(2131364042).text = text.take(80)
                    activity.ttsBar?.visibility = View.VISIBLE
                    activity.updateTtsBarMargin()
                }
            }
            10.toByte() -> activity.dismissRecapNudge()
            11.toByte() -> {
                SoftHaptics.pulseViewSoft(view)
                activity.cancelRecapNudge()
                activity.showRecap()
            }
            12.toByte() -> {
                SoftHaptics.pulseViewSoft(view)
                activity.cancelRecapNudge()
            }
            else -> activity.showListenSheet()
        }
    }
}
