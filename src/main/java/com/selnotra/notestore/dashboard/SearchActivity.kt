/*
 * Drives the search screen from a SearchViewModel. The text field, voice input and a handed-over
 * query all end in search, which passes the query on only when it differs from the view model's
 * current one. Each emitted SearchUiState is turned into adapter rows by render and buildRows
 * while the activity is started. The filter bar's tabs select one source section, and render
 * highlights and centres the selected tab. A public result sheet follows the view model's download
 * state through bindSheetActions until the file is done, then opens it in the reader or a PDF
 * viewer.
 */
package com.selnotra.notestore.dashboard

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.speech.RecognizerIntent
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.HorizontalScrollView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.FileProvider
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.reader.ReaderLaunch
import com.selnotra.notestore.search.BookFormat
import com.selnotra.notestore.search.DownloadState
import com.selnotra.notestore.search.PublicBook
import com.selnotra.notestore.search.SearchHit
import com.selnotra.notestore.search.SearchResultsAdapter
import com.selnotra.notestore.search.SearchRow
import com.selnotra.notestore.search.SearchSource
import com.selnotra.notestore.search.SearchUiState
import com.selnotra.notestore.search.SearchViewModel
import com.selnotra.notestore.utils.SharedPrefUtils
import com.selnotra.views.shimmer.ShimmerRecyclerView
import kotlinx.coroutines.launch
import unnamed.SearchActivityTask
import unnamed.SearchNavigationAction

/**
 * Searches the store and the public-domain sources at once. Each source is a section of the
 * results list; the filter bar shows one section with paging. A public-domain result opens a sheet
 * whose button fetches the book file and opens it in the reader.
 */
class SearchActivity : BaseActivity() {

    // Bound by SearchActivity_ViewBinding.
    @JvmField var ivBack: ImageView? = null
    @JvmField var edtSearch: EditText? = null
    @JvmField var ivClear: ImageView? = null
    @JvmField var mProgressBar: ProgressBar? = null
    @JvmField var mrvLibrary: ShimmerRecyclerView? = null
    @JvmField var tvMsg: TextView? = null
    @JvmField var search_advncd: TextView? = null
    @JvmField var tv_next: TextView? = null
    @JvmField var gutenberg: ImageView? = null
    @JvmField var tv_prev: TextView? = null
    @JvmField var search_advncdpro: TextView? = null
    @JvmField var llNoData_s: ScrollView? = null
    @JvmField var toolbarView: RelativeLayout? = null
    @JvmField var loaddatagifload: RelativeLayout? = null
    @JvmField var ivSpeaker: ImageView? = null
    @JvmField var mRecycleViewCategory: RecyclerView? = null
    @JvmField var iCategorieslist_txtCategoriesTitle: TextView? = null
    @JvmField var ebooksizel: TextView? = null
    @JvmField var loaddatagif: RelativeLayout? = null
    @JvmField var loaddatagifl: RelativeLayout? = null

    /**
     * The same view as mrvLibrary, taken after binding; it is lateinit, so nothing may read it
     * before onCreate assigns it.
     */
    lateinit var rvResults: RecyclerView
    lateinit var filterBar: HorizontalScrollView
    lateinit var adapter: SearchResultsAdapter

    /**
     * Created on first access through the activity's ViewModelProvider, so it survives
     * configuration changes and every read shares one instance. The JVM getter is renamed so it
     * does not clash with getViewModel below.
     */
    @get:JvmName("searchViewModel")
    val viewModel: SearchViewModel by lazy { ViewModelProvider(this)[SearchViewModel::class.java] }

    /** The same view model, for callers that ask for it by its getter name. */
    fun getViewModel(): SearchViewModel = viewModel

    /** The open result sheet and the book it shows. */
    var activeDialog: BottomSheetDialog? = null
    var selectedBook: PublicBook? = null
    /**
     * A second name for activeDialog; reading or writing either one uses the same field.
     */
    var sheet: BottomSheetDialog?
        get() = activeDialog
        set(value) { activeDialog = value }
    /**
     * resetDialog sets this back to null together with the download observer.
     */
    var pendingSheetAction: Runnable? = null

    /** The delayed search the text watcher scheduled; cleared when it runs. */
    @JvmField var pendingTask: Runnable? = null
    /**
     * A main-looper handler that runs the delayed search; onDestroy removes any search still
     * waiting on it.
     */
    private val handler = Handler(Looper.getMainLooper())
    /**
     * Filled when a load succeeds and emptied after one show, so each loaded ad is shown at most
     * once.
     */
    private var interstitialAd: InterstitialAd? = null
    private val sheetState = SheetState()

