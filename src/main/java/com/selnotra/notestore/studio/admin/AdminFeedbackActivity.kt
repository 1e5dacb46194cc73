package com.selnotra.notestore.studio.admin

import android.animation.ObjectAnimator
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.admin.AdminFeedbackViewModel.Item
import com.selnotra.notestore.studio.core.AdminAccess
import com.selnotra.notestore.studio.data.Feedback
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.SystemBarsHelper
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.TextUtils2
import unnamed.AdminFeedbackAction
import unnamed.AdminFeedbackClickListener
import unnamed.AdminFeedbackListener
import unnamed.DispatchClickListener
import unnamed.FeedbackActionClickListener

class AdminFeedbackActivity : BaseActivity() {

    private lateinit var list: RecyclerView
    lateinit var swipe: SwipeRefreshLayout
    lateinit var stateBox: View
    private lateinit var stateText: TextView
    lateinit var progress: View
    private lateinit var retry: MaterialButton
    private lateinit var emptyBox: View
    private lateinit var emptyTitle: TextView
    private lateinit var emptyMessage: TextView
    /** The selection bar, its selected count, and the counts line above the list. */
    lateinit var bar: View
    lateinit var selectedText: TextView
    lateinit var summary: TextView

    val viewModel: AdminFeedbackViewModel by viewModels()
    val adapter = Adapter()
    @JvmField var bottomSheet: BottomSheetDialog? = null
    private var searchJob: Job? = null
    var progressAnimator: ObjectAnimator? = null
    var animatingProgress = false

    /**
     * Starts disabled; while enabled, Back clears the selection and reloads instead of leaving the
     * screen.
     */
    val backToClear = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            viewModel.selectedIds.clear()
            viewModel.reload()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-admins leave before any layout or listener is set up, so none of the lateinit views
        // are ever touched for them.
        if (!AdminAccess.isAdmin()) {
            finish(); return
        }
        setContentView(R.layout.activity_admin_feedback)
        StudioUi.setupToolbar(
            this,
            findViewById(R.id.toolbar),
            StudioUi.getString(R.string.admin_feedback),
            { finish() },
        )
        // Registered with this activity as owner, so the callback is removed when the activity is
        // destroyed.
        onBackPressedDispatcher.addCallback(this, backToClear)

        list = findViewById(R.id.feedbackList)
        swipe = findViewById(R.id.swipeRefresh)
        stateBox = findViewById(R.id.stateBox)
        stateText = findViewById(R.id.stateText)
        progress = findViewById(R.id.progress)
        retry = findViewById(R.id.btnRetry)
        emptyBox = findViewById(R.id.emptyBox)
        emptyTitle = findViewById(R.id.emptyTitle)
        emptyMessage = findViewById(R.id.emptyMessage)
        bar = findViewById(R.id.selectionBar)
        selectedText = findViewById(R.id.selectedText)
        summary = findViewById(R.id.feedbackSummary)

        StudioUi.applySwipeColors(swipe)
        val feedbackListener = AdminFeedbackListener(this)
        swipe.setOnRefreshListener(feedbackListener)

