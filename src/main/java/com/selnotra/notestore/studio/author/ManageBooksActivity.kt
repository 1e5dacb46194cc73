/*
 * Resolves the author id, fetches the books waiting for review and then the first published page,
 * and shows them as one list in one card. Any failure shows an error state with a retry that runs
 * the load again. A row opens the book page with the book as JSON.
 */
package com.selnotra.notestore.studio.author

import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.data.StudioSession
import com.selnotra.notestore.studio.ui.BookRow
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.launch

/**
 * The author's uploaded books (the More tab's "Uploaded books" row): the books waiting for review
 * and the first page of published ones; a row opens the studio book page.
 */
class ManageBooksActivity : StudioScrollActivity() {

    override fun getScreenTitle(): String = StudioUi.getString(R.string.studio_uploaded_books)

    /**
     * Pull-to-refresh reloads the list.
     */
    override fun stopRefreshing() = load()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Loads once on create, not on every resume.
        load()
    }

    private fun load() {
        showLoading()
        lifecycleScope.launch {
            val books = try {
                // The stored author id is used when present; otherwise ensureAuthor supplies one.
                val authorId = StudioSession.getAuthorId(application) ?: StudioSession.ensureAuthor(application as Application)
                // Pending books come first, then page 1 of published books. Both calls must
                // succeed, or neither list is shown.
                StudioApi.pendingBooks(authorId) + StudioApi.fetchPublished(1, authorId).items
            } catch (e: CancellationException) {
                // Rethrown so cancelling the screen's scope is not treated as an error.
                throw e
            } catch (e: Throwable) {
                swipeRefresh.isRefreshing = false
                // The retry runs load again, and the network flag lets the state show a
                // network-specific message.
                state.showErrorState({ load() }, StudioUi.isNetworkError(e))
                return@launch
            }
            swipeRefresh.isRefreshing = false
            showContent { render(books) }
        }
    }

    private fun render(books: List<StudioBook>) {
        val card = StudioUi.addCard(content, false)
        books.forEachIndexed { index, book ->
            if (index > 0) card.addView(StudioUi.inflateBlankView(card))
            val row = LayoutInflater.from(this).inflate(R.layout.item_studio_book, card, false)
            BookRow(row).bind(book, showAuthor = false)
            row.setOnClickListener {
                // The whole book goes to the book page as JSON under "studio_book".
                startActivity(Intent(this, StudioBookActivity::class.java).putExtra("studio_book", StudioBookJson.toJson(book)))
            }
            card.addView(row)
        }
    }
}
