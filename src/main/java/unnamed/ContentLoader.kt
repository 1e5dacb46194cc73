/*
 * Kind 3 and every other kind cast the target to different fragment types, so the target must
 * match the kind or the cast throws.
 */
package unnamed

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.admin.AdminReviewFragment
import com.selnotra.notestore.studio.admin.AdminToolsFragment
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Content actions of the admin tabs, selected by [kind]: 3 loads the review queue again, 4 builds
 * the tools tab, one row per tool that AdminToolsNavigation opens.
 */
class ContentLoader(val target: Any, val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            3 -> (target as AdminReviewFragment).viewModel.loadQueue(true)
            else -> {
                val fragment = target as AdminToolsFragment
                val context = fragment.requireContext()
                val card = StudioUi.card(fragment.content, false)
                // The list order matters: each row's index becomes its AdminToolsNavigation kind,
                // so users is 0 and the studio_title row is 4, and reordering the rows changes
                // what they open.
                val tools = listOf(
                    R.drawable.ic_author to R.string.admin_tool_users,
                    R.drawable.ic_feedback to R.string.admin_feedback,
                    R.drawable.ic_search to R.string.admin_tool_search,
                    R.drawable.ic_book to R.string.gutenberg_title,
                    R.drawable.ic_analytics to R.string.studio_title,
                )
                tools.forEachIndexed { index, (icon, title) ->
                    if (index > 0) card.addView(StudioUi.blankView(card))
                    // Each row gets its own navigation object, built once per row and invoked on
                    // click.
                    val open = AdminToolsNavigation(fragment, context, index.toByte())
                    card.addView(
                        StudioUi.actionRow(card, icon, StudioUi.string(title), null, R.color.primary, R.color.indigope) { open.invoke() }
                    )
                }
            }
        }
    }
}
