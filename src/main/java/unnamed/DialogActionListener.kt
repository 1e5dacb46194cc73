package unnamed

import ads_mobile_sdk.d61
import ads_mobile_sdk.x02
import ads_mobile_sdk.z02
import ads_mobile_sdk.z22
import android.content.Context
import android.content.DialogInterface
import android.os.Handler
import android.text.Editable
import android.text.TextUtils
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.DB.DatabaseHandler
import com.selnotra.notestore.ShelfView.ShelfAdapter
import com.selnotra.notestore.ShelfView.ShelfModel
import com.selnotra.notestore.books.bookDetail.BookChapterDialog
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity
import com.selnotra.notestore.comics.ComicReaderActivity
import com.selnotra.notestore.library.LibraryChangeNotifier
import com.selnotra.notestore.notepad.BookPad
import com.selnotra.notestore.notepad.NoteImages
import com.selnotra.notestore.notepad.NotepadActivity
import com.selnotra.notestore.notepad.NotepadStore
import com.selnotra.notestore.notification.NotificationActivity
import com.selnotra.notestore.reader.AskAiUnlock
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderMarks
import com.selnotra.notestore.studio.admin.AdminAuthorsFragment
import com.selnotra.notestore.studio.data.VerificationRequest
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SharedPrefUtils
import com.selnotra.notestore.utils.TxtReaderActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import java.io.File
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.readium.r2.shared.util.AbsoluteUrl
import org.readium.r2.shared.util.Url

/**
 * Shared dialog button handler. kind picks the branch, and the types of target and payload depend
 * on it; i is the index of the clicked button or item.
 */
