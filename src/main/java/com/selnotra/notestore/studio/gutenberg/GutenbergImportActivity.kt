package com.selnotra.notestore.studio.gutenberg

import unnamed.ButtonCheckedListener
import unnamed.GutenbergImportCallback
import android.app.Application
import android.content.Context
import kotlin.jvm.internal.Ref
import android.content.Intent
import android.content.res.ColorStateList
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkInfo
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel.Access
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel.Dup
import com.selnotra.notestore.studio.gutenberg.GutenbergImportViewModel.Item
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.SystemBarsHelper
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.button.MaterialButtonToggleGroup
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import unnamed.ActionFunction2
import unnamed.GutenbergImportClickListener

class GutenbergImportActivity : BaseActivity() {

    val viewModel: GutenbergImportViewModel by viewModels()
    internal lateinit var input: TextInputEditText
    private lateinit var resultList: RecyclerView
    internal lateinit var stateBox: View
    private lateinit var stateText: TextView
    private lateinit var progress: View
    private lateinit var retry: MaterialButton
    private lateinit var stateActions: View
    private lateinit var footer: TextView
    internal lateinit var langs: ChipGroup
    internal lateinit var bar: View
    internal lateinit var selectedText: TextView
    internal var searchJob: kotlinx.coroutines.Job? = null
    private var suppressSearch = false
    private var sheet: BottomSheetDialog? = null

    internal val adapter = ResultAdapter(::onItemClick, ::onItemLongClick)

    companion object {
        // The first two entries get their labels from string resources in onCreate; their second
        // values stay empty here.
        private val languages = listOf(
            "latest" to "", "" to "",
            "en" to "English", "fr" to "Français", "de" to "Deutsch", "es" to "Español",
            "it" to "Italiano", "pt" to "Português", "nl" to "Nederlands", "fi" to "Suomi",
            "zh" to "中文", "la" to "Latina", "sa" to "संस्कृत", "te" to "తెలుగు",
        )

        fun newIntent(context: Context): Intent = Intent(context, GutenbergImportActivity::class.java)

        // Static reads of the language list left in the merged Java lambdas.
        @JvmField val ITEMS: List<Pair<String, String>> = languages
        @JvmField val defaultItems: List<Pair<String, String>> = languages

        /** Shows [label] as an import-sheet row's value (the action row's subtitle line). */
        @JvmStatic fun setRowValue(row: View, label: String) {
            row.findViewById<TextView>(R.id.subtitleTv)?.text = label
        }

        @JvmStatic fun updateRowValue(row: View, label: String) = setRowValue(row, label)

        @JvmStatic fun updateSubRow(row: View, label: String) = setRowValue(row, label)

        /** The sheet's import button is enabled once both a category and a language are picked. */
        @JvmStatic fun refreshOptions(buttonRef: Ref.ObjectRef<*>, categoryId: Ref.IntRef, languageId: Ref.IntRef) {
            (buttonRef.element as? MaterialButton)?.updateImportButton(categoryId.element, languageId.element)
        }

        @JvmStatic fun reload(buttonRef: Ref.ObjectRef<*>, categoryId: Ref.IntRef, languageId: Ref.IntRef) =
            refreshOptions(buttonRef, categoryId, languageId)
        private fun MaterialButton.updateImportButton(count: Int, selected: Int) {
            isEnabled = count > 0 && selected > 0
        }

        private fun View.showMessage(message: String) = findViewById<TextView>(R.id.page_empty_text).apply {
            text = message
            isVisible = true
        }
    }

