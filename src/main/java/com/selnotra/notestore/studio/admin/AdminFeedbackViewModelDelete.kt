package com.selnotra.notestore.studio.admin

import com.selnotra.notestore.studio.data.Feedback
import com.selnotra.notestore.studio.data.StudioApi
import java.util.concurrent.CancellationException
import kotlin.math.max
import unnamed.FeedbackDeleteCallback
import unnamed.PrefetchOrFeedbackFilter

/**
 * Deletes one id at a time so a failure on one leaves the rest going; onDone gets how many were
 * removed and how many were kept.
 */
internal suspend fun deleteFeedbacks(viewModel: AdminFeedbackViewModel, feedbackIds: List<Int>, onDone: FeedbackDeleteCallback) {
        var removed = 0
        var kept = 0
        for (feedbackId in feedbackIds) {
            // Cancellation is rethrown so the coroutine still stops; any other failure just counts
            // the id as kept.
            val ok = try {
                StudioApi.deleteFeedback(feedbackId)
            } catch (e: CancellationException) {
                throw e
            } catch (_: Exception) {
                false
            }
            if (ok) {
                removed++
                viewModel.items.removeAll(PrefetchOrFeedbackFilter(feedbackId) as (Feedback) -> Boolean)
                viewModel.pendingIds.remove(feedbackId)
                viewModel.selectedIds.remove(feedbackId)
                // Clamped at zero so the total never goes negative if it was already behind the
                // list.
                viewModel.totalCount = max(viewModel.totalCount - 1, 0)
            } else kept++
        }
        // Refilter, clear the deleting flag and publish once after the loop, not per id.
        viewModel.refilter()
        viewModel.deleting = false
        viewModel.publish()
        onDone(removed, kept)
    }