class DialogActionListener(
    val target: Any?,
    val payload: Any?,
    val kind: Byte
) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, i: Int) {
        when (kind.toInt()) {
            0 -> {
                val fragment = target as AdminAuthorsFragment
                val request = payload as VerificationRequest
                val context: Context = fragment.requireContext()
                // The input is held as a TextView and handed to the confirm listener, which reads
                // its text when confirmed.
                val view: TextView = EditText(context)
                view.hint = StudioUi.string(2131951809)
                view.setTextColor(context.getColor(2131100938))
                view.setHintTextColor(context.getColor(2131100939))
                view.minLines = 2
                val layout = LinearLayout(context)
                val padding: Int = StudioUi.dpToPx(20, context)
                layout.setPadding(padding, StudioUi.dpToPx(8, context), padding, 0)
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full width, height fitted to the
                // text.
                layout.addView(view, LinearLayout.LayoutParams(-1, -2))
                val builder: MaterialAlertDialogBuilder =
                    MaterialAlertDialogBuilder(context, 2132017887)
                        .setTitle(StudioUi.string(2131951855))
                        .setView(layout)
                builder.setNegativeButton(StudioUi.string(2131954444), null as DialogInterface.OnClickListener?)
                val confirmListener = DialogClickListener4(view, context, fragment, request, 0.toByte())
                builder.setPositiveButton(StudioUi.string(2131951813), confirmListener)
                builder.show()
            }
            1 -> AskAiUnlock.showRewardedAd(target as AppCompatActivity, payload as Runnable)
            2 -> {
                val dialog = target as BookChapterDialog
                val minutes = payload as IntArray
                val client: OkHttpClient = BookChapterDialog.httpClient
                val timerTask = dialog.sleepTimerRunnable
                val handler: Handler = dialog.sleepTimerHandler
                // Item indexes outside 0..4 are ignored, so minutes needs at least five entries.
                if (i >= 0 && i < 5) {
                    // Any earlier timer is removed first, so a zero or negative entry only cancels
                    // it. Example: 15 becomes 15 × 60000 = 900000 ms.
                    handler.removeCallbacks(timerTask)
                    val delayMinutes = minutes[i]
                    if (delayMinutes <= 0) {
                        ToastUtils.show(2131953685, 0, dialog.requireContext())
                    } else {
                        handler.postDelayed(timerTask, delayMinutes * 60000L)
                        Toast.makeText(
                            dialog.requireContext(),
                            LocaleHelper.formatString(2131953688, delayMinutes),
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            }
            3 -> {
                val activity = target as BookDescriptionNewActivity
                val value = payload as String
                val hashtagPattern = BookDescriptionNewActivity.hashtagPattern
                BookBoard.instance.updateBook(value)
                activity.updateFavouriteVisibility()
                activity.updateUnlockButton()
                activity.updateDownloadButton()
                activity.showToast(
                    LocaleHelper.getString(
                        2131955252
                    )
                )
            }
            4 -> {
                val activity = target as ComicReaderActivity
                val text = payload as EditText
                val defaultPage = ComicReaderActivity.DEFAULT_PAGE
                val input = text.text.toString()
                // isDigitsOnly rejects signs and empty text never reaches toIntOrNull.
                if (!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input)) {
                    val page = input.toIntOrNull() ?: 0
                    // Pages typed by the user are 1-based and the pager is 0-based, so page 3
                    // opens item 2.
                    if (page >= 1 && page <= activity.pageCount) {
                        activity.pager.setCurrentItem(page - 1, true)
                    }
                }
            }
            5 -> {
                val activity = target as NotepadActivity
                val pad = payload as BookPad
                val defaultValue = NotepadActivity.DEFAULT_VALUE
                val bookKey = pad.bookKey
                // A blank book key skips deleting notes and images.
                if (!bookKey.isBlank()) {
                    val notes = NotepadStore.loadNotes(activity)
                    val bookNotes = ArrayList<NotepadStore.Note>()
                    for (note in notes) {
                        if (note.bookKey == bookKey) {
                            bookNotes.add(note)
                        }
                    }
                    // A LinkedHashSet keeps each image name once even when several notes or pages
                    // share it, so each file is deleted a single time.
                    val imageNames = LinkedHashSet<String>()
                    for (note in bookNotes) {
                        if (!note.image.isBlank()) {
                            imageNames.add(note.image)
                        }
                        for (page in note.pages) {
                            for (name in NoteImages.imagePaths(page.text, page.image)) {
                                imageNames.add(name)
                            }
                        }
                    }
                    // Image files go before the note list is rewritten without this book's notes.
                    for (name in imageNames) {
                        File(NotepadStore.notepadDir(activity), name).delete()
                    }
                    val remaining = ArrayList<NotepadStore.Note>()
                    for (note in notes) {
                        if (note.bookKey != bookKey) {
                            remaining.add(note)
                        }
                    }
                    NotepadStore.writeNotes(activity, remaining, true)
                }
                val marks = ReaderMarks(activity)
                // Both highlight and note marks for the book are overwritten with an empty list.
                if (!bookKey.isBlank()) {
                    val empty = emptyList<Nothing>()
                    marks.saveMarks(bookKey, "hl", empty)
                    marks.saveMarks(bookKey, "nt", empty)
                }
                // The results are refreshed even when the key was blank and nothing was removed.
                activity.refreshResults()
            }
            6 -> {
                val activity = target as NotepadActivity
                val note = payload as NotepadStore.Note
                val defaultValue = NotepadActivity.DEFAULT_VALUE
                NotepadStore.deleteNote(activity, note.id)
                activity.refreshResults()
            }
            7 -> {
                val activity = target as NotificationActivity
                val list = payload as ArrayList<Long>
                val zeroIndex = NotificationActivity.ZERO_INDEX
                // The selection is cleared before deletion, so deleteWithUndo receives the list
                // captured when the dialog opened.
                if (!activity.isFinishing && !activity.isDestroyed) {
                    activity.clearSelection()
                    activity.deleteWithUndo(list)
                }
            }
            8 -> {
                val activity = target as ReaderActivity
                val url: Url = payload as AbsoluteUrl
                val noticeDuration = ReaderActivity.NOTICE_DURATION
                activity.openExternalUrl(url.toString())
            }
            9 -> {
                val adapter = target as ShelfAdapter
                val model = payload as ShelfModel
                val defaultPosition = ShelfAdapter.DEFAULT_POSITION
                val context = adapter.context
                try {
                    val bookId = model.bookId
                    val handler = DatabaseHandler(context)
                    // The id is bound as an argument rather than concatenated into the clause
                    handler.writableDatabase.delete("bookReader", "id=?", arrayOf("$bookId"))
                    LibraryChangeNotifier.notifyLibraryChanged()
                    adapter.items.remove(model)
                    adapter.notifyDataSetChanged()
                    val lastReadId = SharedPrefUtils.getString(context, "user_detail", "LAST_READ_BOOK_ID", "")
                    // If the removed book was the last one read, that pointer and the saved
                    // reading progress are cleared too.
                    if (!TextUtils.isEmpty(lastReadId) && lastReadId == bookId) {
                        SharedPrefUtils.putString(context, "user_detail", "LAST_READ_BOOK_ID", "")
                        context.getSharedPreferences("pref_ReaderProgress", 0).edit().remove("reading_progress")
                            .apply()
                    }
                    Toast.makeText(context, LocaleHelper.getString(2131955429), Toast.LENGTH_SHORT)
                        .show()
                } catch (e: Exception) {
                    val message = e.message
                }
            }
            10 -> {
                val activity = target as TxtReaderActivity
                val text = payload as EditText
                val lineSpacings = TxtReaderActivity.LINE_SPACINGS
                val input = text.text.toString().trim()
                // Allowing at most three digits keeps toInt in range; only 0..100 is applied, so
                // 50 becomes 0.5f.
                if (!TextUtils.isEmpty(input) && TextUtils.isDigitsOnly(input) && input.length <= 3) {
                    val percent = input.toInt()
                    if (percent >= 0 && percent <= 100) {
                        activity.scrollToFraction(percent / 100.0f)
                    }
                }
            }
            11 -> {
                val function = target as Function1<String, Unit>
                val text: Editable? = (payload as TextInputEditText).text
                // A null text becomes an empty string, and surrounding whitespace is trimmed
                // before the callback runs.
                val result = (text?.toString() ?: "").trim()
                function.invoke(result)
            }
            12 -> {
                val owner = target as z22
                val callback = payload as d61
                val pattern: Regex = z22.i
                // Passes a fixed cancellation message to the owner together with the callback.
                owner.a("User canceled the download.", callback, false)
            }
            else -> {
                val owner = target as z02
                val callback = payload as d61
                // Reports the denial from a coroutine started in the owner's scope rather than
                // directly on the click.
                owner.d.launch(
                    block = x02(
                        owner,
                        callback,
                        "Operation denied by user.",
                        null
                    ) as suspend CoroutineScope.() -> Unit
                )
            }
        }
    }
}
