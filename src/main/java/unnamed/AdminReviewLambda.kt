package unnamed

import com.selnotra.notestore.studio.admin.AdminReviewFragment
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioBook

class AdminReviewLambda(
    val fragment: AdminReviewFragment,
    val kind: Byte,
) : Function1<Any?, Any> {

    /**
     * The return type is Any because kind 0 returns a Boolean, meaning the long press was handled,
     * while the other kinds return Unit.
     */
    override fun invoke(p1: Any?): Any {

        return when (kind.toInt()) {

            // 0 — start selection mode with the given book selected, if reviewing

            0 -> {

                val l = p1 as StudioBook

                val onUr = fragment.selectedState == BookState.UNDER_REVIEW

                val longBook = l

                val onUnreviewed = onUr

                // Selection mode only starts from the under-review list, and only if it is not
                // already active. Otherwise this returns false.
                if (onUnreviewed && !fragment.adapter.selectionMode) {

                    fragment.setSelectionMode(true)

                    fragment.adapter.selectedIds.add(longBook.bookId)

                    // Every row is rebound, because all of them change appearance when selection
                    // mode turns on.
                    fragment.adapter.notifyItemRangeChanged(0, fragment.adapter.itemCount)

                    fragment.updateSelectionBar()

                    true

                } else false

            }

            1 -> {

                p1 as Int

                fragment.updateSelectionBar()

                Unit

            }

            else -> {

                // A null value counts as off, so the fab stays enabled.
                val isOn = p1 as Boolean?

                fragment.fab.isEnabled = isOn != true

                Unit

            }

        }

    }

}
