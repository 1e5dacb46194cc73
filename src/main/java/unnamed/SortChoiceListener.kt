/*
 * Turns the dialog's picked index into a sort order, refreshes the list, then closes the dialog.
 */
package unnamed

import android.content.DialogInterface
import com.selnotra.notestore.studio.author.StudioBooksFragment

/** Kind 7: the books tab's sort dialog; the picked option is the sort order of that ordinal. */
class SortChoiceListener(val fragment: StudioBooksFragment, val kind: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // which must match the enum's declaration order, so index 0 is the first constant. An
        // index past the end throws.
        fragment.sortOrder = StudioBooksFragment.SortOrder.values()[which]
        fragment.refreshList()
        dialog.dismiss()
    }
}
