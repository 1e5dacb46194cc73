/*
 * Exercises the studio dashboard's Books tab through real row taps. Setup puts one submitted book
 * on the server and one local draft in DraftStore. The dashboard is then opened on tab 1. Each
 * section header is tapped to expand it before its row is looked for, and each row tap is checked
 * through the intent the activity would start. The same draft row then takes a long press, and the
 * test confirms the dialog until DraftStore no longer holds the draft.
 */
package com.selnotra.notestore.studio.author

import android.view.View
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import androidx.appcompat.app.AlertDialog

/** The studio's Books tab: a tapped book row opens that book's page, a tapped draft row its publish wizard, a long-pressed draft row offers its deletion. */
@RunWith(RobolectricTestRunner::class)
class StudioBooksFragmentTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    /** The nearest clickable ancestor of the shown text [label]. */
    private fun rowOf(screen: SellerDashboardActivity, label: String): View {
        var v = TestServer.withText(screen.window.decorView, label)
        // Climbs from the text view to its parents until one has a click listener. If no view up
        // to the root has one, the cast of the root's parent fails and the test errors.
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    @Test
    fun bookRowOpensItsPageAndDraftRowItsWizard() {
        val app = RuntimeEnvironment.getApplication()
        val login = TestServer.signIn()
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }
        TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/submit_book.php", "user_id", login.id.toString(),
            "category_id", "1", "bookname", "Harbour Lights", "bookprice", "12")
        // The draft is only saved on the device. Its id, d-salt, is the value the wizard intent
        // must carry later.
        DraftStore(app).save(PublishDraft(id = "d-salt", title = "Salt"))

        // The tab extra 1 picks the tab whose in-review header is awaited next.
        val intent = SellerDashboardActivity.createIntent(app).putExtra("tab", 1)
        val screen = Robolectric.buildActivity(SellerDashboardActivity::class.java, intent).setup().get()
        val inReview = StudioUi.getString(R.string.studio_books_in_review)
        // The header shows only after the dashboard has loaded, so taps made before this wait
        // would find nothing.
        TestServer.await { TestServer.withText(screen.window.decorView, inReview) != null }

        // Tapping the in-review header expands the section; only then does the book's title appear
        // among shown texts.
        TestServer.tap(rowOf(screen, inReview))
        TestServer.await { "Harbour Lights" in TestServer.shownTexts(screen.window.decorView) }
        TestServer.tap(rowOf(screen, "Harbour Lights"))
        // Robolectric records started activities instead of launching them. nextStartedActivity
        // takes the one the row tap asked for.
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(StudioBookActivity::class.java.name, page.component?.className)
        assertTrue(page.getStringExtra("studio_book")!!.contains("Harbour Lights"))

        // The drafts header is expanded the same way before the draft row can be found.
        TestServer.tap(rowOf(screen, StudioUi.getString(R.string.studio_drafts)))
        TestServer.await { "Salt" in TestServer.shownTexts(screen.window.decorView) }
        TestServer.tap(rowOf(screen, "Salt"))
        val wizard = shadowOf(screen).nextStartedActivity
        assertEquals(PublishWizardActivity::class.java.name, wizard.component?.className)
        assertEquals("d-salt", wizard.getStringExtra("publish_draft_id"))

        // A long press on the draft offers to delete it; confirming removes it from the device.
        TestServer.longTap(rowOf(screen, "Salt"))
        // The latest dialog is assumed to be the AlertDialog from the long press; its positive
        // button confirms the deletion.
        TestServer.tap((ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE))
        // The deletion is checked on a fresh DraftStore, so it must have reached stored data and
        // not just the list on screen.
        TestServer.await { DraftStore(app).load("d-salt") == null }
    }
}
