package com.selnotra.notestore.studio.admin

import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.logic.StudioAnalytics
import com.selnotra.notestore.studio.ui.BookListAdapter
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.android.material.tabs.TabLayout
import unnamed.AdminReviewLambda
import unnamed.AdminReviewRefreshListener
import unnamed.ClearTextClickListener
import unnamed.ContentLoader
import unnamed.DispatchClickListener
import unnamed.JobCompletionHandler

class AdminReviewFragment : Fragment(), SellerDashboardActivity.Scrollable {

    val viewModel: AdminViewModel by activityViewModels()
    /**
     * Tab position i always maps to states[i], so tab order and this list must stay in step.
     */
    private val states = listOf(BookState.UNDER_REVIEW, BookState.INCOMPLETE, BookState.REJECTED)
    internal var selectedState: BookState = BookState.UNDER_REVIEW
    private var searchQuery = ""

    private lateinit var list: RecyclerView
    internal lateinit var adapter: BookListAdapter
    // The merged list body submits to the adapter under this name.
    internal val target get() = adapter
    private lateinit var stateView: StudioUi.StateView
    private lateinit var tabs: TabLayout
    internal lateinit var fab: ExtendedFloatingActionButton

    override fun scrollToTop() {
        if (::list.isInitialized) list.smoothScrollToPosition(0)
    }

