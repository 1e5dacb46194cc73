/*
 * Maps a pending result's code to an action: 5 reuses the new-book click with a null view, 1 calls
 * importAi, and a null result or any other code does nothing.
 */
package unnamed

import android.view.View
import com.selnotra.notestore.studio.write.WriteNew
import com.selnotra.notestore.studio.write.WriterHomeActivity

/**
 * The shelf's create options (kind 29): writing a book asks for the title of a new book;
 * uploading a file imports an EPUB found on the device.
 */
class ChooserAction(private val activity: WriterHomeActivity, private val kind: Byte) : (WriteNew.PendingResult?) -> Unit {
    override fun invoke(result: WriteNew.PendingResult?) {
        when (result?.code) {
            5 -> ActivityClickAction(activity, 25).onClick(null as View?)
            1 -> activity.importAi()
        }
    }
}
