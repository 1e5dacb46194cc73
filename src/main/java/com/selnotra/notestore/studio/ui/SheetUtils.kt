/*
 * Sets up the studio's bottom-sheet dialogs to open fully expanded, reaching the sheet view
 * through its Material id.
 */
package com.selnotra.notestore.studio.ui

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Shared bottom-sheet setup for the studio's sheets.
 */
internal object SheetUtils {

    /** Opens the sheet fully expanded and skips the collapsed state, so the whole list shows at once. */
    fun applyStandardSheetBehavior(dialog: BottomSheetDialog) {
        // Before the dialog's content exists the sheet view is not found and nothing changes, so
        // this has effect only once the dialog's views are in place.
        val sheet = dialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet) ?: return
        BottomSheetBehavior.from(sheet).apply {
            state = BottomSheetBehavior.STATE_EXPANDED
            // With skipCollapsed, dragging down from expanded dismisses the sheet instead of
            // stopping at the peek height.
            skipCollapsed = true
        }
    }
}
