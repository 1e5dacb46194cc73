/*
 * Writes the switch's checked state into the edit screen's view model flag chosen by kind.
 */
package unnamed

import com.selnotra.notestore.studio.author.StudioEditBookActivity

/**
 * The admin switches of the edit-details form: kind 1 sets the book's featured flag, kind 2 its
 * recommended flag; both are sent with the next save.
 */
class ToggleAction(val activity: StudioEditBookActivity, val kind: Byte) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        when (kind.toInt()) {
            // Kind 1 sets primaryFlag; every other kind, not only 2, sets secondaryFlag.
            1 -> activity.viewModel().primaryFlag = checked
            else -> activity.viewModel().secondaryFlag = checked
        }
    }
}
