/*
 * The kind is stored but not read; only the listener callback acts.
 */
package unnamed

import com.google.android.material.chip.ChipGroup
import com.selnotra.notestore.studio.author.StudioEditBookActivity

/**
 * Kind 26: the minimum-age chips of the edit-details form; the first checked chip's age (from the
 * chip-id-to-age map) goes into the draft. An empty selection changes nothing.
 */
class ChipSelectionAction(
    val activity: StudioEditBookActivity,
    val ages: Map<Int, Int>,
    val kind: Byte,
) : ChipGroup.OnCheckedStateChangeListener {
    override fun onCheckedChanged(group: ChipGroup, checkedIds: List<Int>) {
        // Only the first checked id counts; an id missing from the map returns early, just as an
        // empty list does.
        val age = checkedIds.firstOrNull()?.let { ages[it] } ?: return
        val draft = activity.viewModel().currentDraft() ?: return
        // An equal age causes no update, and a missing draft has already returned above.
        if (draft.ageRating != age) activity.viewModel().updateDraft(draft.copy(ageRating = age))
    }
}
