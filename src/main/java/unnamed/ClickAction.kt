package unnamed

import android.view.View
import com.selnotra.notestore.studio.write.WriteProject
import com.selnotra.notestore.studio.write.WriterHomeActivity
import com.selnotra.notestore.studio.write.WriterProjectActivity

/** Click on a shelf row (kind 20): opens the project. */
class ClickAction(private val activity: WriterHomeActivity, private val project: WriteProject, private val kind: Byte) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        activity.startActivity(WriterProjectActivity.createIntent(activity, project.projectId))
    }
}
