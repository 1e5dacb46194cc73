package com.selnotra.notestore.studio.write

import com.selnotra.notestore.R
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.google.android.material.textfield.TextInputLayout
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import unnamed.WriteProjectAction

/**
 * One-page editor for a [WriteProject]'s fields.
 *
 * Everything auto-saves: every change to a text field, a picker or the
 * audience chips persists the project a moment after the last change
 * (debounced).
 *
 * On open, a project that carries only ids (or only names) for its language
 * and category is resolved against the server's lists: the fields read by
 * name, and the language code and ids get stamped into the project.
 */
class WriterDetailsActivity : StudioScrollActivity() {

    private val store by lazy { WriteStore(this) }
    @JvmField var project: WriteProject? = null
    private var dirty = false
    private var saveJob: Job? = null

    private lateinit var edTitle: EditText
    private lateinit var edSubtitle: EditText
    internal lateinit var edDescription: EditText
    internal lateinit var edLang: EditText
    internal lateinit var edCategory: EditText
    internal lateinit var edSubcategory: EditText

    override fun getScreenTitle(): String = StudioUi.getString(R.string.writer_details_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // One page, no pull-to-refresh.
        swipeRefresh.isEnabled = false

        showLoading()
        val id = intent.getStringExtra(EXTRA_PROJECT_ID).orEmpty()
        lifecycleScope.launch {
            val loaded = store.loadProject(id)
            // An unknown or missing id (the extra defaults to an empty string) closes the screen
            // without showing the page.
            if (loaded == null) { finish(); return@launch }
            project = loaded
            showContent()

            val view = LayoutInflater.from(this@WriterDetailsActivity)
                .inflate(R.layout.writer_details_page, content, false)
            content.addView(view)
            findViews(view)

            bindField(edTitle, view.findViewById(R.id.tilTitle), loaded.title,
                WriteProject::withTitle)
            bindField(edSubtitle, view.findViewById(R.id.tilSubtitle), loaded.subtitle,
                WriteProject::withSubtitle)
            bindField(view.findViewById(R.id.edAuthor), view.findViewById(R.id.tilAuthor),
                loaded.author, WriteProject::withAuthor)
            bindField(edDescription, view.findViewById(R.id.tilDescription), loaded.description,
                WriteProject::withDescription)
            bindField(view.findViewById(R.id.edTags), view.findViewById(R.id.tilTags),
                loaded.tags, WriteProject::withTags)
            bindField(view.findViewById(R.id.edTarget),
                view.findViewById(R.id.tilTarget), loaded.targetWords.toString(),
                WriteProject::withTargetWords)

            // Language / category / subcategory: the field and its end icon open a picker.
            edLang.setText(languageLabel(loaded))
            // The language, category and subcategory fields open a sheet instead of taking typed
            // text, so no watcher is bound to them.
            view.findViewById<TextInputLayout>(R.id.tilLang).pickOnTap(edLang) { pickLanguage() }
            edCategory.setText(categoryLabel(loaded))
            view.findViewById<TextInputLayout>(R.id.tilCategory).pickOnTap(edCategory) { pickCategory() }
            val subName = loaded.subcategoryName.trim()
            edSubcategory.setText(
                if (subName.isNotEmpty()) subName
                else StudioUi.getString(R.string.writer_subcategory_pick_hint)
            )
            view.findViewById<TextInputLayout>(R.id.tilSubcategory).pickOnTap(edSubcategory) { pickSubcategory() }

            // Audience: single-select chip group.
            val chips = view.findViewById<ChipGroup>(R.id.audienceChips)
            // Audience code → label string.
            val audienceRes: Map<String, Int> = mapOf(
                "general" to R.string.writer_audience_general,
                "kids" to R.string.writer_audience_kids,
                "teens" to R.string.writer_audience_teens,
                "adults" to R.string.writer_audience_adults,
                "students" to R.string.writer_audience_students,
                "professionals" to R.string.writer_audience_professionals
            )
            WriteProject.AUDIENCES.forEachIndexed { i, code ->
                val chip = LayoutInflater.from(this@WriterDetailsActivity)
                    .inflate(R.layout.chip_choice, chips, false) as Chip
                // Ids start at 2000 plus the index, so each chip gets a distinct, predictable id
                // within the group. The index maps back to the audience code below.
                chip.id = 2000 + i
                chip.text = StudioUi.getString(audienceRes.getValue(code))
                chip.isCheckable = true
                chip.isChecked = code == loaded.audience
                chips.addView(chip)
            }
            chips.setOnCheckedStateChangeListener { group, ids ->
                val label = ids.firstOrNull()?.let { group.findViewById<Chip>(it)?.text?.toString() }
                    ?: return@setOnCheckedStateChangeListener
                // The audience code is found by the chip's position in the group. This holds only
                // while the chips are the group's sole children, added in AUDIENCES order.
                val code = WriteProject.AUDIENCES[(group.indexOfChild(
                    group.findViewById(ids.first())))]
                // Both the code and the shown label are stored.
                updateProject { it.withAudience(code, label) }
            }

            view.findViewById<View>(R.id.bbHome).setOnClickListener { xNav(Destination.HOME) }
            view.findViewById<View>(R.id.bbWrite).setOnClickListener { xNav(Destination.WRITE) }
            view.findViewById<View>(R.id.bbImport).setOnClickListener { xNav(Destination.IMPORT) }

            // The project may carry only ids; resolve the real names and the
            // language code in the background and stamp them in.
            lifecycleScope.launch { resolveServerLabels(loaded.projectId) }
        }
    }

