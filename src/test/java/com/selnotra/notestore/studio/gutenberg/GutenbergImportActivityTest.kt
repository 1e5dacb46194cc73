package com.selnotra.notestore.studio.gutenberg

import com.selnotra.notestore.TestServer
import org.json.JSONException
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The Gutenberg import screen as the admin tools open it (newIntent): a search lists catalogue books, and one the store holds cannot be picked. */
@RunWith(RobolectricTestRunner::class)
class GutenbergImportActivityTest {

    @Before
    fun freshViewModelFactory() = TestServer.freshViewModelFactory()

    @Test
    fun searchMarksABookTheStoreHolds() {
        val app = RuntimeEnvironment.getApplication()
        TestServer.startProviders()
        val login = TestServer.signIn()
        try {
            TestServer.post("https://api.reader-app.example/public/uploads/sellerapp/connect_user_as_author.php", "user_id", login.id.toString())
        } catch (answeredWithAnArray: JSONException) {
        }

        val activity = Robolectric.buildActivity(GutenbergImportActivity::class.java, GutenbergImportActivity.newIntent(app)).setup().get()
        activity.input.setText("Pride")
        TestServer.await { activity.viewModel.books.any { it.title == "Pride and Prejudice" } }
        val pride = activity.viewModel.books.first { it.title == "Pride and Prejudice" }
        TestServer.await { activity.viewModel.itemFor(pride).isBlocked }
    }
}
