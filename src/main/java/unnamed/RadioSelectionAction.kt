package unnamed

import android.view.View
import android.widget.RadioGroup
import com.selnotra.notestore.studio.author.StudioEditBookActivity

/**
 * Kind 1: the publishing-rights buttons of the edit-details form. The public-domain button stores
 * the public-domain statement; the other one the author's own-rights statement.
 */
class RadioSelectionAction(
    val activity: StudioEditBookActivity,
    val form: View,
    val kind: Byte,
) : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        val draft = activity.viewModel().currentDraft() ?: return
        val rights = if (checkedId == 2131364138) "this is a public domain work"
        else "i own the copyright and i hold the necessary publishing rights."
        if (draft.rights != rights) activity.viewModel().updateDraft(draft.withRights(rights))
    }
}