    /**
     * Map this project's category/language to the server's rows (real names,
     * ids and the language code), stamp them in, and repaint the three
     * fields. A list that fails to load counts as empty; rows the server
     * doesn't have are left as-is for the reader to set by hand.
     */
    private suspend fun resolveServerLabels(projectId: String) {
        try {
            // A failed fetch yields an empty list, so no row matches and the fields keep what they
            // had.
            val languages = runCatching { StudioApi.languages() }.getOrDefault(emptyList())
            val categories = runCatching { StudioApi.categories() }.getOrDefault(emptyList())

            // The lists are fetched first, so the project is re-read only afterwards. If the
            // screen switched projects meanwhile, this run stamps nothing.
            val p = project ?: return
            if (p.projectId != projectId) return
            var fixed = p

            // With a positive id, the row is found by id. Otherwise it is matched
            // case-insensitively by the label of the stored code or by the stored name.
            if (fixed.languageId <= 0 || fixed.languageName.isBlank()) {
                val hit = if (fixed.languageId > 0) languages.firstOrNull { it.id == fixed.languageId }
                else languages.firstOrNull {
                    it.name.equals(AiPrompts.languageLabel(fixed.languageCode), true)
                        || it.name.equals(fixed.languageName, true)
                }
                if (hit != null) {
                    fixed = fixed.copy(
                        languageCode = AiPrompts.languageCodeOf(hit.name).ifEmpty { fixed.languageCode },
                        languageId = hit.id,
                        languageName = hit.name
                    )
                }
            }
            // The first branch handles a name with no id and looks the name up. The second handles
            // an id with no name and fills in the name. A project with neither is left alone.
            if (fixed.categoryId <= 0 && (fixed.categoryName.isNotBlank() || fixed.category.isNotBlank())) {
                val want = fixed.categoryName.ifBlank { fixed.category }
                categories.firstOrNull { it.name.equals(want, true) }?.let { hit ->
                    fixed = fixed.copy(categoryId = hit.id, categoryName = hit.name, category = hit.name)
                }
            } else if (fixed.categoryId > 0 && fixed.categoryName.isBlank()) {
                categories.firstOrNull { it.id == fixed.categoryId }
                    ?.let { fixed = fixed.copy(category = it.name, categoryName = it.name) }
            }
            // Subcategory: an id with no name is resolved from the category's list.
            if (fixed.categoryId > 0 && fixed.subcategoryId > 0 && fixed.subcategoryName.isBlank()) {
                runCatching { StudioApi.subcategories(fixed.categoryId) }.getOrDefault(emptyList())
                    .firstOrNull { it.id == fixed.subcategoryId }
                    ?.let { fixed = fixed.copy(subcategoryName = it.name) }
            }

            // When nothing resolved, the project stays as loaded, so opening the screen alone does
            // not mark it dirty or write it.
            if (fixed == p) return
            // This is checked again because the subcategory fetch above suspends, and the held
            // project may have changed during that call.
            if (project !== p) return
            project = fixed
            // This is set before persist so that if persist fails, the onPause rescue still writes
            // the resolved values.
            dirty = true
            edLang.setText(languageLabel(fixed))
            edCategory.setText(categoryLabel(fixed))
            val sub = fixed.subcategoryName.trim()
            edSubcategory.setText(sub.ifEmpty { StudioUi.getString(R.string.writer_subcategory_pick_hint) })
            persist()
        } catch (e: CancellationException) {
            // Cancellation must propagate, or leaving the screen would be swallowed by the
            // catch-all below.
            throw e
        } catch (_: Exception) {
        }
    }

