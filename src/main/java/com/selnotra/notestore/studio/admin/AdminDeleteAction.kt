package com.selnotra.notestore.studio.admin

import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.launch
import unnamed.AdminReviewCallback
import unnamed.FeedbackDeleteCallback

/**
 * action 0 deletes the feedback ids in payload from AdminFeedbackActivity; any other value deletes
 * the StudioBook upload in payload from AdminReviewActivity.
 */
class AdminDeleteAction(private val activity: BaseActivity, private val payload: Any, private val action: Byte) : () -> Unit {
    override fun invoke() {
        when (action) {
            0.toByte() -> {
                val feedbackActivity = activity as AdminFeedbackActivity
                val ids = payload as List<Int>
                val viewModel = feedbackActivity.viewModel
                val callback = FeedbackDeleteCallback(feedbackActivity, 0.toByte())
                // Skipped while a delete runs or with an empty list, so one request is in flight
                // at most; the flag is set and shown before launching.
                if (!viewModel.deleting && ids.isNotEmpty()) {
                    viewModel.deleting = true
                    viewModel.publish()
                    viewModel.viewModelScope.launch {
                        deleteFeedbacks(viewModel, ids, callback)
                    }
                }
            }
            else -> {
                val reviewActivity = activity as AdminReviewActivity
                val book = payload as StudioBook
                // The queued toast is shown even when a delete is already running and this request
                // is dropped.
                StudioUi.showToast(reviewActivity, StudioUi.getString(R.string.review_delete_queued))
                val viewModel = reviewActivity.adminVm
                val bookId = book.bookId
                val callback = AdminReviewCallback(reviewActivity, 1.toByte())
                val busy = viewModel.actionBusy
                // Null counts as not busy; the flag is set before launching so a second tap cannot
                // start another delete.
                if (busy.value != true) {
                    busy.value = true
                    viewModel.deleteUpload(bookId, callback)
                }
            }
        }
    }
}