    /**
     * The picked image is saved under pendingCoverBookId, which must be set before the picker
     * opens.
     */
    internal val pickCover = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri -> uri?.let { saveManualCover(pendingCoverBookId, it) } }
    /**
     * When the progress screen returns, the failed ids rebuild the selection, and then every book
     * not yet imported and not already in the library is queued again with replace = false.
     */
    private val startForResult = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        val books = ArrayList(viewModel.books)
        result.data?.getIntegerArrayListExtra(GutenbergImportProgressActivity.EXTRA_FAILED_IDS)
            ?.let { ids ->
                val selected = viewModel.selected
                selected.clear()
                viewModel.readyIds.forEach(selected::add)
                // Failed ids stay selected only if they have a duplicate result or are not ready,
                // so a failed ready book without a duplicate check is dropped and is not retried
                // automatically.
                ids.filterTo(selected) { it in viewModel.dupInfo || it !in viewModel.readyIds }
                viewModel.publish()
            }
        // Books whose work succeeded or whose duplicate check says EXISTS are left out, so they
        // are not imported twice.
        books.removeAll { book ->
            viewModel.workStates[book.bookId]?.state == WorkInfo.State.SUCCEEDED ||
                viewModel.dupInfo[book.bookId]?.dup == Dup.EXISTS
        }
        if (books.isNotEmpty()) viewModel.startImport(books, replace = false)
    }
    private val sheetEntries = ArrayList<Any>()

    // The import sheet's state (GutenbergImportClickListener builds it, DialogDismissHandler kind 6
    // clears it): running cover previews, the cover refresh, and the open sheet.
    val pendingJobs = ArrayList<kotlinx.coroutines.Job>()
    var coverPreview: (() -> Unit)? = null
    var coverProgress = 0
    var coverSheet: BottomSheetDialog? = null

    fun importViewModel(): GutenbergImportViewModel = viewModel

    /** Closes a sheet still open and stops its previews before a new import sheet is built. */
    fun prepareSheet() {
        pendingJobs.forEach { it.cancel() }
        pendingJobs.clear()
        coverSheet?.dismiss()
        coverSheet = null
    }

    /** A single-choice button row of the import sheet. */
    fun addChoiceRow(layout: LinearLayout, options: List<Pair<String, Int>>, selected: String, onSelected: (String) -> Unit) =
        addToggleGroup(layout, options, selected, onSelected)
    var pendingCoverBookId = 0
    private var onCoverSaved: (() -> Unit)? = null

    // Adds a single-choice row of buttons; onSelected receives the value of the checked button.
    private fun addToggleGroup(
        layout: LinearLayout,
        options: List<Pair<String, Int>>,
        selected: String,
        onSelected: (String) -> Unit,
    ) {
        val group = MaterialButtonToggleGroup(this)
        group.isSingleSelection = true
        group.isSelectionRequired = true
        val values = HashMap<Int, String>()
        for ((value, labelRes) in options) {
            val button = MaterialButton(this, null, R.attr.materialButtonOutlinedStyle)
            button.id = View.generateViewId()
            button.text = StudioUi.getString(labelRes)
            button.isAllCaps = false
            button.setTextColor(
                ColorStateList(
                    arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                    intArrayOf(button.context.getColor(R.color.studio_primary_on), button.context.getColor(R.color.studio_text)),
                )
            )
            button.backgroundTintList = ColorStateList(
                arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
                intArrayOf(button.context.getColor(R.color.studio_primary), button.context.getColor(R.color.studio_card)),
            )
            button.strokeColor = ColorStateList.valueOf(button.context.getColor(R.color.studio_outline))
            values[button.id] = value
            group.addView(button, LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
            // The button whose value matches the current setting starts checked. Otherwise the
            // first button is checked, since a selection is required.
            if (value == selected) group.check(button.id)
        }
        if (group.checkedButtonId == View.NO_ID) group.check(group.getChildAt(0).id)
        // The listener is added after the first check, so building the group does not call
        // onSelected.
        group.addOnButtonCheckedListener(ButtonCheckedListener(values, onSelected))
        val params = LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.marginStart = StudioUi.dpToPx(20, this)
        params.marginEnd = StudioUi.dpToPx(20, this)
        layout.addView(group, params)
    }

    override fun hideKeyboard() {
        val manager = getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager ?: return
        manager.hideSoftInputFromWindow(input.windowToken, 0)
    }

    internal fun showState(message: String, loading: Boolean, onRetry: (() -> Any?)?) {
        stateBox.visibility = View.VISIBLE
        progress.visibility = if (loading) View.VISIBLE else View.GONE
        stateText.text = message
        retry.visibility = if (onRetry == null) View.GONE else View.VISIBLE
        // The listener is cleared when there is no retry, so an older retry action cannot run.
        retry.setOnClickListener(if (onRetry != null) View.OnClickListener { onRetry() } else null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gutenberg_import)
        StudioUi.setupToolbar(this, findViewById<Toolbar>(R.id.gutenberg_toolbar), StudioUi.getString(R.string.gutenberg_title)) {
            GutenbergImportCallback(this, 0).invoke()
        }
        input = findViewById(R.id.gutenberg_query_input)
        resultList = findViewById(R.id.gutenberg_result_list)
        stateBox = findViewById(R.id.gutenberg_state)
        stateText = findViewById(R.id.gutenberg_state_text)
        progress = findViewById(R.id.gutenberg_progress)
        retry = findViewById(R.id.gutenberg_retry)
        stateActions = findViewById(R.id.gutenberg_state_actions)
        footer = findViewById(R.id.gutenberg_footer)
        langs = findViewById(R.id.gutenberg_languages)
        bar = findViewById(R.id.gutenberg_selection_bar)
        selectedText = footer
        val manager = LinearLayoutManager(this)
        resultList.layoutManager = manager
        resultList.adapter = adapter
        resultList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page when scrolling down within five rows of the end. An upward
                // or zero scroll does nothing.
                if (dy <= 0 || manager.findLastVisibleItemPosition() < adapter.itemCount - 5) return
                // Paging stays off while a query parses as an ebook id, because that search
                // returns a single book.
                if (!viewModel.loading && viewModel.nextPage != null && GutenbergText.parseEbookId(viewModel.query) == null) {
                    viewModel.loadPage(false)
                }
            }
        })
        input.setOnEditorActionListener { _, actionId, _ ->
            if (actionId != EditorInfo.IME_ACTION_SEARCH) return@setOnEditorActionListener false
            hideKeyboard()
            viewModel.search(input.text?.toString().orEmpty(), viewModel.filter)
            true
        }
        input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit

            override fun afterTextChanged(s: Editable?) {
                if (suppressSearch) return
                searchJob?.cancel()
                val query = s?.toString().orEmpty()
                // Typing is debounced by 700 ms, and each keystroke cancels the search that is
                // still pending.
                searchJob = lifecycleScope.launch {
                    delay(700)
                    viewModel.search(query, viewModel.filter)
                }
            }
        })
        langs.removeAllViews()
        val stateColors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(getColor(R.color.studio_primary), getColor(R.color.studio_card)),
        )
        val textColors = ColorStateList(
            arrayOf(intArrayOf(android.R.attr.state_checked), intArrayOf()),
            intArrayOf(getColor(R.color.studio_primary_on), getColor(R.color.studio_text)),
        )
        languages.forEach { (code, label) ->
            langs.addView(Chip(this, null, 0).apply {
                id = View.generateViewId()
                text = when (code) {
                    "latest" -> StudioUi.getString(R.string.gutenberg_language_latest)
                    "" -> StudioUi.getString(R.string.gutenberg_language_all)
                    else -> label
                }
                isCheckable = true
                isCheckedIconVisible = false
                isClickable = true
                chipMinHeight = StudioUi.dpToPx(36, context).toFloat()
                chipBackgroundColor = stateColors
                setTextColor(textColors)
                chipStrokeColor = ColorStateList.valueOf(context.getColor(R.color.studio_outline))
                chipStrokeWidth = StudioUi.dpToPx(1, context).toFloat()
                tag = code
                // Only the "" chip starts checked, so every language is shown at first. The
                // "latest" code is sent as a value too.
                isChecked = code.isEmpty()
            })
        }
        // Several chips can be checked at once; their codes are joined with commas. An empty
        // result, when no chip is checked, leaves the language and results as they were.
        langs.setOnCheckedStateChangeListener { _, ids ->
            ids.mapNotNull { group -> langs.findViewById<Chip>(group)?.tag as? String }.joinToString(",")
                .takeIf { it.isNotEmpty() }?.let {
                    viewModel.lang = it
                    // A query that parses as an ebook id ignores the language, so no reload is
                    // done.
                    if (GutenbergText.parseEbookId(viewModel.query) == null) viewModel.loadPage(true)
                }
        }
        findViewById<View>(R.id.gutenberg_selection_bar)?.isVisible = true
        findViewById<View>(R.id.gutenberg_selection_divider)?.isVisible = true
        findViewById<View>(R.id.gutenberg_import_selected).setOnClickListener { promptImport() }
        findViewById<View>(R.id.gutenberg_select_visible).setOnClickListener { viewModel.toggleVisible() }
        viewModel.state.observe(this, ::render)
        CheckAccessAction(this).invoke()
        // The query from the intent is applied only on first creation, because after a
        // configuration change the view model already holds the results.
        if (savedInstanceState == null) {
            intent.getStringExtra("gutenberg_query")?.takeIf { it.isNotBlank() }?.let {
                // This turns off the debounced watcher so that setText does not start a second
                // delayed search besides the direct one.
                suppressSearch = true
                input.setText(it)
                suppressSearch = false
                viewModel.search(it, viewModel.filter)
            }
        }
    }

    // The state's body is the observer kind 6 of ActionFunction2.
    private fun render(ui: GutenbergImportViewModel.Ui) {
        ActionFunction2(this, 6.toByte()).invoke(ui)
    }

    // Opens the import options sheet for the selected books.
    private fun promptImport() {
        GutenbergImportClickListener(this, 1.toByte()).onClick(findViewById(R.id.gutenberg_import_selected))
    }

    override fun onDestroy() {
        searchJob?.cancel()
        sheet?.dismiss()
        sheet = null
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()
        SystemBarsHelper.updateSystemBarIcons(this)
        if (viewModel.access == Access.ALLOWED && viewModel.books.isNotEmpty()) {
            // On return to the screen, books that finished importing or were marked EXISTS or
            // PENDING get their duplicate state checked again by re-running the import with
            // replace = true.
            val unhandled = viewModel.books.filter {
                viewModel.workStates[it.bookId]?.state == WorkInfo.State.SUCCEEDED ||
                    viewModel.dupInfo[it.bookId]?.dup == Dup.EXISTS ||
                    viewModel.dupInfo[it.bookId]?.dup == Dup.PENDING
            }
            if (unhandled.isNotEmpty()) {
                // Clearing the duplicate entries first makes these books get checked again instead
                // of keeping their old EXISTS or PENDING result.
                viewModel.dupInfo.keys.removeAll { id -> unhandled.any { it.bookId == id } }
                viewModel.startImport(unhandled, replace = true)
            }
        }
    }

    fun saveManualCover(bookId: Int, uri: Uri) {
        lifecycleScope.launch {
            val saved = withContext(Dispatchers.IO) {
                try {
                    val dir = File(viewModel.getApplication<Application>().filesDir, "gutenberg_manual_covers")
                    dir.mkdirs()
                    // The file name depends only on the book id, so picking again overwrites the
                    // earlier cover for that book.
                    val file = File(dir, "pg$bookId.jpg")
                    val stream = contentResolver.openInputStream(uri) ?: return@withContext null
                    stream.use { source -> FileOutputStream(file).use { source.copyTo(it, 8192) } }
                    // Only keep the copy if it decodes as an image.
                    val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                    BitmapFactory.decodeFile(file.absolutePath, options)
                    // With inJustDecodeBounds, outWidth stays at or below zero when the file is
                    // not a decodable image. The copy is then removed and the save reports
                    // failure.
                    if (options.outWidth <= 0) {
                        file.delete()
                        null
                    } else {
                        file.absolutePath
                    }
                } catch (e: Throwable) {
                    null
                }
            }
            if (saved == null) {
                StudioUi.showToast(this@GutenbergImportActivity, StudioUi.getString(R.string.image_load_failed))
                return@launch
            }
            viewModel.manualCovers[bookId] = saved
            (onCoverSaved ?: coverPreview)?.invoke()
        }
    }

    private fun onItemClick(item: Item) {
        val work = item.work
        val value = viewModel
        val book = item.book
        val dup = item.dupInfo.dup
        val id = book.bookId
        val selected = value.selected
        val found = value.books.firstOrNull { it.bookId == id }
        // A book toggles only when it can be toggled or is already selected, so a book that has
        // become blocked can still be unchecked.
        if (found != null && (value.itemFor(found).canToggle || id in selected)) {
            // remove returns false when the id was absent, so one call either unselects or
            // selects.
            if (!selected.remove(id)) selected.add(id)
            value.publish()
            return
        }
        when {
            work != null && !work.state.isFinished -> StudioUi.showToast(this, StudioUi.getString(R.string.gutenberg_message_import_in_progress))
            // A succeeded work counts the same as PENDING because the library result is not
            // confirmed yet.
            dup == Dup.PENDING || work?.state == WorkInfo.State.SUCCEEDED -> StudioUi.showToast(this, StudioUi.getString(R.string.gutenberg_message_wait_for_duplicate_result))
            dup == Dup.EXISTS || item.isBlocked -> StudioUi.showToast(this, StudioUi.getString(R.string.gutenberg_message_already_imported))
            dup == Dup.CHECKING -> StudioUi.showToast(this, StudioUi.getString(R.string.gutenberg_message_checking_library))
        }
    }

    private fun onItemLongClick(item: Item) {
        val dup = item.dupInfo
        val book = item.book
        // A long press on a book whose check failed (UNKNOWN) clears its entry and re-runs the
        // import; any other state opens the book's page instead.
        if (dup.dup == Dup.UNKNOWN) {
            val value = viewModel
            val id = book.bookId
            value.books.firstOrNull { it.bookId == id }?.let {
                value.dupInfo.remove(id)
                value.startImport(listOf(it), replace = true)
            }
        } else {
            StudioUi.openUrl(this, "https://www.gutenberg.org/ebooks/" + book.bookId)
        }
    }

    class ResultAdapter(
        @JvmField val onItemClick: (Item) -> Unit,
        @JvmField val onItemLongClick: (Item) -> Unit,
    ) : ListAdapter<Item, ResultAdapter.VH>(DIFF_CALLBACK) {
        class VH(view: View) : RecyclerView.ViewHolder(view) {
            val cover: ImageView = view.findViewById(R.id.item_cover)
            val title: TextView = view.findViewById(R.id.item_title)
            val author: TextView = view.findViewById(R.id.item_author)
            val badge: TextView = view.findViewById(R.id.item_badge)
            val detail: TextView = view.findViewById(R.id.item_detail)
            val status: TextView = view.findViewById(R.id.item_status)
            val checkBox: CheckBox = view.findViewById(R.id.item_select)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VH {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_gutenberg_result, parent, false)
            // The checkbox is neither clickable nor focusable, so the row's click listener handles
            // every tap.
            view.findViewById<View>(R.id.item_kind).isGone = true
            view.findViewById<TextView>(R.id.item_author).maxLines = 2
            view.findViewById<CheckBox>(R.id.item_select).apply { isClickable = false; isFocusable = false }
            return VH(view)
        }

        override fun onBindViewHolder(holder: VH, position: Int) {
            val item = getItem(position)
            val book = item.book
            val context = holder.itemView.context
            val selected = item.selected
            val dupInfo = item.dupInfo
            val localTitle = dupInfo.title
            val dupResult = dupInfo.dup
            StudioUi.loadImage(
                holder.cover,
                GutenbergCatalog.coverUrl(book.bookId, true),
                StudioUi.dpToPx(52, context),
                StudioUi.dpToPx(76, context),
            )
            holder.title.text = book.title
            holder.author.text = book.author.ifBlank { StudioUi.getString(R.string.gutenberg_unknown_author) }
            val languageCode = book.language.trim().lowercase()
            // Language names that are unknown show as an uppercased code, for example "xx" becomes
            // "XX", because the display name just repeats the tag.
            val languageName = if (languageCode.isEmpty()) "" else Locale.forLanguageTag(languageCode)
                .getDisplayLanguage(Locale.getDefault())
                .trim()
                .takeIf { it.isNotEmpty() && !it.equals(languageCode, ignoreCase = true) }
                ?.replaceFirstChar { value ->
                    if (value.isLowerCase()) {
                        val up = value.toString().uppercase(Locale.getDefault())
                        // This titlecases the first letter. When uppercasing gives several
                        // characters, for example 'ß' becoming "SS", only the first stays upper,
                        // with 'ŉ' kept fully upper. A letter whose locale uppercase matches ROOT
                        // uses titlecaseChar.
                        when {
                            up.length > 1 && value != 'ŉ' -> up[0].toString() + up.substring(1).lowercase()
                            up.length > 1 -> up
                            up == value.toString().uppercase(Locale.ROOT) -> value.titlecaseChar().toString()
                            else -> up
                        }
                    } else value.toString()
                } ?: languageCode.uppercase(Locale.US)
            val work = item.work
            // Branch order sets the priority: an unfinished work shows first, then EXISTS, then
            // pending or succeeded, then failed or cancelled, then the duplicate results.
            val (badgeText, textColor, backgroundColor) = when {
                work != null && !work.state.isFinished -> Triple(
                    if (work.state == WorkInfo.State.RUNNING) {
                        StudioUi.getFormattedString(R.string.gutenberg_badge_importing_progress, work.progress.toString())
                    } else {
                        StudioUi.getString(R.string.gutenberg_badge_queued)
                    },
                    R.color.studio_accent,
                    R.color.studio_accent_soft,
                )

                dupResult == Dup.EXISTS -> Triple(
                    StudioUi.getString(R.string.gutenberg_badge_in_library),
                    R.color.studio_success,
                    R.color.studio_success_soft,
                )

                dupResult == Dup.PENDING || work?.state == WorkInfo.State.SUCCEEDED -> Triple(
                    StudioUi.getString(R.string.gutenberg_badge_imported),
                    R.color.studio_success_dark,
                    R.color.studio_success_light,
                )

                work?.state == WorkInfo.State.FAILED || work?.state == WorkInfo.State.CANCELLED -> Triple(
                    StudioUi.getString(R.string.gutenberg_badge_failed),
                    R.color.studio_danger,
                    R.color.studio_danger_soft,
                )

                dupResult == Dup.SIMILAR -> Triple(
                    StudioUi.getString(R.string.gutenberg_badge_similar),
                    R.color.studio_primary_on,
                    R.color.studio_primary,
                )

                dupResult == Dup.NEW -> Triple(
                    StudioUi.getString(R.string.gutenberg_badge_new),
                    R.color.studio_success_dark,
                    R.color.studio_success_light,
                )

                dupResult == Dup.UNKNOWN -> Triple(
                    StudioUi.getString(R.string.gutenberg_badge_check_failed),
                    R.color.studio_primary_on,
                    R.color.studio_primary,
                )

                else -> Triple(
                    StudioUi.getString(R.string.gutenberg_badge_checking),
                    R.color.studio_text_tertiary,
                    R.color.studio_primary,
                )
            }
            StudioUi.applyChip(holder.badge, StudioUi.Chip(badgeText, textColor, backgroundColor))
            // A work's total is preferred only when it is above zero; otherwise the duplicate
            // check's count is used.
            val detail = work?.total?.takeIf { it > 0 } ?: dupInfo.count
            val baseDetail = when {
                localTitle.isNotBlank() && (dupResult == Dup.EXISTS || dupResult == Dup.SIMILAR || dupResult == Dup.PENDING) -> if (detail > 0) StudioUi.getFormattedString(R.string.gutenberg_similar_detail, localTitle, detail.toString())
                    else StudioUi.getFormattedString(R.string.gutenberg_similar_title, localTitle)
                detail > 0 && (dupResult == Dup.PENDING || work?.state == WorkInfo.State.SUCCEEDED) -> StudioUi.getFormattedString(R.string.gutenberg_detail_chapters, detail.toString())
                else -> "#${book.bookId}"
            }
            holder.detail.text = languageName.takeIf { it.isNotEmpty() }?.let { "$baseDetail · $it" } ?: baseDetail
            holder.status.text = when {
                work?.state == WorkInfo.State.FAILED -> when (work.errorCode) {
                    "server_setup" -> StudioUi.getString(R.string.gutenberg_error_server_setup)
                    "cover" -> StudioUi.getString(R.string.gutenberg_error_cover)
                    "category" -> StudioUi.getString(R.string.gutenberg_error_category)
                    "already_imported", "duplicate" -> StudioUi.getString(R.string.gutenberg_error_already_imported)
                    "network" -> StudioUi.getString(R.string.gutenberg_error_network)
                    "not_allowed" -> StudioUi.getString(R.string.gutenberg_error_not_allowed)
                    "no_epub" -> StudioUi.getString(R.string.gutenberg_error_no_epub)
                    "not_public_domain" -> StudioUi.getString(R.string.gutenberg_error_not_public_domain)
                    "similar" -> StudioUi.getString(R.string.gutenberg_error_similar)
                    "upload" -> StudioUi.getString(R.string.gutenberg_error_upload)
                    else -> StudioUi.getString(R.string.gutenberg_error_default)
                }

                else -> ""
            }
            holder.status.isVisible = holder.status.text.isNotEmpty()
            // The box is hidden but keeps its space, so rows line up. A blocked row still shows
            // its box when it is selected.
            holder.checkBox.isInvisible = !item.canToggle && !selected
            holder.checkBox.isChecked = selected
            // Books already in the library fade to 60% unless a work exists for them.
            holder.itemView.alpha = if ((dupResult != Dup.EXISTS && dupResult != Dup.PENDING) || work != null) 1f else .6f
            holder.itemView.setOnClickListener(ResultClickListener(this, item))
            holder.itemView.setOnLongClickListener(ResultLongClickListener(this, item))
        }

        override fun onViewRecycled(holder: VH) {
            val imageView = holder.cover
            // Clearing through the application context avoids Glide requests tied to a destroyed
            // activity; any error is ignored.
            runCatching {
                Glide.with(imageView.context.applicationContext).clear(imageView)
            }
            imageView.setImageDrawable(null)
        }

        companion object {
            private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Item>() {
                override fun areItemsTheSame(oldItem: Item, newItem: Item): Boolean =
                    oldItem.book.bookId == newItem.book.bookId

                // Item equality decides whether a row is rebound, so a change in selection, work
                // or duplicate state shows only if it is part of Item's equality.
                override fun areContentsTheSame(oldItem: Item, newItem: Item): Boolean =
                    oldItem == newItem
            }
        }
    }
}
