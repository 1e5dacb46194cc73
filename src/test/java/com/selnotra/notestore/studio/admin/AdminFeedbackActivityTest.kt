package com.selnotra.notestore.studio.admin

import android.preference.PreferenceManager
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.chip.ChipGroup
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.models.request.FeedbackRequest
import com.selnotra.notestore.networks.RetrofitClientFactory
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
        val activity = Robolectric.buildActivity(AdminFeedbackActivity::class.java).setup().get()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun resolvedFeedbackLeavesTheOpenFilter() {
        // Two readers' feedback, sent the way the feedback screen sends it.
        val stamp = "stamp" + System.nanoTime()
        for (comment in listOf("typo on page 2 $stamp", "app crashes $stamp")) {
            val reader = TestServer.signIn()
            RetrofitClientFactory.get().addFeedback(FeedbackRequest().apply {
                user_id = reader.id; name = reader.name; email = reader.email; this.comment = comment
            }).execute()
        }
        val admin = TestServer.signIn()
        TestServer.post("https://backend.example/__replacement/staff", "email", admin.email)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply()

        val vm = Robolectric.buildActivity(AdminFeedbackActivity::class.java).setup().get().viewModel
        TestServer.await { vm.endReached && vm.items.count { stamp in it.comment } == 2 }
        vm.query = stamp
        vm.currentFilter = AdminFeedbackViewModel.Filter.ALL; vm.publish()
        val typo = vm.items.first { it.comment.startsWith("typo") }.feedbackId
        vm.markPending(listOf(typo), true)
        vm.currentFilter = AdminFeedbackViewModel.Filter.OPEN; vm.publish()
        assertEquals(listOf("app crashes $stamp"), vm.visibleItems().map { it.comment })
        vm.currentFilter = AdminFeedbackViewModel.Filter.RESOLVED; vm.publish()
        assertEquals(listOf(typo), vm.visibleItems().map { it.feedbackId })
    }

    @Test
    fun replyFromATemplateReachesTheReader() {
        val stamp = "stamp" + System.nanoTime()
        val reader = TestServer.signIn()
        RetrofitClientFactory.get().addFeedback(FeedbackRequest().apply {
            user_id = reader.id; name = reader.name; email = reader.email; comment = "where is chapter 3 $stamp"
        }).execute()
        val unread = { TestServer.post(TestServer.API + "notification_unread_count.php", "user_id", reader.id.toString()).getInt("count") }
        val before = unread()
        val admin = TestServer.signIn()
        TestServer.post("https://backend.example/__replacement/staff", "email", admin.email)
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("studio_admin", true).apply()

        val activity = Robolectric.buildActivity(AdminFeedbackActivity::class.java).setup().get()
        val vm = activity.viewModel
        TestServer.await { vm.endReached && vm.items.any { stamp in it.comment } }
        vm.query = stamp; vm.publish()
        val list = activity.findViewById<RecyclerView>(R.id.feedbackList)
        TestServer.await { list.adapter!!.itemCount == 1 }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, 4000)
        list.getChildAt(0).findViewById<View>(R.id.deleteButton).performClick()

        val sheet = activity.bottomSheet!!
        sheet.findViewById<ChipGroup>(R.id.chipGroup)!!.getChildAt(0).performClick()
        sheet.findViewById<View>(R.id.buttonSend)!!.performClick()
        TestServer.await { unread() == before + 1 && !sheet.isShowing }
        assertFalse(sheet.isShowing)
    }
}
