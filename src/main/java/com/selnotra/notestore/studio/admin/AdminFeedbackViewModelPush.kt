package com.selnotra.notestore.studio.admin

import com.selnotra.notestore.studio.data.Feedback
import com.selnotra.notestore.studio.data.StudioApi
import java.util.concurrent.CancellationException
import unnamed.ImeSessionState

internal suspend fun pushFeedback(viewModel: AdminFeedbackViewModel, feedback: Feedback, title: String, message: String, attachBook: Boolean, onResult: ImeSessionState) {
        // The book is attached only when asked for and the feedback actually has one.
        val bookId = if (attachBook) feedback.bookId.takeIf { feedback.hasBook() } else null
        val ok = try {
            StudioApi.pushToUser(feedback.userId, title, message, bookId)
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            false
        }
        // Only a successful push marks the feedback pending; onResult gets the outcome either way.
        if (ok) viewModel.markPending(listOf(feedback.feedbackId), true)
        onResult(ok)
    }