    private fun findViews(v: View) {
        edTitle = v.findViewById(R.id.edTitle); edSubtitle = v.findViewById(R.id.edSubtitle)
        edDescription = v.findViewById(R.id.edDescription); edLang = v.findViewById(R.id.edLang)
        edCategory = v.findViewById(R.id.edCategory); edSubcategory = v.findViewById(R.id.edSubcategory)
    }

    override fun onPause() {
        super.onPause()
        // Edits inside the 500 ms settle window must not be lost: a
        // process-scoped save outlives the activity.
        if (saveJob?.isActive == true || dirty) {
            // The pending debounced save is dropped, and an immediate save runs in the process
            // scope. That save survives this activity's scope being cancelled.
            saveJob?.cancel()
            // persist reads `project` when it runs, so it writes the latest edits, not a snapshot
            // taken here.
            ProcessLifecycleOwner.get().lifecycleScope.launch { persist() }
        }
    }

    /** Builds the AI prompt for [action] from the project and its first chapter and shows it in a sheet. */
    fun ai(action: AiPrompts.Action) {
        if (!WriteAi.isConfigured(this)) {
            AiSheets.showSetup(this)
            return
        }
        val p = project ?: return
        lifecycleScope.launch {
            // Only the first chapter's text feeds the prompt. With no chapters, the title and text
            // are empty.
            val chapterText = p.chapters.firstOrNull()
                ?.let { store.loadChapterText(p.projectId, it.id) }
                .orEmpty()
            val chapterTitle = p.chapters.firstOrNull()?.title.orEmpty()
            val prompt = AiPrompts.buildPrompt(action, p, chapterTitle, chapterText, p.languageCode)
            val sheetTitle = StudioUi.getString(
                when (action.ordinal) {
                    7 -> R.string.writer_ai_titles
                    8 -> R.string.writer_ai_blurb
                    else -> R.string.writer_ai_description
                }
            )
            val applyLabel = StudioUi.getString(
                if (action == AiPrompts.Action.TITLES) R.string.writer_ai_use_title else R.string.writer_ai_use_text
            )
            // The applied result goes into the title or description field. Its watcher then saves
            // it like a typed edit.
            AiSheets.show(this@WriterDetailsActivity, sheetTitle, prompt, applyLabel, {}) { result ->
                if (action == AiPrompts.Action.TITLES) edTitle.setText(result)
                else edDescription.setText(result)
            }
        }
    }

    /** A picked option's change to the project (the Java pickers' name for [updateProject]). */
    fun updateDraft(transform: (WriteProject) -> Any?) = updateProject(transform)
    fun updateDetails(transform: (WriteProject) -> Any?) = updateProject(transform)

    /** Applies [transform] (a change that answers the new project) and saves after a pause. */
    fun updateProject(transform: (WriteProject) -> Any?) {
        val current = project ?: return
        project = transform(current) as WriteProject
        dirty = true
        // Each change restarts the wait. A run of keystrokes with gaps shorter than 500 ms
        // produces one write, 500 ms after the last one.
        saveJob?.cancel()
        saveJob = lifecycleScope.launch {
            delay(500)
            persist()
        }
    }

