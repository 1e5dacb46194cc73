package unnamed

import android.content.IntentSender
import android.widget.Toast
import androidx.activity.result.IntentSenderRequest
import com.selnotra.notestore.R
import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.notepad.NotepadStore
import com.selnotra.notestore.utils.LocaleHelper

/**
 * Dispatches on kind, so a single class can serve as the callback for two unrelated actions. Any
 * kind other than 0 takes the text branch.
 */
class NoteEditorLambda(
    val activity: NoteEditorActivity,
    val kind: Byte,
) : Function1<Any?, Unit> {

    override fun invoke(p1: Any?) {

        when (kind.toInt()) {

            // 0 — launch the intent sender request

            0 -> {

                val pending = p1 as IntentSender



                activity.intentSenderLauncher.launch(

                    IntentSenderRequest.Builder(pending).build(),

                    null

                )

            }

            // otherwise — add the entered text as a page, reusing the current page if it is empty

            else -> {

                // The text is trimmed before it is checked and stored. A blank entry shows a toast
                // and changes no pages.
                val link = p1 as String

                val t = link.trim()

                if (t.isBlank()) {

                    Toast.makeText(

                        activity,

                        LocaleHelper.getString(R.string.notepad_link_url_required),

                        Toast.LENGTH_SHORT

                    ).show()

                    return

                }

                // This flushes the body being edited into pages before the list is changed, so
                // those edits are not lost.
                activity.saveBodyText()

                val lk = NotepadStore.Page(t, "")

                val rowAt = activity.pages.getOrNull(activity.pageIndex)

                val curEmpty = rowAt == null || (rowAt.text.isBlank() && rowAt.image.isBlank())

                var inserted = false

                // The loop only asks whether any page has content. On the first one found it stops
                // at once, and the page it found is never used.
                for (item in activity.pages) {

                    if (item.text.isBlank() && item.image.isBlank()) continue

                    // An empty current page is overwritten in place. Otherwise the new page is
                    // appended and becomes the current page.
                    if (curEmpty) {

                        activity.pages[activity.pageIndex] = lk

                    } else {

                        activity.pages.add(lk)

                        activity.pageIndex = activity.pages.size - 1

                    }

                    inserted = true

                    break

                }

                // When every page is blank, or there are none, the list is replaced by the single
                // new page at index 0.
                if (!inserted) {

                    activity.pages.clear()

                    activity.pages.add(lk)

                    activity.pageIndex = 0

                }

                val curT = activity.titleView.text

                if (curT == null || curT.isBlank()) {

                    // Use the first non-blank line as the title

                    val squash = t.lineSequence()

                        .map { it.trim() }

                        .firstOrNull { it.isNotBlank() }

                    // The title is set only when it is blank, and it is capped at 80 characters.
                    if (!squash.isNullOrBlank()) activity.titleView.setText(squash.take(80))

                }

                activity.showPage(true)

                // The cursor goes back to the start after showPage, which has just replaced the
                // body text.
                activity.bodyView.setSelection(0)

                activity.savePage()

            }

        }

    }

}