    /**
     * Registered as a field initialiser because an activity result launcher must be registered
     * before the fragment reaches STARTED.
     */
    private val resultLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        AdminReviewRefreshListener(this)
    )

    /**
     * Starts disabled so back presses are only taken over while selection mode is on;
     * setSelectionMode keeps isEnabled equal to the mode.
     */
    private val backCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            setSelectionMode(false)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.studio_fragment_pager_list, container, false)

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // A hidden fragment leaves selection mode, so no stale selection or back interception
        // remains when it comes back.
        if (hidden) setSelectionMode(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.findViewById(R.id.content_list)
        tabs = view.findViewById(R.id.tabs)
        stateView = StudioUi.StateView(view)
        fab = view.findViewById(R.id.fab_action)

        // Reviewers do not create books, so the shared layout's create button stays hidden.
        view.findViewById<View>(R.id.btn_create).visibility = View.GONE

        val etSearch = view.findViewById<EditText>(R.id.et_search)
        etSearch.hint = StudioUi.getString(R.string.search_your_books)
        
        // Swipe-to-refresh setup
        val swipeRefresh = view.findViewById<SwipeRefreshLayout>(R.id.swipe_refresh)
        StudioUi.applySwipeColors(swipeRefresh)
        swipeRefresh.setOnRefreshListener(AdminReviewRefreshListener(this))

        viewModel.queue.observe(viewLifecycleOwner, JobCompletionHandler(swipeRefresh, this, 1))

        adapter = BookListAdapter(
            onClick = { book ->
                val intent = Intent(requireContext(), AdminReviewActivity::class.java).putExtra("admin_book", StudioBookJson.toJson(book))
                resultLauncher.launch(intent, null)
            },
            onLongClick = { AdminReviewLambda(this, 0).invoke(it) as Boolean },
            compact = false
        )
        adapter.listener = AdminReviewLambda(this, 1)

        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() { override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // Load the next page when scrolling down near the end of the list
            if (dy > 0) {
                val lm = recyclerView.layoutManager as? LinearLayoutManager ?: return
                // Prefetches when the reported position is within 4 items of the end; with 20
                // items, reaching position 16 asks for the next page.
                if (lm.findLastVisibleItemPosition() >= adapter.itemCount - 4) {
                    viewModel.loadMoreQueue()
                }
            }
        } })

        // Labels start without counts until data arrives and updateContent adds them.
        states.forEach { tabs.addTab(tabs.newTab().apply { text = tabLabel(it, null) }, it == selectedState) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Switching tabs drops any selection, since selected ids may belong to books not
                // shown in the new state.
                selectedState = states[tab.position]
                setSelectionMode(false)
                updateContent()
            }
            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            // Tapping the current tab again scrolls its list back to the top.
            override fun onTabReselected(tab: TabLayout.Tab) = list.smoothScrollToPosition(0)
        })

        val clearButton = view.findViewById<ImageButton>(R.id.btn_clear_search)
        clearButton.setOnClickListener(ClearTextClickListener(etSearch, 0))

        etSearch.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                searchQuery = s?.toString().orEmpty()
                // The clear button is shown only when there is text to clear.
                clearButton.visibility = if (searchQuery.isEmpty()) View.GONE else View.VISIBLE
                updateContent()
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })

        fab.setIconResource(R.drawable.ic_check_circle)
        fab.visibility = View.GONE
        fab.setOnClickListener(DispatchClickListener(this, 3))

        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backCallback)
        viewModel.actionBusy.observe(viewLifecycleOwner) { AdminReviewLambda(this, 2).invoke(it) }
        // Triggers the initial load; results arrive through the uiState observer above.
        viewModel.loadQueue(false)
    }

    internal fun setSelectionMode(enabled: Boolean) {
        // onHiddenChanged can run before onViewCreated has built the adapter, so this returns
        // early until then.
        if (!::adapter.isInitialized) return
        if (adapter.selectionMode != enabled) {
            adapter.selectionMode = enabled
            // Leaving selection mode discards the chosen ids so the next selection starts empty.
            if (!enabled) adapter.selectedIds.clear()
            // All rows are refreshed because every row's look depends on the mode.
            adapter.notifyItemRangeChanged(0, adapter.itemCount)
        }
        backCallback.isEnabled = enabled
        updateSelectionBar()
    }

    internal fun updateContent() {
        // Text and tab callbacks can fire while detached, and touching views then would fail.
        if (!isAdded) return
        when (val state = viewModel.queue.value) {
            null, is UiState.Loading -> {
                stateView.showLoading()
                adapter.submitList(emptyList())
            }
            is UiState.Error -> {
                stateView.showErrorState(ContentLoader(this, 3), state.offline)
                adapter.submitList(emptyList())
            }
            is UiState.Data -> {
                val books = state.value.items
                // Counts are taken over all loaded books, so a tab reads like "(3)" even while
                // another tab is showing.
                states.forEachIndexed { i, s -> tabs.getTabAt(i)?.text = tabLabel(s, books.count { it.state == s }) }
                val filtered = books.filter { it.state == selectedState }
                // Search filtering runs only on the selected state's books, always newest first.
                val sorted = StudioAnalytics.filterAndSort(filtered, searchQuery, StudioAnalytics.Sort.NEWEST)
                adapter.submitList(sorted)
                if (sorted.isNotEmpty()) {
                    stateView.hide()
                } else if (searchQuery.isNotBlank()) {
                    stateView.showState(R.drawable.ic_search, StudioUi.getString(R.string.studio_no_results), null, null, null)
                } else if (state.value.hasMore) {
                    stateView.showState(R.drawable.ic_build, StudioUi.getString(R.string.studio_loading_more), StudioUi.getString(R.string.studio_swipe_to_refresh), null, null)
                    viewModel.loadMoreQueue()
                } else {
                    stateView.showState(R.drawable.ic_gavel, StudioUi.getString(R.string.studio_empty_in_progress), StudioUi.getString(R.string.studio_swipe_to_refresh), null, null)
                }
            }
        }
    }

    internal fun updateSelectionBar() {
        val count = adapter.selectedIds.size
        // The action button is shown only with at least one selected book in selection mode.
        fab.visibility = if (adapter.selectionMode && count > 0) View.VISIBLE else View.GONE
        // The text is updated even while hidden so it is already right when the button appears.
        fab.text = StudioUi.getFormattedString(R.string.studio_selected_count, count)
    }

    companion object {
        private fun tabLabel(state: BookState, count: Int?): String {
            // The label is chosen by ordinal: 2 and 3 get their own labels, and every other
            // ordinal gets the under-review label.
            val base = when (state.ordinal) { 2 -> StudioUi.getString(R.string.studio_state_rejected); 3 -> StudioUi.getString(R.string.studio_state_incomplete); else -> StudioUi.getString(R.string.studio_state_under_review) }
            return if (count == null) base else "$base ($count)"
        }
    }
}
