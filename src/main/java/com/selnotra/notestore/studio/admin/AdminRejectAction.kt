package com.selnotra.notestore.studio.admin

import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.data.StudioBook
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.launch
import unnamed.AdminReviewCallback

/**
 * Rejects a book with the given reason and closes the sheet even if the reject is dropped.
 */
class AdminRejectAction(private val sheet: BottomSheetDialog, private val activity: AdminReviewActivity, private val book: StudioBook, private val reason: String) : () -> Unit {
    override fun invoke() {
        sheet.dismiss()
        val viewModel = activity.adminVm
        val bookId = book.bookId
        val callback = AdminReviewCallback(activity, 0.toByte())
        val busy = viewModel.actionBusy
        // Uses the same deleting flag as deletes, so a reject and a delete never run at once; null
        // counts as not busy.
        if (busy.value != true) {
            busy.value = true
            viewModel.reject(bookId, reason, callback)
        }
    }
}
