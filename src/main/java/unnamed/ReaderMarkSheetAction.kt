package unnamed

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.EditText
import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.widget.NestedScrollView
import com.selnotra.notestore.reader.ReaderMarkSheet
import com.selnotra.notestore.utils.LocaleHelper

// Runs one of the mark sheet's actions, chosen by action id.
class ReaderMarkSheetAction(
    @JvmField val sheet: ReaderMarkSheet,
    @JvmField val action: Byte
) : () -> Unit {

    override fun invoke() {
        // Every branch but 3 acts only while the sheet is active, so a stale click after dismissal
        // does nothing.
        when (action.toInt()) {
            0 -> {
                if (sheet.isActive()) {
                    val root = sheet.rootView
                    if (root != null) {
                        // The editing flag is set before the field is filled and the layout is
                        // updated, so updateLayout sees edit mode.
                        sheet.isEditing = true
                        val editText = root.findViewById<EditText>(2131363386)
                        val editUndo = sheet.undo
                        val fillEditor = { editText.setText(sheet.mark.note); editText.setSelection(editText.text.length) }
                        if (editUndo != null) {
                            // Filling through runSuppressed keeps the prefill out of undo history
                            // when an undo helper exists.
                            editUndo.runAndClearHistory(fillEditor)
                        } else {
                            fillEditor.invoke()
                        }
                        sheet.bindViews()
                        // The sheet is expanded before focusing so the field and keyboard are
                        // visible.
                        sheet.bottomSheet?.behavior?.state = 3
                        editText.requestFocus()
                        val window = sheet.bottomSheet?.window
                        if (window != null) {
                            WindowInsetsControllerCompat(window, editText).show(8)
                        }
                        val target = root.findViewById<View>(2131363384)
                        val scrollView = root as? NestedScrollView
                        // Scrolling is posted so it runs after the layout change above has been
                        // measured.
                        scrollView?.post { scrollView.smoothScrollTo(0, target.top) }
                    }
                }
            }
            1 -> {
                if (sheet.isActive()) {
                    val text = sheet.buildShareText()
                    val clipboard = sheet.activity.getSystemService(ClipboardManager::class.java)
                    // With no clipboard service nothing happens: the sheet stays open and no
                    // message shows.
                    if (clipboard != null) {
                        // A failed copy is ignored, and the sheet is still dismissed with the
                        // copied message.
                        runCatching {
                            clipboard.setPrimaryClip(ClipData.newPlainText(sheet.title, text))
                        }
                        sheet.dismiss()
                        sheet.messenger.invoke(LocaleHelper.getString(2131955376), null, null)
                    }
                }
            }
            2 -> {
                if (sheet.isActive()) {
                    val intent = Intent("android.intent.action.SEND")
                    intent.type = "text/plain"
                    intent.putExtra("android.intent.extra.TEXT", sheet.buildShareText())
                    intent.putExtra("android.intent.extra.TITLE", sheet.title)
                    // The sheet is dismissed before the chooser starts; a failed start is
                    // swallowed.
                    sheet.dismiss()
                    runCatching {
                        sheet.activity.startActivity(Intent.createChooser(intent, LocaleHelper.getString(2131955964)))
                    }
                }
            }
            3 -> {
                val activity = sheet.activity
                if (sheet.isActive()) {
                    val locator = sheet.parseLocator()
                    if (locator != null) {
                        sheet.dismiss()
                        // Navigation is skipped if the activity is finishing or destroyed after
                        // dismissal.
                        if (!activity.isFinishing && !activity.isDestroyed) {
                            sheet.onNavigate.invoke(locator)
                        }
                    }
                }
            }
            else -> {
                val resourceId = sheet.resourceId
                if (sheet.isActive()) {
                    val mark = sheet.mark
                    val markId = mark.id
                    val flagged = mark.flagged
                    val marks = sheet.marks
                    // The flag toggles from the state read before the change; that same value
                    // picks the message and goes to the undo action so undo restores it.
                    if (flagged) {
                        marks.clearFlag(resourceId, markId)
                    } else {
                        marks.setFlag(resourceId, markId)
                    }
                    // Listeners are told of the change before dismissal and the message.
                    sheet.onChanged.invoke()
                    sheet.dismiss()
                    val message = LocaleHelper.getString(if (flagged) 2131955961 else 2131955959)
                    sheet.messenger.invoke(
                        message,
                        LocaleHelper.getString(2131956824),
                        { if (flagged) marks.setFlag(resourceId, markId) else marks.clearFlag(resourceId, markId); sheet.onChanged.invoke() }
                    )
                }
            }
        }
    }
}
