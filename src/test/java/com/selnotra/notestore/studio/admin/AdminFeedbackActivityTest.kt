/*
 * Covers the admin feedback inbox: who may open it, how it filters, searches and marks feedback
 * resolved, and replying from a template. Helpers post reader feedback through the app's own API
 * client and open the inbox as a new account that is staff or not. Because the test server keeps
 * data across tests, each test tags its comments with a nanoTime stamp and searches on it. Most
 * checks drive the view model directly and call publish after changing query or filter, since
 * publish is what recomputes the shown items.
 */
package com.selnotra.notestore.studio.admin

import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.models.request.FeedbackRequest
import com.selnotra.notestore.networks.RetrofitClientFactory
import com.selnotra.notestore.studio.ui.StudioUi
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The admin feedback inbox: who may open it, how its filter, search and resolved marks sort the server's feedback, and a reply from a template reaching the reader. */
@RunWith(RobolectricTestRunner::class)
class AdminFeedbackActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    @Test
    fun nonAdminLeavesTheInboxAtOnce() {
        // Without the studio_admin flag the activity finishes during setup.
        val activity = Robolectric.buildActivity(AdminFeedbackActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    /** A reader's feedback, sent the way the feedback screen sends it. */
    private fun feedback(comment: String) {
        val reader = TestServer.signIn()
        // Uses the same request shape as the reader's feedback screen, run synchronously with
        // execute.
        RetrofitClientFactory.get().addFeedback(FeedbackRequest().apply {
            user_id = reader.id; name = reader.name; email = reader.email; this.comment = comment
        }).execute()
    }

    /** A fresh account opens the inbox as the console does; the server makes it staff when [staff]. */
    private fun openInbox(staff: Boolean = true): AdminFeedbackActivity {
        val admin = TestServer.signIn()
        // Only the server decides staff; when this is skipped the inbox is refused even with the
        // local flag set.
        if (staff) TestServer.post("https://backend.example/__replacement/staff", "email", admin.email)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply()
        return Robolectric.buildActivity(AdminFeedbackActivity::class.java).setup().get()
    }

    @Test
    fun resolvedFeedbackLeavesTheOpenFilter() {
        // The stamp keeps these two comments apart from feedback left by other tests.
        val stamp = "stamp" + System.nanoTime()
        for (comment in listOf("typo on page 2 $stamp", "app crashes $stamp")) feedback(comment)
        val vm = openInbox().viewModel
        // Waits until paging is done and both stamped comments arrived, so later filters see the
        // full set.
        TestServer.await { vm.endReached && vm.items.count { stamp in it.comment } == 2 }
        vm.query = stamp
        vm.currentFilter = AdminFeedbackViewModel.Filter.ALL; vm.publish()
        val typo = vm.items.first { it.comment.startsWith("typo") }.feedbackId
        // Marking with true moves the typo comment to resolved, as the OPEN and RESOLVED checks
        // below show.
        vm.markPending(listOf(typo), true)
        vm.currentFilter = AdminFeedbackViewModel.Filter.OPEN; vm.publish()
        assertEquals(listOf("app crashes $stamp"), vm.visibleItems().map { it.comment })
        vm.currentFilter = AdminFeedbackViewModel.Filter.RESOLVED; vm.publish()
        assertEquals(listOf(typo), vm.visibleItems().map { it.feedbackId })
    }

    /** A filter chip loads the list afresh; the bulk bar shows only with a row selected (a long press). */
    @Test
    fun aChipReloadsTheListAndTheBulkBarFollowsTheSelection() {
        feedback("chip " + System.nanoTime())
        val activity = openInbox()
        val list = activity.findViewById<RecyclerView>(R.id.feedbackList)
        val bar = activity.findViewById<View>(R.id.selectionBar)
        TestServer.await { activity.viewModel.endReached && list.childCount > 0 }
        assertFalse(bar.isShown)
        // Tapping the "all" chip must trigger a fresh load, so the test waits for the end of
        // paging again.
        TestServer.tap(TestServer.withText(activity.findViewById(R.id.filterGroup), StudioUi.getString(R.string.admin_feedback_filter_all)))
        TestServer.await { activity.viewModel.endReached && list.childCount > 0 }
        // A hidden state box means the reload showed rows instead of an empty or error state.
        assertFalse(activity.findViewById<View>(R.id.stateBox).isShown)
        // The long press starts selection with that row ticked, which shows the bulk bar.
        TestServer.longTap(list.getChildAt(0))
        assertTrue(bar.isShown)
        // The count is passed as the string "1" into the format resource.
        assertEquals(StudioUi.getFormattedString(R.string.feedback_admin_selected_count, "1"), activity.selectedText.text.toString())
    }

    /** The inbox refused (the account is no longer staff) offers Retry; once staff again, Retry loads it. */
    @Test
    fun retryLoadsTheInboxOnceAllowed() {
        feedback("retry " + System.nanoTime())
        // Opened by an account that is not staff, the load is refused and the Retry button
        // appears.
        val activity = openInbox(staff = false)
        val retry = activity.findViewById<View>(R.id.btnRetry)
        TestServer.await { retry.isShown }
        // Makes the account that opened the inbox staff, so the same Retry now succeeds.
        TestServer.post("https://backend.example/__replacement/staff", "email", BookBoard.getLoginData().email)
        TestServer.tap(retry)
        val list = activity.findViewById<RecyclerView>(R.id.feedbackList)
        TestServer.await { list.childCount > 0 }
        assertFalse(retry.isShown)
    }

    @Test
    fun replyFromATemplateReachesTheReader() {
        val stamp = "stamp" + System.nanoTime()
        val reader = TestServer.signIn()
        RetrofitClientFactory.get().addFeedback(FeedbackRequest().apply {
            user_id = reader.id; name = reader.name; email = reader.email; comment = "where is chapter 3 $stamp"
        }).execute()
        // Re-reads the reader's unread count on each call, so the wait below polls the server.
        val unread = { TestServer.post(TestServer.API + "notification_unread_count.php", "user_id", reader.id.toString()).getInt("count") }
        val before = unread()
        val activity = openInbox()
        val vm = activity.viewModel
        TestServer.await { vm.endReached && vm.items.any { stamp in it.comment } }
        // Searching the stamp narrows the list to this one comment before a row is tapped.
        vm.query = stamp; vm.publish()
        val list = activity.findViewById<RecyclerView>(R.id.feedbackList)
        TestServer.await { list.adapter!!.itemCount == 1 && list.childCount == 1 }
        // Tapping this row button opens the reply bottom sheet used below.
        TestServer.tap(list.getChildAt(0).findViewById<View>(R.id.deleteButton))

        val sheet = activity.bottomSheet!!
        // The first chip fills the reply from a template, so Send has text to deliver.
        TestServer.tap(sheet.findViewById<ChipGroup>(R.id.chipGroup)!!.getChildAt(0))
        TestServer.tap(sheet.findViewById<View>(R.id.buttonSend)!!)
        // Success means the reader got exactly one new notification and the sheet closed.
        TestServer.await { unread() == before + 1 && !sheet.isShowing }
        assertFalse(sheet.isShowing)
    }
}