    /**
     * Only the first recognition result is used; a cancelled recognizer or blank text changes
     * nothing. The text is set before search is called, so search cancels the delayed task that
     * the text watcher has just scheduled.
     */
    private val voiceLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val spoken = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.firstOrNull()
        if (!spoken.isNullOrBlank()) {
            edtSearch?.setText(spoken)
            search(spoken, true)
        }
    }

    /** The download state observer of the open sheet. */
    inner class SheetState {
        var observer: Observer<DownloadState>? = null

        /**
         * Detaching the observer first means no later download state reaches bindSheetActions for
         * the old sheet; the download itself is then cancelled through the view model.
         */
        fun reset() {
            observer?.let { viewModel.downloadState.removeObserver(it) }
            observer = null
            viewModel.cancelDownload()
        }
    }

    fun sheetState() = sheetState

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_search)
        // Binding has to run before the next line, which dereferences mrvLibrary with !!, and
        // before the listeners below use the other bound views.
        SearchActivity_ViewBinding(this)
        rvResults = mrvLibrary!!
        filterBar = findViewById(R.id.filterTabs)
        adapter = SearchResultsAdapter(this)
        rvResults.layoutManager = LinearLayoutManager(this)
        rvResults.adapter = adapter
        rvResults.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a user drag hides the keyboard; scrolling that never enters
                // the dragging state does not.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) onResultsScrolled()
            }
        })
        // The tabs must exist before the uiState collector below starts, because render walks them
        // to mark the selected source.
        bindFilterBar()

        // The keyboard's search action searches at once and hides the keyboard. Any other action
        // returns false, so the system handles it.
        edtSearch!!.setOnEditorActionListener { v, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search(v.text?.toString().orEmpty(), true)
                true
            } else false
        }
        edtSearch!!.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable?) {
                ivClear?.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
                // Typing waits 600 ms for a pause before searching.
                pendingTask?.let { handler.removeCallbacks(it) }
                val task = SearchActivityTask(this@SearchActivity, 0)
                // Kept so that the next keystroke, an explicit search or onDestroy can remove it
                // before it runs.
                pendingTask = task
                handler.postDelayed(task, 600L)
            }
        })
        // Setting empty text fires the watcher just like typing does, which hides this button and
        // schedules the delayed task again.
        ivClear!!.setOnClickListener { edtSearch?.setText("") }
        ivSpeaker!!.setOnClickListener {
            try {
                voiceLauncher.launch(Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                    .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM))
            } catch (_: Exception) {
                // Any failure to start recognition, for example when no speech activity can handle
                // the intent, shows the search hint as a toast.
                showToast(getString(R.string.search_hint))
            }
        }
        search_advncd!!.setOnClickListener { SearchNavigationAction(this, 0).invoke() }
        search_advncdpro!!.setOnClickListener { SearchNavigationAction(this, 1).invoke() }
        // The logo selects the same section as its tab in the filter bar.
        gutenberg!!.setOnClickListener { viewModel.selectSection(SearchSource.GUTENBERG) }

        // repeatOnLifecycle stops collecting when the activity drops below STARTED and collects
        // again on return, so render never touches views while the activity is stopped.
        lifecycleScope.launch {
            repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.uiState.collect { render(it) }
            }
        }

        // A query handed over by the dashboard (typed or spoken) is searched at once.
        val query = intent.getStringExtra("KEY")
        // Blank or missing extras are ignored. As with voice input, the field is filled first so
        // that search then cancels the watcher's pending task.
        if (!query.isNullOrBlank()) {
            edtSearch!!.setText(query)
            search(query, true)
        }
        initializeMobileAds()
    }

    /** The filter bar: one tab per source; the tab of the shown section is selected. */
    private fun bindFilterBar() {
        // The filter bar's single child is the row of tabs. It is emptied first, so calling this
        // again does not duplicate them.
        val row = filterBar.getChildAt(0) as LinearLayout
        row.removeAllViews()
        for (source in SearchSource.entries) {
            val tab = layoutInflater.inflate(R.layout.item_search_filter, row, false) as TextView
            tab.text = getString(source.labelRes)
            // The source is kept as the tab's tag; render compares it with state.filter to choose
            // the selected tab.
            tab.tag = source
            tab.setOnClickListener { viewModel.selectSection(source) }
            row.addView(tab)
        }
    }

    /**
     * Every explicit search first cancels the pending delayed one, so a pause in typing cannot
     * send a second request later. Only the new text is trimmed for the comparison: "dune " after
     * "dune" returns early. Otherwise the untrimmed text is passed on.
     */
    fun search(query: String, hideKeyboard: Boolean) {
        pendingTask?.let { handler.removeCallbacks(it) }
        pendingTask = null
        if (hideKeyboard) hideKeyboard()
        if (query.trim() == viewModel.uiState.value.query) return
        viewModel.search(query)
    }

    fun runSearch() {
        // Searches the field's current text without hiding the keyboard, so the user can keep
        // typing.
        pendingTask = null
        search(edtSearch?.text?.toString().orEmpty(), false)
    }

    /**
     * Redraws from the view model's current value without waiting for a new emission.
     */
    fun refreshResults() = render(viewModel.uiState.value)

    fun onResultsScrolled() = hideKeyboard()

    fun clearErrorState() {
        tvMsg?.visibility = View.GONE
    }

    fun onViewClicked() = finish()

    private fun render(state: SearchUiState) {
        val row = filterBar.getChildAt(0) as LinearLayout
        for (i in 0 until row.childCount) {
            val tab = row.getChildAt(i)
            // state.filter is null when all sources are shown, so no tab is selected in that case.
            tab.isSelected = tab.tag == state.filter
            // The scroll is posted so it runs after layout. For example, a tab at left 400 with
            // width 100 in a bar 300 wide scrolls to 400 + 50 - 150 = 300. A negative target is
            // clamped to 0.
            if (tab.isSelected) tab.post { if (filterBar.isAttachedToWindow) filterBar.smoothScrollTo((tab.left + tab.width / 2 - filterBar.width / 2).coerceAtLeast(0), 0) }
        }
        val rows = buildRows(state)
        // An empty query shows the placeholder scroll view instead of the results list.
        llNoData_s?.visibility = if (state.isQueryEmpty) View.VISIBLE else View.GONE
        rvResults.visibility = if (state.isQueryEmpty) View.GONE else View.VISIBLE
        // The progress bar shows while any section is loading, including one hidden by the filter.
        mProgressBar?.visibility = if (state.sections.values.any { it.loading }) View.VISIBLE else View.GONE
        adapter.submitList(rows)
    }

    /**
     * All sources: each with a header and its first [PREVIEW] hits; a filtered source: every hit
     * fetched so far and a "more" row while pages remain. A source still loading shows a waiting
     * row and skeletons; a failed one a retry row.
     */
    fun buildRows(state: SearchUiState): List<SearchRow> {
        if (state.isQueryEmpty) return emptyList()
        // A null filter means every source, in declaration order; a set filter narrows the loop to
        // that one source.
        val sources = state.filter?.let { listOf(it) } ?: SearchSource.entries
        val rows = ArrayList<SearchRow>()
        for (source in sources) {
            val section = state.getSection(source)
            // Only SearchHit items count as hits; any other entry in section.hits is dropped here.
            val hits = section.hits.filterIsInstance<SearchHit>()
            when {
                section.loading -> {
                    rows.add(SearchRow.Header(source, null, false, waiting = true))
                    // The last flag is true only when a single source is shown.
                    rows.add(SearchRow.Waiting(source, section.startedAt, sources.size == 1))
                    repeat(2) { rows.add(SearchRow.Skeleton(source, it)) }
                }
                hits.isEmpty() && section.error -> {
                    rows.add(SearchRow.Header(source, null, false))
                    rows.add(SearchRow.Status(source, true))
                }
                // A source that finished with no hits and no error adds no rows at all.
                hits.isEmpty() -> Unit
                else -> {
                    // With no filter and 10 hits, 3 are shown and the header's more flag is set
                    // because 10 > PREVIEW; with a filter, all 10 are shown.
                    val shown = if (state.filter == null) hits.take(PREVIEW) else hits
                    rows.add(SearchRow.Header(source, section.getTotalLabel(), state.filter == null && (hits.size > PREVIEW || section.hasMore)))
                    shown.forEach { rows.add(SearchRow.Result(it)) }
                    // An error after some hits shows a retry row in place of the more row, and the
                    // more row appears only under a filter.
                    if (section.error) rows.add(SearchRow.Status(source, true))
                    else if (state.filter != null && (section.hasMore || section.loadingMore)) rows.add(SearchRow.More(source, section.loadingMore))
                }
            }
        }
        // When every source adds nothing, for example because all finished empty, one no-results
        // row is added. The footer follows in every case where the query is not empty.
        if (rows.isEmpty()) rows.add(SearchRow.NoResults(state.query))
        rows.add(SearchRow.Footer(state.query))
        return rows
    }

    /** Detaches the previous sheet's download observer and forgets its state. */
    fun resetDialog() {
        sheetState.reset()
        pendingSheetAction = null
    }

    /**
     * Shows [state] (null: the current one) on the sheet's download button. The first call looks
     * up the book's file and follows the download state until the sheet closes; a finished
     * download opens the reader.
     */
    fun bindSheetActions(sheet: BottomSheetDialog, book: PublicBook, state: DownloadState?) {
        // With a null state the method subscribes and returns. The observer calls back into this
        // method with each delivered state, so the code below runs only for non-null states.
        if (state == null) {
            val observer = Observer<DownloadState> { bindSheetActions(sheet, book, it) }
            sheetState.observer = observer
            // With the activity as owner, the observer goes away on destroy; sheetState also keeps
            // it so that reset can detach it earlier.
            viewModel.downloadState.observe(this, observer)
            viewModel.resolveFile(book)
            return
        }
        // If the sheet has no such button, the state is not drawn at all.
        val button = sheet.findViewById<MaterialButton>(R.id.btn_cancel) ?: return
        val progress = sheet.findViewById<ProgressBar>(R.id.pb_loader)
        progress?.visibility = if (state is DownloadState.Resolving || state is DownloadState.Running) View.VISIBLE else View.GONE
        // The button is usable in the Ready, Running, Failed and Done states, and disabled while a
        // file is being looked up or nothing has started.
        button.isEnabled = state !is DownloadState.Resolving && state !is DownloadState.Idle
        // Progress is read * 100 / total: 512 of 2048 gives 25 percent. A total of 0 or less shows
        // the cancel text instead of a percentage.
        button.text = when (state) {
            is DownloadState.Idle, is DownloadState.Resolving -> getString(R.string.search_sheet_finding)
            is DownloadState.Ready -> getString(R.string.search_sheet_download, state.file.format.extension.uppercase())
            is DownloadState.Running -> if (state.total > 0) getString(R.string.search_sheet_progress, (state.read * 100 / state.total).toInt()) else getString(R.string.search_sheet_cancel)
            is DownloadState.Failed -> getString(R.string.search_sheet_retry, getString(state.message))
            is DownloadState.Done -> getString(R.string.search_sheet_opening)
        }
        // Only the sheet that is currently open acts on Done, so a state delivered to an older
        // sheet does not open the book.
        if (state is DownloadState.Done && activeDialog === sheet) {
            sheet.dismiss()
            openDownloaded(book, state)
        }
    }

    private fun openDownloaded(book: PublicBook, done: DownloadState.Done) {
        // EPUB files open in the app's reader. Any other format is handed to another app as a PDF,
        // through a content URI with read permission granted.
        if (done.format == BookFormat.EPUB) {
            ReaderLaunch.open(this, done.file.absolutePath, book.title, null, null, null, false, false, false, false)
        } else {
            // The authority is the package name plus ".provider"; getUriForFile works only if a
            // FileProvider is declared with that authority.
            val uri = FileProvider.getUriForFile(this, "$packageName.provider", done.file)
            val view = Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/pdf").addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            try {
                startActivity(view)
            } catch (_: ActivityNotFoundException) {
                // The system chooser tells the user that no app can open the file.
                startActivity(Intent.createChooser(view, null))
            }
        }
    }

    fun initializeMobileAds() {
        // When isAdFree() is true nothing is loaded, so interstitialAd stays null and
        // showInterstitial does nothing.
        if (isAdFree()) return
        // The unit id is looked up under "payment_details" and "ADMOB_INTERSTITIAL_ID", with the
        // bundled string resource as the default.
        InterstitialAd.load(this, SharedPrefUtils.getString(this, "payment_details", "ADMOB_INTERSTITIAL_ID", getString(R.string.admob_interstitial_id)),
            AdRequest.Builder().build(), object : InterstitialAdLoadCallback() {
                override fun onAdLoaded(ad: InterstitialAd) {
                    interstitialAd = ad
                }

                override fun onAdFailedToLoad(error: LoadAdError) {
                    interstitialAd = null
                }
            })
    }

    fun showInterstitial() {
        interstitialAd?.show(this)
        // Cleared right after showing, and no new ad is loaded here, so later calls show nothing.
        interstitialAd = null
    }

    override fun onDestroy() {
        // The pending search is removed and the sheet's dismiss listener detached before
        // dismissing, so neither of them runs against an activity that is being destroyed.
        pendingTask?.let { handler.removeCallbacks(it) }
        activeDialog?.setOnDismissListener(null)
        activeDialog?.dismiss()
        super.onDestroy()
    }

    companion object {
        /**
         * The number of hits per source shown when no filter is set.
         */
        private const val PREVIEW = 3

        @JvmField val items: List<Any> = ArrayList()
        @JvmField val ITEMS: List<Any> = ArrayList()

        /** The host of [url] without "www.", e.g. "archive.org"; "" when there is none. */
        @JvmStatic
        fun cleanLink(url: String): String = Uri.parse(url.trim()).host?.removePrefix("www.").orEmpty()
    }
}
