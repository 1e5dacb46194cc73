/*
 * Exercises the Gutenberg import activity end to end against the test server. Each test starts the
 * providers, signs in and links the login to an author account, then opens the screen through
 * newIntent. Searches and duplicate checks finish asynchronously, so the tests poll the view
 * model's books, its loading flag and each book's item (isBlocked, canToggle, dupInfo) with
 * TestServer.await. The last test takes one pick through the import sheet to a WorkManager job,
 * then confirms on the server that the book now has an epub file.
 */
package com.selnotra.notestore.studio.gutenberg

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.selnotra.notestore.R
import com.selnotra.notestore.TestServer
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
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/** The Gutenberg import screen as the admin tools open it (newIntent): a search lists catalogue books, one the store holds cannot be picked, and a picked book is imported in the background. */
@RunWith(RobolectricTestRunner::class)
class GutenbergImportActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    @Test
    fun searchMarksABookTheStoreHolds() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.startProviders()
        val login = TestServer.signIn()
        // The call is made only for its effect on the server. A JSONException from reading the
        // reply is caught and ignored, so the test goes on whatever form the answer takes.
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }

        val activity = Robolectric.buildActivity(GutenbergImportActivity::class.java, GutenbergImportActivity.newIntent(app)).setup().get()
        // The typed query replaces the opening listing, and the await keeps polling until a book
        // with this exact title is among the results.
        activity.input.setText("Pride")
        TestServer.await { activity.viewModel.books.any { it.title == "Pride and Prejudice" } }
        val pride = activity.viewModel.books.first { it.title == "Pride and Prejudice" }
        // The store already holds this book, so once its duplicate check has answered, its item
        // turns blocked and the book cannot be picked.
        TestServer.await { activity.viewModel.itemFor(pride).isBlocked }
    }

    @Test
    fun aSearchWithNoMatchSaysNoBooksFound() {
        TestServer.startProviders()
        val login = TestServer.signIn()
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }
        val activity = Robolectric.buildActivity(GutenbergImportActivity::class.java, GutenbergImportActivity.newIntent(RuntimeEnvironment.getApplication())).setup().get()
        // The test first waits for the opening list to finish loading, so that the empty list
        // checked later can only come from the typed search.
        TestServer.await { activity.viewModel.books.isNotEmpty() && !activity.viewModel.loading }
        activity.input.setText("Zanzibar Quagga")
        // The typed search starts once the typing pause has passed.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        // An empty list with loading false is the end state for a search with no match. The state
        // text must then read the no-books message and be visible.
        TestServer.await { activity.viewModel.books.isEmpty() && !activity.viewModel.loading }
        val state = activity.findViewById<TextView>(R.id.gutenberg_state_text)
        assertEquals("No books found", state.text.toString())
        assertTrue(state.isShown)
    }

    @Test
    fun aPickedBookIsQueuedAndImported() {
        TestServer.startProviders()
        val app = RuntimeEnvironment.getApplication()
        val login = TestServer.signIn()
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }
        // The choices of an earlier import fill the import sheet.
        app.getSharedPreferences("gutenberg_import_ui", Context.MODE_PRIVATE).edit().putInt("category_id", 1).putString("category_name", "Fiction")
            .putInt("subcategory_id", 11).putInt("language_id", 1).putString("language_name", "English")
            .putString("cover_mode2", "generate").putString("desc_mode", "gutenberg").commit()

        val activity = Robolectric.buildActivity(GutenbergImportActivity::class.java, GutenbergImportActivity.newIntent(app)).setup().get()
        // Book 84 must be listed and pickable, and its title must have a view in the window,
        // before the results list is found through that view.
        TestServer.await { activity.viewModel.books.any { it.bookId == 84 && activity.viewModel.itemFor(it).canToggle }
            && TestServer.withText(activity.window.decorView, "Pride and Prejudice") != null }
        // The reader scrolls the results to the book and taps its row.
        var list: View = TestServer.withText(activity.window.decorView, "Pride and Prejudice")
        // Climbs from the title's view up to the RecyclerView that holds the results.
        while (list !is RecyclerView) list = list.parent as View
        // The book's index in viewModel.books is used as the adapter position to scroll to.
        list.scrollToPosition(activity.viewModel.books.indexOfFirst { it.bookId == 84 })
        val title = activity.viewModel.books.first { it.bookId == 84 }.title
        // Each listed book's duplicate check redraws its row: once all are in and the redraws have ended, the row is tapped.
        TestServer.await { !activity.viewModel.loading && activity.viewModel.books.all { activity.viewModel.itemFor(it).dupInfo.dup != GutenbergImportViewModel.Dup.CHECKING }
            && TestServer.withText(list, title)?.isShown == true }
        // One more second of main-looper time lets delayed work run, so the row found next is the
        // one the list currently shows.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        var row = TestServer.withText(list, title)
        // The tap target is the whole row, the direct child of the RecyclerView, not the title
        // text inside it.
        while (row.parent !is RecyclerView) row = row.parent as View
        TestServer.tap(row)
        // Importing the selection opens the cover sheet. Its confirm button is labelled with the
        // number of picked books, here 1.
        TestServer.tap(activity.findViewById<View>(R.id.gutenberg_import_selected))
        TestServer.tap(TestServer.withText(activity.coverSheet!!.window!!.decorView, StudioUi.formatted(R.string.gutenberg_import_count, "1")))

        // The job is queued as unique work named "gutenberg_" plus the Gutenberg id. The test
        // waits until it reaches any finished state and then requires that state to be SUCCEEDED.
        TestServer.await { WorkManager.getInstance(app).getWorkInfosForUniqueWork("gutenberg_84").get().any { it.state.isFinished } }
        assertEquals(WorkInfo.State.SUCCEEDED, WorkManager.getInstance(app).getWorkInfosForUniqueWork("gutenberg_84").get()[0].state)
        // The duplicate check for id 84 now finds the imported book and gives its book_id. That
        // book's record must carry a path ending in .epub.
        val check = TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/gutenberg_duplicate.php", "gutenberg_id", "84")
        val book = TestServer.post("https://api.studio.example/public/uploads/sellerapp/studio/book.php", "book_id", check.getInt("book_id").toString())
        assertTrue(book.toString(), book.getString("file_path").endsWith(".epub"))
    }
}
