/*
 * Lists the author's books for one state, chosen from a row of chips, narrowed by a search text
 * and sorted in the chosen order. The shared activity view model supplies the loaded home and its
 * load state. Every change of the search, the chip, the load state or a return to the tab runs
 * refreshList, which rebuilds the list from scratch. A tap opens a draft in the publish wizard and
 * any other book on its own page, and a long press on a draft asks before deleting it.
 */
package com.selnotra.notestore.studio.author

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.BookListAdapter
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import unnamed.ActionClickListener5
import unnamed.DispatchingListener
import unnamed.StudioBooksAction
import unnamed.StudioBooksClickListener
import unnamed.StudioBooksFragmentCallback

/**
 * The books tab: the author's books of one state (published, under review, rejected, drafts),
 * searchable by title and sorted as the author picks.
 */
class StudioBooksFragment : Fragment(), SellerDashboardActivity.Scrollable {

    /** The orders of the sort dialog, in the order its options are listed. */
    enum class SortOrder { NEWEST, OLDEST, TITLE, POPULAR }

    /**
     * Scoped to the activity, so the other dashboard tabs see the same home and the same load
     * state.
     */
    val viewModel: StudioViewModel by activityViewModels()

    lateinit var search: TextView
    lateinit var list: RecyclerView
    lateinit var empty: TextView
    lateinit var emptyAction: TextView
    lateinit var swipe: SwipeRefreshLayout
    private lateinit var adapter: BookListAdapter

    /**
     * Both are kept only in this fragment and start as newest published books whenever the
     * fragment is created.
     */
    var sortOrder = SortOrder.NEWEST
    var shownState = BookState.PUBLISHED

    fun booksViewModel(): StudioViewModel = viewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_studio_books, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        search = view.findViewById<EditText>(R.id.booksSearch)
        list = view.findViewById(R.id.booksList)
        empty = view.findViewById(R.id.booksEmpty)
        emptyAction = view.findViewById(R.id.booksEmptyAction)
        swipe = view.findViewById(R.id.booksSwipe)
        StudioUi.applySwipeColors(swipe)
        swipe.setOnRefreshListener(DispatchingListener(this, 23))

        // The second callback returns true only for books with a draftId, the only ones
        // confirmDelete acts on.
        adapter = BookListAdapter({ openBook(it) }, { confirmDelete(it); it.draftId != null }, false)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter

