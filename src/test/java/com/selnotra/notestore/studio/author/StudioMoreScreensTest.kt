/*
 * Covers four studio screens, each opened directly and checked through its shown texts or started
 * intents. views flattens the window's view tree, texts keeps the visible TextView texts, and
 * rowOf climbs from a text to its clickable row. The payout test builds a real balance: a verified
 * author sells one book for 150, and the order is marked paid. The earnings tab is then opened and
 * a withdrawal below the minimum is tried.
 */
package com.selnotra.notestore.studio.author

import android.app.Activity
import android.preference.PreferenceManager
import com.google.android.material.textfield.TextInputLayout
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.ui.StudioUi
import org.robolectric.shadows.ShadowDialog
import android.view.View
import android.widget.TextView
import com.selnotra.notestore.TestServer
import com.selnotra.notestore.studio.data.DraftStore
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.publish.PublishWizardActivity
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

/** The More tab's Drafts, Uploaded books and Markets rows, and the earnings tab's payout sheet. */
@RunWith(RobolectricTestRunner::class)
class StudioMoreScreensTest {

    /**
     * Lists the view and all its descendants in pre-order, with a group before its children.
     */
    private fun views(v: View): List<View> =
        if (v is android.view.ViewGroup) listOf(v) + (0 until v.childCount).flatMap { views(v.getChildAt(it)) } else listOf(v)

    /**
     * Only shown TextViews count, so text in hidden or collapsed views does not satisfy the waits
     * below.
     */
    private fun texts(a: Activity) = views(a.window.decorView).mapNotNull { (it as? TextView)?.takeIf { t -> t.isShown }?.text?.toString() }

    /** The nearest clickable ancestor of the text [label]. */
    private fun rowOf(a: Activity, label: String): View {
        // first throws NoSuchElementException when no TextView has the label. The climb fails at
        // the root when nothing above it is clickable.
        var v: View = views(a.window.decorView).first { (it as? TextView)?.text?.toString() == label }
        while (!v.hasOnClickListeners()) v = v.parent as View
        return v
    }

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    @Test
    fun draftsContinueInThePublishWizard() {
        val app = RuntimeEnvironment.getApplication()
        // The draft is stored on the device only. BookDraftActivity must read it from DraftStore
        // to list it.
        DraftStore(app).save(PublishDraft(id = "d-salt", title = "Salt"))
        val screen = Robolectric.buildActivity(BookDraftActivity::class.java).setup().get()
        TestServer.await { "Salt" in texts(screen) }
        TestServer.tap(rowOf(screen, "Salt"))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(PublishWizardActivity::class.java.name, next.component?.className)
        assertEquals("d-salt", next.getStringExtra("publish_draft_id"))
    }

    @Test
    fun uploadedBooksOpenTheirBookPage() {
        val login = TestServer.signIn()
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }
        val bookId = TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/submit_book.php", "user_id", login.id.toString(),
            "category_id", "1", "bookname", "Lantern Street", "bookprice", "12").getInt("book_id")
        val screen = Robolectric.buildActivity(ManageBooksActivity::class.java).setup().get()
        TestServer.await { "Lantern Street" in texts(screen) }
        TestServer.tap(rowOf(screen, "Lantern Street"))
        val next = shadowOf(screen).nextStartedActivity
        assertEquals(StudioBookActivity::class.java.name, next.component?.className)
        // The extra must carry the server's id for the book, which shows the row was built from
        // the server's list.
        assertTrue(next.getStringExtra("studio_book")!!.contains("\"id\":$bookId"))
    }

    @Test
    fun marketsAreTheStoresLanguages() {
        val screen = Robolectric.buildActivity(MarketsActivity::class.java).setup().get()
        // containsAll ignores order and other entries. The wait passes once these four names are
        // shown, whatever else the screen lists.
        TestServer.await { texts(screen).containsAll(listOf("English", "Hindi", "Bengali", "French")) }
    }

    @Test
    fun thePayoutSheetNamesTheMinimumAsAnAmount() {
        val studio = "https://api.studio.example/public/uploads/sellerapp/studio/"
        val author = TestServer.signIn()
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", author.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }
        val authorId = TestServer.post(studio + "author_profile.php", "user_id", author.id.toString()).getInt("author_id").toString()
        // The author is approved before the book is submitted and sold. The sale then counts
        // toward the author's earnings.
        TestServer.post(studio + "admin_review_verification.php", "author_id", authorId, "approve", "1")
        val bookId = TestServer.post(studio + "submit_book.php", "user_id", author.id.toString(), "category_id", "1",
            "bookname", "Tide Tables", "bookprice", "150").getInt("book_id").toString()
        // A reader buys the book, so the author has 150 to withdraw.
        val buyer = TestServer.signIn()
        // The buyer adds the book to a cart, and save-transaction turns that cart into an order.
        // The order's id is read from the data object.
        TestServer.post(TestServer.API + "add-to-cart", "user_id", buyer.id.toString(), "book_id", bookId)
        val order = TestServer.post(TestServer.API + "save-transaction", "user_id", buyer.id.toString()).getJSONObject("data").getInt("id").toString()
        // Marking the order paid is the step that gives the author the 150 of earnings.
        TestServer.post("https://backend.example/__replacement/mark-paid", "id", order)
        BookBoard.saveLogin(author)
        val app = RuntimeEnvironment.getApplication()
        // The earnings tab reads author_id from the default shared preferences, so it is stored
        // here as well as in the saved login.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("author_id", authorId).apply()

        // The tab extra 2 picks the tab that shows the withdraw action.
        val intent = SellerDashboardActivity.createIntent(app).putExtra("tab", 2)
        val screen = Robolectric.buildActivity(SellerDashboardActivity::class.java, intent).setup().get()
        val withdraw = StudioUi.getString(R.string.studio_withdraw_now)
        TestServer.await { withdraw in texts(screen) }
        TestServer.tap(TestServer.withText(screen.window.decorView, withdraw))
        val sheet = ShadowDialog.getLatestDialog().window!!.decorView
        // 50 is below the minimum of 100 and also below the balance of 150. The error must
        // therefore come from the minimum, not from the balance.
        sheet.findViewById<TextView>(R.id.payoutAmount).setText("50")
        TestServer.tap(sheet.findViewById(R.id.payoutSubmit))
        // The minimum appears as an amount with the rupee sign and two decimals, so 100 reads as
        // ₹100.00.
        assertEquals("The minimum payout is ₹100.00", sheet.findViewById<TextInputLayout>(R.id.payoutAmountLayout).error.toString())
    }
}
