package unnamed

import android.view.View

import com.selnotra.notestore.notepad.NoteEditorActivity
import com.selnotra.notestore.notepad.NoteImages
import com.selnotra.notestore.notepad.NotepadStore
import com.google.android.material.bottomsheet.BottomSheetDialog

import kotlin.jvm.internal.Ref

/**
 * One click handler for a bottom sheet whose meaning depends on kind; every branch sets the shared
 * flag before dismissing, so the dismiss listener can tell an option was picked.
 */
class NoteDialogClickListener(
    @JvmField val flag: Ref.BooleanRef,
    @JvmField val dialog: BottomSheetDialog,
    @JvmField val activity: NoteEditorActivity,
    @JvmField val text: String,
    @JvmField val kind: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind.toInt()) {
            0 -> {
                flag.element = true
                dialog.dismiss()

                val pages = activity.pages
                // Body text is saved before the page list is changed, so edits on the current page
                // are kept.
                activity.saveBodyText()
                val newPage = NotepadStore.Page(
                    NoteImages.encodeImage(text, true, true),
                    text
                )

                // A new page is appended unless the current page is empty in both text and image
                // and no photo page is shown, in which case the empty page is replaced.
                val shouldAppend = activity.photoPageShown ||
                    !pages[activity.pageIndex].text.isBlank() ||
                    !pages[activity.pageIndex].image.isBlank()

                if (shouldAppend) {
                    pages.add(newPage)
                    activity.pageIndex = pages.size - 1
                } else {
                    pages[activity.pageIndex] = newPage
                }

                activity.showPage(false)
                activity.savePage()
            }

            1 -> {
                flag.element = true
                dialog.dismiss()
                activity.insertImage(text, true)
            }

            else -> {
                flag.element = true
                dialog.dismiss()
                activity.insertImage(text, false)
            }
        }
    }
}