        view.findViewById<View>(R.id.booksClearSearch).setOnClickListener(StudioBooksClickListener(this, 0))
        view.findViewById<View>(R.id.booksSort).setOnClickListener(StudioBooksClickListener(this, 1))
        emptyAction.setOnClickListener(StudioBooksClickListener(this, 2))
        search.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            // Every keystroke refilters the books already loaded; nothing is fetched.
            override fun afterTextChanged(s: Editable?) = refreshList()
        })

        val chips = view.findViewById<ChipGroup>(R.id.booksStateChips)
        // Chips follow the order of TAB_STATES, and each carries its state as its tag, which
        // refreshList compares with shownState to check the right chip.
        for (state in TAB_STATES) {
            val chip = Chip(requireContext())
            chip.text = StudioUi.string(LABELS.getValue(state))
            chip.isCheckable = true
            chip.tag = state
            chip.setOnClickListener { shownState = state; refreshList() }
            chips.addView(chip)
        }
        chips.isSingleSelection = true

        // Only an explicit true shows the spinner, so a null value stops it.
        viewModel.refreshing.observe(viewLifecycleOwner) { swipe.isRefreshing = it == true }
        // Any change of the load state rebuilds the list.
        viewModel.state.observe(viewLifecycleOwner) { refreshList() }
    }

    override fun onResume() {
        super.onResume()
        // Another tab may have sent the author here for one state of books.
        BooksTabState.requestedState?.let { shownState = it }
        // The request is cleared at once, so it applies to one visit only and later resumes keep
        // the chip the author picked.
        BooksTabState.requestedState = null
        refreshList()
    }

    override fun scrollToTop() {
        // The dashboard may call this before the view exists, while list is still unset.
        if (::list.isInitialized) list.smoothScrollToPosition(0)
    }

    /** Lists the books of [shownState] that match the search, in [sortOrder]. */
    fun refreshList() {
        // Returns when there is no view, since the fields read below belong to it.
        if (view == null) return
        view?.findViewById<ChipGroup>(R.id.booksStateChips)?.let { chips ->
            for (i in 0 until chips.childCount) (chips.getChildAt(i) as Chip).isChecked = chips.getChildAt(i).tag == shownState
        }
        val state = viewModel.state.value
        // A failed load takes precedence over books from an earlier load: the list empties and the
        // empty view offers a retry.
        if (state is UiState.Error) {
            showEmpty(StudioUi.string(R.string.studio_failed), StudioUi.string(R.string.studio_books_retry))
            adapter.submitList(emptyList())
            return
        }
        // Without a loaded home, the list is left as it is.
        val home = viewModel.currentHome ?: return
        val query = search.text.toString().trim()
        val books = home.booksInState(shownState)
            .filter { query.isEmpty() || it.title.contains(query, true) || it.name.contains(query, true) }
        val sorted = when (sortOrder) {
            SortOrder.NEWEST -> books.sortedByDescending { it.publishedOn }
            SortOrder.OLDEST -> books.sortedBy { it.publishedOn }
            // Titles are compared in lowercase, so "apple" sorts before "Banana".
            SortOrder.TITLE -> books.sortedBy { it.title.lowercase() }
            SortOrder.POPULAR -> books.sortedByDescending { it.downloads }
        }
        adapter.submitList(sorted)
        // A search with no hits only says so; the create button shows only when the state itself
        // has no books.
        when {
            sorted.isNotEmpty() -> { empty.visibility = View.GONE; emptyAction.visibility = View.GONE }
            query.isNotEmpty() -> showEmpty(StudioUi.string(R.string.studio_search_no_results), null)
            else -> showEmpty(StudioUi.string(R.string.studio_books_empty), StudioUi.string(R.string.studio_books_create))
        }
    }

    private fun showEmpty(message: String, action: String?) {
        empty.text = message
        empty.visibility = View.VISIBLE
        emptyAction.text = action.orEmpty()
        emptyAction.visibility = if (action == null) View.GONE else View.VISIBLE
    }

    /** The empty list's button: a failed load retries, otherwise a new book starts. */
    fun onPrimaryAction() {
        // The same button serves both cases, matching the text showEmpty gave it for the current
        // state.
        if (viewModel.state.value is UiState.Error) {
            StudioBooksAction(this, 0).invoke()
        } else {
            StudioBooksAction(this, 1).invoke()
        }
    }

    /** Starts a new book in the publish wizard. */
    fun onSecondaryAction() {
        ActionClickListener5(requireContext(), StudioBooksFragmentCallback(this, 1), true).onClick(null)
    }

    private fun openBook(book: StudioBook) {
        // Drafts reopen in the wizard by their draftId; other books travel to their page as JSON
        // under "studio_book".
        val intent = if (book.state == BookState.DRAFT) {
            PublishWizardActivity.createIntent(requireContext(), book.draftId)
        } else {
            Intent(requireContext(), StudioBookActivity::class.java).putExtra("studio_book", StudioBookJson.toJson(book))
        }
        StudioBooksFragmentCallback(this, 1).invoke(intent)
    }

    /** A long press on a draft offers to delete it; other books are managed on their page. */
    private fun confirmDelete(book: StudioBook) {
        // Books without a draftId get no dialog.
        val draftId = book.draftId ?: return
        StudioUi.showConfirmDialog(requireContext(), StudioUi.string(R.string.studio_draft_delete_title),
            StudioUi.getFormattedString(R.string.studio_draft_delete_message, book.name),
            StudioUi.string(R.string.studio_draft_delete), true, FragmentAction(this, draftId, 0))
    }

    companion object {
        /**
         * Sets the chip order. Every state listed here needs an entry in LABELS, because getValue
         * throws on a missing key.
         */
        val TAB_STATES = listOf(BookState.PUBLISHED, BookState.UNDER_REVIEW, BookState.REJECTED, BookState.DRAFT)
        val LABELS = mapOf(
            BookState.PUBLISHED to R.string.studio_books_published,
            BookState.UNDER_REVIEW to R.string.studio_books_in_review,
            BookState.REJECTED to R.string.studio_books_rejected,
            BookState.DRAFT to R.string.studio_drafts,
        )
    }
}
