package com.selnotra.notestore.studio.admin

import android.app.Application
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.AdminAccess
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.data.StudioBook
import com.selnotra.notestore.studio.data.StudioBookJson
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.logic.BookStatus
import com.selnotra.notestore.studio.logic.RejectionTemplates
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.launch
import unnamed.ActionFunction3
import unnamed.AdminReviewCallback
import unnamed.AdminReviewClickListener
import unnamed.AdminReviewResultCallback

/**
 * Admin approve / reject flow for one book.
 */
class AdminReviewActivity : StudioScrollActivity() {

    override fun getScreenTitle(): String = StudioUi.getString(R.string.studio_title_admin_review)

    val vm: VM by viewModels()
    val adminVm: AdminViewModel by viewModels()

    internal lateinit var approveBtn: MaterialButton
    internal lateinit var rejectBtn: MaterialButton

    // The base screen's bottom bar holds the two actions.
    private val actionsBar get() = bottomBar

    private val reviewLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        AdminReviewResultCallback(this, 0).onActivityResult(it)
    }
    private val editLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        AdminReviewResultCallback(this, 1).onActivityResult(it)
    }

    // The merged navigation body (ReviewNavigationAction) opens the preview (a decision reloads the
    // queue) and the files screen (a change reloads the book) through these.
    val previewLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent> get() = reviewLauncher
    val filesLauncher: androidx.activity.result.ActivityResultLauncher<android.content.Intent> get() = editLauncher

    // region Lifecycle & Logic
    class VM(app: Application) : AndroidViewModel(app) {
        private val _state = MutableLiveData<UiState<StudioBook>>()
        val state: LiveData<UiState<StudioBook>> = _state
        val acting = MutableLiveData(false)
        var pendingBook: StudioBook? = null

        fun loadBook() {
            // Without a book handed over from the intent or the queue there is nothing to fetch,
            // so a reload before onCreate sets pendingBook does nothing.
            val source = pendingBook ?: return
            // The loading state is shown only on first load; once a book is displayed, a refresh
            // keeps it on screen instead of blanking the page.
            if (_state.value !is UiState.Data) _state.value = UiState.Loading
            viewModelScope.launch {
                // Every outcome except cancellation ends in Data, so a failed fetch still shows
                // the passed-in book rather than an error state.
                _state.value = try {
                    val fs = StudioApi.fetchBook(source.bookId)
                    // Languages are optional: a failed lookup yields null, and the book is shown
                    // with whatever language fields it already has.
                    val languages = runCatching { StudioApi.fetchLanguages() }.getOrNull()
                    // Fetched fields win unless blank, with the passed-in book filling the gaps;
                    // state always comes from the passed-in book, never from the fetch.
                    val merged = fs.copy(
                        name = fs.name.ifBlank { source.name },
                        authorName = fs.authorName.ifBlank { source.authorName },
                        // Prefer a language that is not just a numeric id
                        language = source.language.takeIf { it.isNotBlank() && !it.all(Char::isDigit) }
                            ?: fs.language.takeIf { it.isNotBlank() && !it.all(Char::isDigit) }
                            ?: fs.language.ifBlank { source.language },
                        languageId = fs.languageId.ifBlank { source.languageId },
                        state = source.state,
                        reason = fs.reason.ifBlank { source.reason },
                        status = fs.status.ifBlank { source.status },
                    )
                    // applyLanguages also runs when languages is null, because that lookup failed.
                    UiState.Data(StudioApi.applyLanguages(merged, languages))
                } catch (c: CancellationException) {
                    // Cancellation is rethrown so that clearing the ViewModel stops the coroutine
                    // instead of writing a fallback state.
                    throw c
                } catch (t: Throwable) {
                    // Fallback path: languages are fetched a second time here, and if that also
                    // fails the passed-in book is shown as is.
                    UiState.Data(StudioApi.applyLanguages(source, runCatching { StudioApi.fetchLanguages() }.getOrNull()))
                }
            }
        }
    }

    /**
     * Pull-to-refresh reloads the current book instead of stopping the spinner directly.
     */
    override fun stopRefreshing() = vm.loadBook()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Non-admins are sent away before any book data is read or shown.
        if (!AdminAccess.isAdmin()) {
            finish(); return
        }
        // The book arrives as JSON in the "admin_book" extra; if it is missing or cannot be
        // parsed, the screen closes.
        val passedBook = StudioBookJson.fromJson(intent.getStringExtra("admin_book"))
        if (passedBook == null) {
            finish(); return
        }

        // Set up the action bar
        actionsBar.removeAllViews()
        rejectBtn = MaterialButton(this, null, R.attr.admin_materialButton).apply {
            text = StudioUi.getString(R.string.admin_note_action_reject)
            setTextColor(getColor(R.color.admin_error))
            strokeColor = ColorStateList.valueOf(getColor(R.color.admin_error))
            isAllCaps = false
            setOnClickListener(AdminReviewClickListener(this@AdminReviewActivity, 1))
        }
        approveBtn = MaterialButton(this).apply {
            text = StudioUi.getString(R.string.studio_button_publish)
            setTextColor(getColor(R.color.admin_on_primary))
            backgroundTintList = ColorStateList.valueOf(getColor(R.color.admin_primary))
            isAllCaps = false
            setOnClickListener(AdminReviewClickListener(this@AdminReviewActivity, 0))
        }
        actionsBar.addView(rejectBtn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        // Both buttons share the width equally (weight 1, width 0), with a 12dp gap before the
        // publish button.
        actionsBar.addView(approveBtn, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f).apply { marginStart = StudioUi.dpToPx(12, this@AdminReviewActivity) })
        actionsBar.visibility = View.VISIBLE

        vm.state.observe(this) { uiState ->
            if (uiState is UiState.Data) {
                val book = uiState.value
                // Only a published book locks both actions; rejected or pending books can still be
                // acted on.
                val isProcessed = book.state == BookState.PUBLISHED
                approveBtn.isEnabled = !isProcessed
                rejectBtn.isEnabled = !isProcessed
                actionsBar.alpha = if (isProcessed) 0.6f else 1.0f
            }
        }

        // When the admin queue reloads, the matching entry replaces pendingBook and the book is
        // fetched again, so the screen follows changes made elsewhere.
        adminVm.queue.observe(this) { queue ->
            val displayed = vm.state.value
            // Queue updates are ignored until both the queue and the displayed book have data.
            if (queue !is UiState.Data || displayed !is UiState.Data) return@observe
            val refreshed = queue.value.items.firstOrNull { it.bookId == displayed.value.bookId } ?: return@observe
            vm.pendingBook = refreshed
            vm.loadBook()
        }
        // The screen's body, its action labels and the busy lock follow the book and action state.
        val onState = AdminReviewCallback(this, 2)
        vm.state.observe(this) { onState(it) }
        val onBusy = AdminReviewCallback(this, 3)
        adminVm.actionBusy.observe(this) { onBusy(it) }
        // After a configuration change the ViewModel already holds pendingBook, so the intent copy
        // does not overwrite it or start another load.
        if (vm.pendingBook == null) { vm.pendingBook = passedBook; vm.loadBook() }
    }
    // endregion

    // region Logic & Flow
    /** Reloads the book (the error state's retry). */
    fun load(force: Boolean) = vm.loadBook()

    /** The book's page, built by the merged body (ActionFunction3 kind 3) from a loaded state. */
    fun render(book: StudioBook) {
        ActionFunction3(this, UiState.Data(book), 3).invoke()
    }

    /** The delete confirmation (AdminReviewAction's removal mode). */
    fun confirmRemoval(book: StudioBook) = confirmDelete(book)

    fun getCurrentBook(): StudioBook? = vm.state.value?.dataOrNull()

    fun confirmPublish(book: StudioBook) {
        // Both outcomes lead to the same confirmation; missing criteria only change the message
        // and never block publishing.
        val criteria = BookStatus.missingCriteria(book)
        val message = if (criteria.isEmpty()) StudioUi.getFormattedString(R.string.admin_msg_publish_already_ready, book.name) else StudioUi.getFormattedString(R.string.admin_msg_publish_missing_criteria, book.name)
        StudioUi.showConfirmDialog(this, StudioUi.getString(R.string.admin_title_publish_confirm), message, StudioUi.getString(R.string.studio_button_publish), destructive = false) {
            // On success the screen closes; on failure it shows the error message, or a generic
            // one when the message is null.
            adminVm.approve(listOf(book.bookId)) { approved, _ -> if (approved > 0) { StudioUi.showToast(this, R.string.admin_msg_marked_published); finish() } else StudioUi.showToast(this, StudioUi.getString(R.string.admin_msg_could_not_publish)) }
        }
    }

    private fun confirmDelete(book: StudioBook) {
        StudioUi.showConfirmDialog(this, StudioUi.getString(R.string.admin_title_delete_confirm), StudioUi.getFormattedString(R.string.admin_msg_delete_permanently, book.name), StudioUi.getString(R.string.studio_btn_delete_book), destructive = true) {
            // A failure without a message shows no toast.
            AdminDeleteAction(this, book, 1).invoke()
        }
    }

    fun showRejectionSheet(book: StudioBook) {
        val sheet = BottomSheetDialog(this, R.style.AdminSheetTheme)
        val view = LayoutInflater.from(this).inflate(R.layout.sheet_rejection, null, false)
        view.findViewById<TextView>(R.id.rejectionBookTitle).text = book.name
        val chipGroup = view.findViewById<ChipGroup>(R.id.rejectionChipRow)
        RejectionTemplates.templates.forEachIndexed { i, template ->
            (LayoutInflater.from(this).inflate(R.layout.item_rejection_chip, chipGroup, false) as Chip).apply {
                // Each chip gets a fresh id so checkedChipId can find it; its tag keeps the
                // template index used when confirming.
                id = View.generateViewId()
                tag = i
                text = StudioUi.getString(template.labelRes)
                chipGroup.addView(this)
            }
        }
        val reasonInput = view.findViewById<EditText>(R.id.rejectionReasonInput)
        view.findViewById<MaterialButton>(R.id.rejectionCancel).setOnClickListener { sheet.dismiss() }
        view.findViewById<MaterialButton>(R.id.rejectionConfirm).setOnClickListener {
            // With no chip checked, the tag lookup falls back to -1, which matches no index, so
            // the list is empty.
            val selected = RejectionTemplates.templates.filterIndexed { index, _ -> (chipGroup.findViewById<Chip>(chipGroup.checkedChipId)?.tag as? Int ?: -1) == index }
            // The reason is the selected template label and the trimmed free text, joined by a
            // newline; a blank part is dropped, e.g. label only if nothing is typed.
            val reason = listOfNotNull(if (selected.isNotEmpty()) selected.joinToString("\n") { StudioUi.getString(it.labelRes) } else null, reasonInput.text?.toString()?.trim()?.ifBlank { null }).joinToString("\n")
            // The sheet stays open until a usable reason is entered.
            if (StudioBook.isUsable(reason)) {
                sheet.dismiss()
                AdminRejectAction(sheet, this, book, reason).invoke()
            } else StudioUi.showToast(this, R.string.admin_msg_provide_rejection_reason)
        }
        sheet.setContentView(view)
        // The sheet opens fully expanded and skips the collapsed state, so the inputs are visible
        // right away.
        sheet.setOnShowListener { (it as BottomSheetDialog).findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { b -> BottomSheetBehavior.from(b).apply { state = BottomSheetBehavior.STATE_EXPANDED; skipCollapsed = true } } }
        sheet.show()
    }
    // endregion

    companion object {
        const val DEFAULT_MODE = 0

        internal fun addStatusRow(layout: LinearLayout, ok: Boolean, labelRes: Int) {
            val icon = if (ok) R.drawable.ic_ui_check_circle else R.drawable.ic_ui_block
            val label = StudioUi.getString(labelRes)
            val value = StudioUi.getString(if (ok) R.string.admin_status_ok else R.string.admin_status_failed)
            val color = if (ok) R.color.admin_success else R.color.admin_error
            val container = if (ok) R.color.admin_surface_highest else R.color.admin_chip_rejected
            layout.addView(StudioUi.inflateActionRow(layout, icon, label, value, color, container, null))
        }

        internal fun addOptionalRow(layout: LinearLayout, activity: AdminReviewActivity, labelRes: Int, value: String) {
            // Blank or unusable values add no rows, so empty fields leave no orphan label.
            if (StudioBook.isUsable(value)) {
                StudioUi.addTextView(layout, StudioUi.getString(labelRes), sizeSp = 12.0f)
                StudioUi.addTextView(layout, value, sizeSp = 14.0f).setPadding(0, 0, 0, StudioUi.dpToPx(10, activity))
            }
        }
    }

}

private fun StudioUi.showToast(context: android.content.Context, textRes: Int) = toast(context, textRes)