        val llm = LinearLayoutManager(this)
        list.layoutManager = llm
        list.adapter = adapter
        // With no item animator, bind changes such as selection toggles and expand or collapse
        // redraw at once.
        list.itemAnimator = null
        // Load the next page when scrolling down close to the end of the list
        list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(rv: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls and pure layout passes report dy of zero or less, so they never
                // trigger paging.
                if (dy <= 0) return
                val last = llm.findLastVisibleItemPosition()
                // Fires while the last visible row is within four rows of the end; the loading,
                // refreshing and exhausted checks keep repeated scroll events from starting
                // overlapping page loads.
                if (last >= adapter.itemCount - 4 &&
                    !viewModel.loading && !viewModel.refreshing && !viewModel.endReached
                ) viewModel.loadMore()
            }
        })

        val searchInput = findViewById<TextInputEditText>(R.id.searchInput)
        searchInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(s: Editable?) {
                // Each keystroke cancels the pending search, so only text left unchanged for 300
                // ms reaches the view model.
                searchJob?.cancel()
                val text = s?.toString().orEmpty()
                // Debounce the search input before querying
                searchJob = lifecycleScope.launch {
                    delay(300)
                    // Trimming before comparing means adding or removing outer spaces never
                    // triggers a new reload.
                    val q = text.trim()
                    if (q != viewModel.query) {
                        viewModel.query = q
                        viewModel.reload()
                        // A short first page cannot be scrolled, so the scroll listener would
                        // never ask for more; with fewer than 12 items a search loads another page
                        // straight away.
                        if (viewModel.query.isNotEmpty() &&
                            !viewModel.refreshing && !viewModel.loading &&
                            viewModel.visibleItems().size < 12
                        ) viewModel.loadMore()
                    }
                }
            }
        })

        val chipGroup = findViewById<ChipGroup>(R.id.filterGroup)
        val chipTextColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            ),
            intArrayOf(
                getColor(R.color.status_published_text),
                getColor(R.color.text_secondary),
            ),
        )
        val chipBgColors = ColorStateList(
            arrayOf(
                intArrayOf(android.R.attr.state_checked),
                intArrayOf(),
            ),
            intArrayOf(
                getColor(R.color.status_published_bg),
                getColor(R.color.surface),
            ),
        )
        // Falls back to OPEN when no state exists yet, so one chip is always checked on first
        // display.
        val currentFilter = viewModel.state.value?.filter ?: AdminFeedbackViewModel.Filter.OPEN
        val filters = listOf(
            AdminFeedbackViewModel.Filter.OPEN to R.string.admin_feedback_filter_open,
            AdminFeedbackViewModel.Filter.RESOLVED to R.string.admin_feedback_filter_resolved,
            AdminFeedbackViewModel.Filter.ALL to R.string.admin_feedback_filter_all,
            AdminFeedbackViewModel.Filter.WITH_BOOK to R.string.admin_feedback_filter_with_book,
        )
        filters.forEach { (filter, label) ->
            val chip = Chip(this).apply {
                id = View.generateViewId()
                text = StudioUi.getString(label)
                isCheckable = true
                isCheckedIconVisible = false
                chipBackgroundColor = chipBgColors
                setTextColor(chipTextColors)
                chipStrokeColor = ColorStateList.valueOf(context.getColor(R.color.outline))
                chipStrokeWidth = StudioUi.dpToPx(1, context).toFloat()
                tag = filter
            }
            chipGroup.addView(chip)
            // The listener is attached only after this loop, so checking the initial chip does not
            // change the filter.
            if (filter == currentFilter) chip.isChecked = true
        }
        chipGroup.setOnCheckedStateChangeListener(feedbackListener)

        findViewById<View>(R.id.selectAllButton).setOnClickListener { viewModel.selectAllVisible() }
        findViewById<View>(R.id.cancelSelButton).setOnClickListener(AdminFeedbackClickListener(this, 0))
        findViewById<View>(R.id.markSelectedViewedButton).setOnClickListener(AdminFeedbackClickListener(this, 1))
        findViewById<View>(R.id.deleteSelButton).setOnClickListener(AdminFeedbackClickListener(this, 2))

        // AdminFeedbackUiObserver draws the rows, selection bar, counts and loading pulse; the observer below then
        // picks the error or empty box.
        viewModel.state.observe(this, AdminFeedbackUiObserver(this)::invoke)
        viewModel.state.observe(this) { ui ->
            when {
                // Order matters: the first true branch wins, so any filtered item hides every
                // error and empty message below.
                ui.filtered.isNotEmpty() -> { hideProgress(); stateBox.visibility = View.GONE; emptyBox.visibility = View.GONE }
                // A page on its way with nothing to show yet: the observer's progress stands alone.
                ui.loading -> emptyBox.visibility = View.GONE
                // Reached only when nothing is filtered; an error shows the retry box ahead of
                // any empty-state text.
                ui.error != null ->
                    showMessage(
                        StudioUi.getString(R.string.admin_feedback_error)
                            + "\n" + (ui.error?.message ?: "unknown error"),
                        AdminFeedbackAction(this, 1),
                    )
                // Checked only after the error branch, so a login-required state that also carries
                // an error shows the error box instead.
                ui.needsLogin -> empty(StudioUi.getString(R.string.admin_feedback_admin_required))
                ui.query.isNotEmpty() ->
                    empty(
                        StudioUi.getString(R.string.admin_feedback_no_search_results_title),
                        StudioUi.getFormattedString(R.string.admin_feedback_no_search_results_message, ui.query),
                    )

                ui.filter == AdminFeedbackViewModel.Filter.RESOLVED ->
                    empty(StudioUi.getString(R.string.admin_feedback_no_resolved_title))

                ui.filter == AdminFeedbackViewModel.Filter.WITH_BOOK ->
                    empty(StudioUi.getString(R.string.admin_feedback_no_book_linked_title))

                ui.filter == AdminFeedbackViewModel.Filter.ALL ->
                    empty(StudioUi.getString(R.string.admin_feedback_no_feedback_title))

                else ->
                    empty(
                        StudioUi.getString(R.string.admin_feedback_no_open_title),
                        StudioUi.getString(R.string.admin_feedback_no_open_message),
                    )
            }
        }
    }

    override fun onResume() {
        super.onResume()
        SystemBarsHelper.updateSystemBarIcons(this)
    }

    override fun onDestroy() {
        // Dismissing here keeps an open sheet from outliving the activity window.
        bottomSheet?.dismiss()
        bottomSheet = null
        super.onDestroy()
    }

    override fun hideProgress() {
        // Only a running animation is stopped; the view is hidden either way.
        if (animatingProgress) {
            StudioUi.stopPulse(progressAnimator, progress)
            progressAnimator = null
            animatingProgress = false
        }
        progress.visibility = View.GONE
    }

    /**
     * A null title or message keeps whatever text the empty box already holds.
     */
    private fun empty(
        title: String? = null,
        message: String? = null,
    ) {
        hideProgress()
        swipe.visibility = View.VISIBLE
        stateBox.visibility = View.GONE
        emptyBox.visibility = View.VISIBLE
        title?.let { emptyTitle.text = it }
        message?.let { emptyMessage.text = it }
    }

    private fun showMessage(
        message: String,
        action: AdminFeedbackAction?,
    ) {
        hideProgress()
        stateBox.visibility = View.VISIBLE
        stateText.text = message
        retry.visibility = if (action != null) View.VISIBLE else View.GONE
        // Passing null clears the previous retry handler when no action is given.
        retry.setOnClickListener(action?.let { DispatchClickListener(it, 0) })
    }

    /** The state box with [message]; [action], when given, runs from its retry button. */
    fun showState(message: String, action: AdminFeedbackAction?) {
        showMessage(message, action)
    }

    fun confirmBulkAction(items: List<Int>) {
        // With nothing selected no dialog is shown.
        if (items.isEmpty()) return
        // A single item gets its own wording; larger counts go into the plural message as text.
        val message = if (items.size == 1) {
            StudioUi.getString(R.string.admin_feedback_delete_one_message)
        } else {
            StudioUi.getFormattedString(
                R.string.admin_feedback_delete_many_message,
                items.size.toString(),
            )
        }
        StudioUi.showConfirmDialog(
            this,
            StudioUi.getString(R.string.admin_feedback_delete_title),
            message,
            StudioUi.getString(R.string.delete),
            true,
            AdminDeleteAction(this, items, 0),
        )
    }

    // ═════════════════════════════════════════════════════════════════
    // Adapter
    // ═════════════════════════════════════════════════════════════════

    inner class Adapter : ListAdapter<Item, Adapter.VH>(DIFF_CALLBACK) {

        @JvmField var selectionMode = false

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val v = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_admin_feedback, parent, false)
            (v.layoutParams as ViewGroup.MarginLayoutParams).topMargin =
                StudioUi.dpToPx(10, parent.context)
            return VH(v)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = getItem(position)
            val feedback = item.feedback
            val checked = item.checked
            val context = holder.itemView.context

            val userName = feedback.userName
            val email = feedback.userEmail
            val dateTime = feedback.createdAt
            // Falls back from user name to the part of the email before '@', then to a fixed
            // label, so the title is never blank.
            val displayName = userName.ifBlank { email.substringBefore('@').ifBlank { StudioUi.getString(R.string.admin_feedback_user_unknown) } }
            // Uses the first character after trimming, uppercased; "?" covers an empty name.
            holder.initial.text = displayName.trim().firstOrNull()?.uppercaseChar()?.toString() ?: "?"
            holder.title.text = displayName
            // A parse failure or null result becomes 0, which shows the raw createdAt text instead
            // of a relative time.
            val createdAtMillis = runCatching {
                // The pattern is fixed to Locale.US so digits and separators parse the same on
                // every device locale.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
                    .parse(dateTime)?.time ?: 0L
            }.getOrDefault(0L)
            val relativeDate = if (createdAtMillis > 0L) {
                // Rounded to whole minutes, so anything under a minute old reads as "0 minutes
                // ago" or similar.
                DateUtils.getRelativeTimeSpanString(createdAtMillis, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS).toString()
            } else dateTime
            holder.meta.text = listOf(
                relativeDate,
                email.takeIf { it.contains('@') } ?: StudioUi.getString(R.string.admin_feedback_user_no_email),
            ).filter { it.isNotBlank() }.joinToString(" · ")
            StudioUi.applyChip(
                holder.timeText,
                if (item.resolved) StudioUi.Chip(StudioUi.getString(R.string.admin_feedback_resolved), R.color.status_resolved_text, R.color.status_resolved_bg)
                else StudioUi.Chip(StudioUi.getString(R.string.admin_feedback_open), R.color.status_published_text, R.color.status_published_bg),
            )
            holder.checkBox.visibility = if (selectionMode) View.VISIBLE else View.GONE
            holder.checkBox.isChecked = checked
            val commentText = feedback.comment
            holder.body.text = commentText.ifBlank { StudioUi.getString(R.string.admin_feedback_no_comment) }
            // Collapsed rows show at most five lines of the comment.
            holder.body.maxLines = if (item.expanded) Int.MAX_VALUE else 5

            holder.unreadDot.visibility = if (feedback.hasBook()) View.VISIBLE else View.GONE
            holder.subtitle.text = listOf(
                feedback.bookName,
                TextUtils2.concatIntPrefix(feedback.bookId, "#"),
            ).filter { it.isNotBlank() }.joinToString(" · ")
            holder.unreadDot.setOnClickListener(FeedbackActionClickListener(feedback, this@AdminFeedbackActivity))
            holder.divider.visibility = if (selectionMode) View.GONE else View.VISIBLE
            holder.resolveButton.visibility = if (feedback.userEmail.contains('@')) View.VISIBLE else View.GONE

            holder.deleteButton.visibility = if (feedback.userId > 0) View.VISIBLE else View.GONE
            holder.replyButton.text = StudioUi.getString(
                if (item.resolved) R.string.admin_feedback_reopen else R.string.admin_feedback_resolve,
            )
            holder.replyButton.iconTint = ColorStateList.valueOf(
                context.getColor(if (item.resolved) R.color.text_tertiary else R.color.status_resolved_text),
            )

            val activity = this@AdminFeedbackActivity
            holder.resolveButton.setOnClickListener(FeedbackActionClickListener(activity, feedback, 1))
            holder.deleteButton.setOnClickListener(FeedbackActionClickListener(activity, feedback, 2))
            holder.replyButton.setOnClickListener { viewModel.markPending(listOf(feedback.feedbackId), !item.resolved) }
            holder.moreButton.setOnClickListener(FeedbackActionClickListener(activity, feedback, 3))
            holder.itemView.setOnClickListener(FeedbackToggleListener(this, activity, feedback))
            holder.itemView.setOnLongClickListener(FeedbackLongClickListener(this, activity, feedback, 0))
            holder.body.setOnLongClickListener(FeedbackLongClickListener(this, activity, feedback, 1))
            holder.body.setOnClickListener(DispatchClickListener(holder, 1))

            // Resolved rows are dimmed only outside selection mode, so every row looks alike while
            // selecting.
            holder.itemView.alpha = if (item.resolved && !selectionMode) 0.75f else 1f
        }

        inner class VH(v: View) : RecyclerView.ViewHolder(v) {
            val initial: TextView = v.findViewById(R.id.avatarInitial)
            val title: TextView = v.findViewById(R.id.feedbackTitle)
            val meta: TextView = v.findViewById(R.id.feedbackMeta)
            val timeText: TextView = v.findViewById(R.id.timeText)
            val checkBox: CheckBox = v.findViewById(R.id.feedbackCheckBox)
            val body: TextView = v.findViewById(R.id.feedbackComment)
            val unreadDot: View = v.findViewById(R.id.unreadDot)
            val subtitle: TextView = v.findViewById(R.id.feedbackSubtitle)
            val divider: View = v.findViewById(R.id.feedbackDivider)
            val resolveButton: MaterialButton = v.findViewById(R.id.resolveButton)
            val deleteButton: MaterialButton = v.findViewById(R.id.deleteButton)
            val replyButton: MaterialButton = v.findViewById(R.id.replyButton)
            val moreButton: MaterialButton = v.findViewById(R.id.moreButton)
        }
    }

    companion object {
        @JvmField
        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
            // Rows match by feedbackId, so a changed row updates in place instead of being removed
            // and reinserted.
            override fun areItemsTheSame(oldItem: Item, newItem: Item) =
                oldItem.feedback.feedbackId == newItem.feedback.feedbackId

            // Compares the whole Item, so a change to checked, expanded or resolved rebinds the
            // row.
            override fun areContentsTheSame(oldItem: Item, newItem: Item) = oldItem == newItem
        }
    }
}
