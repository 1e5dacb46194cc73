package unnamed

import com.selnotra.notestore.studio.author.StudioEditBookActivity
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.ui.StudioUi

class StudioEditCallback(
    private val activity: StudioEditBookActivity,
    private val kind: Byte
) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            0 -> { val c = p1 as Boolean?
                activity.saveBtn.isEnabled = c != true
                activity.saveBtn.text = StudioUi.getString(if (c == true) 2131954513 else 2131954511) }
            1 -> { val c = p1 as Boolean
                activity.viewModel().primaryFlag = c }
            2 -> { val c = p1 as Boolean
                activity.viewModel().secondaryFlag = c }
            else -> { val c = p1 as Event<*>
                // A null from consume means the event was already handled, so nothing happens.
                val wrote = c.consume() as Boolean? ?: return
                if (wrote) {
                    StudioUi.showToast(activity, StudioUi.getString(2131954512))
                    // RESULT_OK is set before finish so the caller sees the successful save.
                    activity.setResult(android.app.Activity.RESULT_OK)
                    activity.finish()
                } else StudioUi.showToast(activity, StudioUi.getString(2131954506)) }
        }
    }
}
