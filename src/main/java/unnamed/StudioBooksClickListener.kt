package unnamed

import android.view.View
import android.widget.TextView
import com.selnotra.notestore.studio.author.StudioBooksFragment
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * Click handler for the studio books screen; kind 0 clears search, 1 opens the sort dialog, and
 * any other value runs the primary action.
 */
class StudioBooksClickListener(
    val fragment: StudioBooksFragment,
    val kind: Byte
) : View.OnClickListener {

    override fun onClick(view: View) {
        val kind = this.kind
        val fragment = this.fragment
        when (kind.toInt()) {
            0 -> {
                val search: TextView = fragment.search
                // Clearing the text goes through the search field's own text handling instead of a
                // separate reset.
                search.text = ""
            }
            1 -> {
                val options = arrayOf<CharSequence>(
                    StudioUi.string(2131954793),
                    StudioUi.string(2131954792),
                    StudioUi.string(2131954794),
                    StudioUi.string(2131954795)
                )
                val builder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    2132017887
                )
                    .setTitle(StudioUi.string(2131954791))
                // The preselected item is the sortOrder ordinal, so the options must stay in the
                // enum's declaration order.
                builder.setSingleChoiceItems(options, fragment.sortOrder.ordinal, SortChoiceListener(fragment, 7))
                builder.setNegativeButton(StudioUi.string(2131954444), null)
                builder.show()
            }
            else -> {
                fragment.onPrimaryAction()
            }
        }
    }
}
