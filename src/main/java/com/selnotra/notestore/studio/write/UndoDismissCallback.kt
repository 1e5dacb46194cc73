package com.selnotra.notestore.studio.write

import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar

/** Purges the removed item unless the user chose undo. */
class UndoDismissCallback(
    private val activity: WriterProjectActivity,
    private val removed: WriterProjectViewModel.Removed
) : Snackbar.Callback() {
    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        // Every dismissal other than the undo action, including timeout, swipe or a replacing
        // snackbar, makes the removal final.
        if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION) {
            activity.viewModel.purge(removed)
        }
    }
}
