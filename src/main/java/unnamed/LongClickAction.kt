/*
 * Long-press handler for a writer project row that asks before deleting. It builds a deferred
 * delete action and runs it only from the confirm dialog's callback.
 */
package unnamed

import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.DeferredLaunchAction
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterHomeActivity

/** Long press on a shelf row (kind 3): asks before deleting the project. */
class LongClickAction(private val activity: WriterHomeActivity, private val project: WriteProject, private val kind: Byte) :
    View.OnLongClickListener {
    override fun onLongClick(v: View?): Boolean {
        // A blank or whitespace-only title shows the untitled string instead.
        val title = project.displayTitle().ifBlank { StudioUi.getString(R.string.writer_untitled) }
        val delete = DeferredLaunchAction(activity, project, 1)
        StudioUi.showConfirmDialog(
            activity, StudioUi.getString(R.string.write_delete_book), title,
            StudioUi.getString(R.string.write_delete_book), true
        ) { delete.invoke() }
        // Returning true consumes the long press, so the row's normal click does not also fire.
        return true
    }
}
