package com.selnotra.notestore.studio.admin

import com.selnotra.notestore.studio.data.Feedback
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The admin feedback inbox: who may open it and how its filter, search and resolved marks sort feedback. */
@RunWith(RobolectricTestRunner::class)
class AdminFeedbackActivityTest {

    @Test
    fun nonAdminLeavesTheInboxAtOnce() {
        val activity = Robolectric.buildActivity(AdminFeedbackActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resolvedFeedbackLeavesTheOpenFilter() {
        val vm = AdminFeedbackViewModel()
        vm.endReached = true
        vm.items += Feedback(1, 7, "Ann", "ann@example.org", 3, "Book", "typo on page 2", "2026-01-01 10:00:00")
        vm.items += Feedback(2, 8, "Bob", "", 0, "", "app crashes", "")
        vm.publish()
        assertEquals(listOf(1, 2), vm.visibleItems().map { it.feedbackId })

        vm.markPending(listOf(1), true)
        assertEquals(listOf(2), vm.visibleItems().map { it.feedbackId })
        vm.currentFilter = AdminFeedbackViewModel.Filter.RESOLVED
        vm.publish()
        assertEquals(listOf(1), vm.visibleItems().map { it.feedbackId })
        vm.currentFilter = AdminFeedbackViewModel.Filter.WITH_BOOK
        vm.publish()
        assertEquals(listOf(1), vm.visibleItems().map { it.feedbackId })

        vm.query = "CRASH"
        vm.currentFilter = AdminFeedbackViewModel.Filter.ALL
        vm.publish()
        assertEquals(listOf(2), vm.visibleItems().map { it.feedbackId })
        assertEquals(1, vm.state.value!!.openCount)
    }
}
