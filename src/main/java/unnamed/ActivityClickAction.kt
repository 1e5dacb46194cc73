/*
 * Opens a text-input dialog whose confirm goes to a WriterInputHandler of kind 0 for the same
 * activity; neither the kind nor the clicked view is read, so ChooserAction can call onClick with
 * null.
 */
package unnamed

import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.WriteUi
import com.selnotra.notestore.studio.write.WriterHomeActivity
import com.selnotra.notestore.studio.write.WriterInputHandler

/** Click on the writer shelf's new-book button (kind 25): asks for the title, then creates the book. */
class ActivityClickAction(private val activity: WriterHomeActivity, private val kind: Byte) : View.OnClickListener {
    override fun onClick(v: View?) {
        // The labels come from StudioUi string resources, and the handler's invoke is passed as a
        // function reference, so the dialog decides when it runs.
        WriteUi.showTextInputDialog(
            activity, StudioUi.getString(R.string.writer_new_project), StudioUi.getString(R.string.studio_field_title),
            "", StudioUi.getString(R.string.writer_create), 150, WriterInputHandler(activity, 0)::invoke
        )
    }
}
