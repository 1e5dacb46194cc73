package com.selnotra.notestore.studio.admin

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.R
import com.selnotra.notestore.seller.SellerDashboardActivity
import com.selnotra.notestore.studio.ui.RowAdapter
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.tabs.TabLayout
import unnamed.ClearTextClickListener

/**
 * Base for admin list screens: subclasses supply tab titles, search hint and row loading, while
 * this class wires tabs, search, pull-to-refresh and paging to them.
 */
abstract class AdminRowsFragment : Fragment(), SellerDashboardActivity.Scrollable {

    val viewModel: AdminViewModel by activityViewModels()

    lateinit var list: RecyclerView
    lateinit var tabs: TabLayout
    lateinit var state: StudioUi.StateView
    lateinit var swipe: SwipeRefreshLayout
    /**
     * Row clicks are forwarded to the subclass through onRowClicked.
     */
    internal val adapter = RowAdapter { onRowClicked(it) }
    var selectedTab = 0
    var query = ""

    abstract fun getTabTitles(): List<String>
    abstract fun getSearchHint(): String
    abstract fun loadRows()
    abstract fun reloadRows()
    internal abstract fun onRowClicked(row: RowAdapter.Row)
    /** The row click as the Java row-click body (SwitchFunction1 kind 5) calls it. */
    fun onRowClicked(row: Any) = onRowClicked(row as RowAdapter.Row)
    abstract fun onRowsRefreshed()

    /**
     * Paging is opt-in; the default does nothing, so lists without more pages can ignore the
     * scroll trigger.
     */
    open fun onLoadMore() = Unit

    override fun scrollToTop() {
        // scrollToTop can be called by the hosting activity before the view exists, so it does
        // nothing until the list is set.
        if (::list.isInitialized) {
            list.smoothScrollToPosition(0)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_admin_rows, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        list = view.findViewById(R.id.opsList)
        tabs = view.findViewById(R.id.opsTabs)
        state = StudioUi.StateView(view)
        swipe = view.findViewById(R.id.opsSwipe)

        // Hide summary and filter UI elements
        view.findViewById<View>(R.id.opsSummary).visibility = View.GONE
        // Both views are in the shared layout but unused by this screen, so they are hidden.
        view.findViewById<View>(R.id.filterTabs).visibility = View.GONE

        StudioUi.applySwipeColors(swipe)
        swipe.setOnRefreshListener { reloadRows() }

        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Only downward scrolls can reach the end; upward or zero scrolls are ignored.
                if (dy <= 0) return

                // Ask for more rows when the list nears its end
                val layoutManager = recyclerView.layoutManager as LinearLayoutManager
                val visiblePosition = layoutManager.findLastVisibleItemPosition()
                // Triggers when the position is within four rows of the end, e.g. with 20 rows at
                // position 16 or later; it can fire on every scroll event there, so onLoadMore
                // must tolerate repeated calls.
                if (visiblePosition >= adapter.itemCount - 4) {
                    onLoadMore()
                }
            }
        })

        getTabTitles().forEachIndexed { i, title -> tabs.addTab(tabs.newTab().setText(title), i == selectedTab) }
        tabs.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // selectedTab is stored before reloadRows so the reload sees the new tab.
                selectedTab = tab.position
                reloadRows()
                list.scrollToPosition(0)
            }

            override fun onTabUnselected(tab: TabLayout.Tab) = Unit
            // Tapping the current tab again only scrolls up, with no reload.
            override fun onTabReselected(tab: TabLayout.Tab) {
                list.smoothScrollToPosition(0)
            }
        })

        val searchInput = view.findViewById<EditText>(R.id.opsSearchInput)
        searchInput.hint = getSearchHint()
        val clearButton = view.findViewById<ImageButton>(R.id.opsClearButton)
        clearButton.setOnClickListener(
            ClearTextClickListener(searchInput, 1.toByte())
        )
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            // Every edit reloads rows, with no debounce; an empty query hides the clear button.
            override fun afterTextChanged(s: Editable?) {
                query = s?.toString().orEmpty()
                clearButton.visibility = if (query.isEmpty()) View.GONE else View.VISIBLE
                reloadRows()
            }
        })

        // First load runs once the view, tabs and search box are wired, so subclasses may use them
        // in loadRows.
        loadRows()
    }

    /**
     * Case-insensitive substring match of the trimmed query against any value; a blank query
     * matches every row, and no values matches nothing.
     */
    fun matchesQuery(vararg values: String): Boolean {
        val term = query.trim().lowercase()
        if (term.isEmpty()) return true
        return values.any { it.lowercase().contains(term) }
    }

    fun setTabTitle(index: Int, title: String) {
        // An out-of-range index is ignored because getTabAt returns null.
        tabs.getTabAt(index)?.text = title
    }
}