    private suspend fun persist() {
        val toSave = project ?: return
        try {
            // The details of the snapshot taken above are laid onto the stored project.
            val apply = WriteProjectAction(toSave, 0)
            store.updateProject(toSave.projectId) { apply.invoke(it) as WriteProject }
            // Only a save of the very project we are holding clears the flag —
            // otherwise a stale snapshot can clear `dirty` while newer edits are
            // still unsaved, and the pause rescue then skips the write.
            if (project === toSave) dirty = false
        } catch (e: CancellationException) {
            throw e
        } catch (_: Exception) {
            // A failed persist must not crash the screen; the next edit retries.
        }
    }

    /** A debounced text field bound to one project field. */
    private fun bindField(
        field: EditText,
        layout: TextInputLayout,
        initial: String,
        write: WriteProject.(String) -> WriteProject
    ) {
        // The text is filled before the watcher is attached, so the initial value does not
        // schedule a save.
        field.setText(initial)
        field.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                layout.error = null
                val value = s?.toString().orEmpty()
                updateProject { it.write(value) }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })
    }

    private fun pickCategory() {
        PickerSheet.pick(
            this, StudioUi.getString(R.string.writer_field_category),
            { StudioApi.categories().map { PickerSheet.Option(it.id, it.name) } }, null
        ) { o ->
            updateProject {
                // Changing the category clears the subcategory, because a subcategory id belongs
                // to one category's list.
                it.copy(category = o.label, categoryId = o.id, categoryName = o.label,
                    subcategoryId = 0, subcategoryName = "")
            }
            edCategory.setText(o.label)
            // The field shows the pick hint, matching the subcategory that was just cleared.
            edSubcategory.setText(StudioUi.getString(R.string.writer_subcategory_pick_hint))
        }
    }

    private fun pickLanguage() {
        PickerSheet.pick(
            this, StudioUi.getString(R.string.writer_field_language),
            { StudioApi.languages().map { PickerSheet.Option(it.id, it.name) } }, null
        ) { o ->
            // The language code and id are stamped along with the name.
            updateProject {
                it.copy(
                    languageCode = AiPrompts.languageCodeOf(o.label).ifEmpty { it.languageCode },
                    languageId = o.id,
                    languageName = o.label
                )
            }
            edLang.setText(o.label)
        }
    }

    private fun pickSubcategory() {
        // The category id is read when the sheet opens. It is 0 when no project is loaded.
        val categoryId = project?.categoryId ?: 0
        PickerSheet.pick(
            this, StudioUi.getString(R.string.writer_field_subcategory),
            { StudioApi.subcategories(categoryId).map { PickerSheet.Option(it.id, it.name) } }, null
        ) { o ->
            updateProject {
                it.copy(subcategoryId = o.id, subcategoryName = o.label)
            }
            edSubcategory.setText(o.label)
        }
    }

    companion object {
        /**
         * This extra key carries the project id that onCreate loads.
         */
        const val EXTRA_PROJECT_ID = "write_project"
        const val REQUEST_CODE = 0

        /**
         * The chain is a trimmed name, then the trimmed category, then the fallback. For example,
         * a name of "  " with a category of "Poetry" gives "Poetry".
         */
        fun categoryLabel(p: WriteProject): String =
            p.categoryName.trim().ifEmpty { p.category.trim() }.ifEmpty { StudioUi.getString(R.string.writer_category_general_fallback) }

        fun languageLabel(p: WriteProject): String {
            val code = p.languageCode
            val name = p.languageName.trim()
            // The order is: a stored name, then the fallback when only an id is set, then the
            // label for the code, then the fallback.
            if (name.isNotEmpty()) return name
            // An id without a name: show the fallback rather than the raw number.
            if (p.languageId > 0) return StudioUi.getString(R.string.writer_language_fallback)
            return AiPrompts.languageLabel(code).takeIf { code.isNotBlank() }
                ?: StudioUi.getString(R.string.writer_language_fallback)
        }
    }
}
