package com.selnotra.notestore.studio.write

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.aiEbooks.epub.EpubThemes
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.utils.SystemBarsHelper
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar

import java.io.File
import java.text.DateFormat
import java.util.Date

import unnamed.ChapterMenuClickListener
import unnamed.StudioPageAdapter
import unnamed.TaggedListener
import unnamed.WriteProjectAction
import unnamed.WriterActionCallback
import unnamed.WriterProjectClickListener

class WriterProjectActivity : BaseActivity() {

    val viewModel by viewModels<WriterProjectViewModel>()

    /**
     * The header card (cover, title, author, resume writing, chapter count) of the first-commit
     * StudioPageAdapter kind 0, then the add-chapter button it lacks; rebuilt on every bind, and
     * left empty until a project is loaded.
     */
    internal val frontSection = SectionAdapter(1) { container ->
        StudioPageAdapter(this, 0).invoke(container)
        viewModel.currentProject() ?: return@SectionAdapter
        container.addView(makeActionButton(StudioUi.str(R.string.writer_new_chapter), android.R.drawable.ic_input_add) {}.apply {
            setOnClickListener(WriterProjectClickListener(this@WriterProjectActivity, 2))
        })
    }
    /**
     * Build EPUB, the AI panel, cover, theme, preview, the manuscript check, publish, share and
     * submissions: StudioPageAdapter kind 1.
     */
    internal val backSection = SectionAdapter(3) { container -> StudioPageAdapter(this, 1).invoke(container) }
    internal val chapterAdapter = ChapterAdapter()

    /** The cover studio's saved cover is stored on the project (first-commit TaggedListener). */
    private val coverLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result -> TaggedListener(this, 0).onActivityResult(result) }

    internal var reorderPending = false
    /**
     * Drag only, no swipe: the second flag is 0, so onSwiped never fires.
     */
    @JvmField internal val dragHelper = ItemTouchHelper(object : ItemTouchHelper.SimpleCallback(
        ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0
    ) {
        // Only chapter rows can be dragged; front and back sections return no movement flags.
        override fun getMovementFlags(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder
        ): Int = if (viewHolder is ChapterHolder) {
            makeMovementFlags(ItemTouchHelper.UP or ItemTouchHelper.DOWN, 0)
        } else 0

        // Moves are accepted only between two chapter rows with valid positions; section rows
        // never swap. Each step updates both the adapter list and projectLiveData so a rebind
        // mid-drag shows the new order.
        override fun onMove(
            recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder
        ): Boolean {
            val adapter = chapterAdapter
            if (viewHolder is ChapterHolder && target is ChapterHolder) {
                val from = viewHolder.bindingAdapterPosition
                val to = target.bindingAdapterPosition
                if (from >= 0 && to >= 0) {
                    var chapters = adapter.chapters
                    // A stale or equal position leaves the list unchanged, yet the move is still
                    // reported as handled.
                    if (from < chapters.size && to < chapters.size && from != to) {
                        val moved = ArrayList(chapters)
                        moved.add(to, moved.removeAt(from))
                        chapters = moved
                    }
                    adapter.chapters = chapters
                    adapter.notifyItemMoved(from, to)
                    // Keep the in-memory project in step; the order is saved when the drag ends.
                    val projectData = viewModel.projectLiveData
                    projectData.value = projectData.value?.copy(chapters = chapters)
                    return true
                }
            }
            return false
        }

        override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) = Unit

        // A drag start is recorded here so clearView knows a reorder must be saved; the lift
        // elevation is undone in clearView.
        override fun onSelectedChanged(viewHolder: RecyclerView.ViewHolder?, actionState: Int) {
            if (actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                reorderPending = true
                viewHolder?.itemView?.elevation = StudioUi.dpToPx(6, this@WriterProjectActivity).toFloat()
            }
        }

        // Runs when the drag ends or is cancelled; reorderPending ensures the persisted save
        // happens once per drag, not on every clearView.
        override fun clearView(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder) {
            super.clearView(recyclerView, viewHolder)
            viewHolder.itemView.elevation = 0f
            if (reorderPending) {
                reorderPending = false
                val model = viewModel
                val project = model.projectLiveData.value
                if (project != null) {
                    // onMove already reordered the in-memory project, so its chapter ids carry the
                    // dropped order; the saved project is rebuilt in that order, and ids no longer
                    // in the saved copy are skipped by mapNotNull.
                    val ids = project.chapters.map { it.chapterId }
                    model.applyChange { current ->
                        current.copy(chapters = ids.mapNotNull { id -> current.chapters.firstOrNull { it.chapterId == id } })
                    }
                }
                chapterAdapter.notifyDataSetChanged()
            }
        }
    })

    internal lateinit var toolbar: Toolbar
    internal lateinit var list: RecyclerView
    internal lateinit var state: StudioUi.StateView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_write_project)

        toolbar = findViewById(R.id.toolbarWriteProject)
        list = findViewById(R.id.recyclerChapters)
        state = StudioUi.StateView(findViewById(android.R.id.content))

        StudioUi.setupToolbar(this, toolbar, StudioUi.str(R.string.write_write_project_title)) {
            WriterActionCallback(this, 2).invoke()
        }
        list.layoutManager = LinearLayoutManager(this)
        list.adapter = ConcatAdapter(frontSection, chapterAdapter, backSection)
        // Zero change animation keeps the section rows from flickering when they are rebuilt on
        // each project update.
        list.itemAnimator?.changeDuration = 0
        dragHelper.attachToRecyclerView(list)

        // A missing id becomes empty and closes the screen below; observers are still registered
        // first.
        val projectId = intent.getStringExtra("write_project") ?: ""

        state.showLoading()
        viewModel.projectView.observe(this) { project -> renderProject(project) }
        // Submission states are shown in the back section; builds answer through their outcome.
        viewModel.chapterTextsView.observe(this) { states -> StudioPageAdapter(this, 4).invoke(states) }
        viewModel.outcome.observe(this) { event -> StudioPageAdapter(this, 6).invoke(event) }
        viewModel.busyView.observe(this) { busy ->
            if (busy == true) state.showLoading() else state.hide()
        }
        viewModel.outcomeView.observe(this) { removed -> if (removed != null) showUndo(removed) }

        if (projectId.isEmpty()) {
            finish()
        }

        toolbar.menu.clear()
        toolbar.menu.add(0, 1, 0, StudioUi.str(R.string.write_project_settings_title))
        toolbar.menu.add(0, 2, 1, StudioUi.str(R.string.write_delete_book))
        toolbar.overflowIcon?.mutate()?.setTint(getColor(R.color.text_primary))
        toolbar.setOnMenuItemClickListener { menuItem ->
            when (menuItem.itemId) {
                1 -> {
                    list.smoothScrollToPosition(0)
                    true
                }
                2 -> {
                    MaterialAlertDialogBuilder(this)
                        .setMessage(StudioUi.str(R.string.write_delete_book))
                        .setPositiveButton(android.R.string.ok) { _, _ ->
                            viewModel.deleteProject()
                            finish()
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                    true
                }

                else -> false
            }
        }
    }

    override fun onResume() {
        super.onResume()
        SystemBarsHelper.updateSystemBarIcons(this)
        // Reloads on every resume so edits made in the chapter editor show on return.
        val id = intent.getStringExtra("write_project")
        if (id != null) {
            viewModel.load(id)
        }
    }

    fun openChapterEditor(chapterId: String) {
        val project = viewModel.currentProject() ?: return
        startActivity(
            Intent(this, ChapterEditorActivity::class.java)
                .putExtra("write_project", project.projectId)
                .putExtra("write_chapter", chapterId)
        )
    }

    fun openChapter(chapterId: String) = openChapterEditor(chapterId)

    fun openCoverStudio() {
        val project = viewModel.currentProject() ?: return
        val projectId = project.projectId
        // A timestamped name gives each cover session a fresh file, e.g. cover_1700000000000.jpg.
        val coverFile = File(viewModel.store.projectDir(projectId), "cover_${System.currentTimeMillis()}.jpg")
        val prompt = AiPrompts.prompt(project)
        val intent = CoverStudioActivity.newIntent(
            this,
            project.title,
            project.subtitle,
            project.author,
            coverFile.absolutePath,
            project.coverDesign,
            viewModel.store.projectDir(projectId),
            if (prompt.isBlank()) project.category else prompt,
            project.description,
            project.tags
        )
        coverLauncher.launch(intent)
    }

    fun makeActionButton(text: String, iconRes: Int, onClick: () -> Unit): MaterialButton {
        val button = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonStyle)
        button.text = text
        button.isAllCaps = false
        button.setTextColor(button.context.getColor(R.color.studio_on_accent))
        button.backgroundTintList = ColorStateList.valueOf(button.context.getColor(R.color.studio_accent))
        button.cornerRadius = StudioUi.dpToPx(14, button.context)
        button.setIconResource(iconRes)
        button.iconTint = ColorStateList.valueOf(button.context.getColor(R.color.studio_on_accent))
        button.iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
        button.insetTop = 0
        button.insetBottom = 0
        button.setOnClickListener { onClick() }
        return button
    }

    /** The action buttons of the project sheets are the same as [makeActionButton]'s. */
    fun createActionButton(text: String, iconRes: Int, onClick: () -> Unit): MaterialButton =
        makeActionButton(text, iconRes, onClick)

    /** Changing the cover opens the cover studio on this project. */
    fun showChangeCoverSheet() = openCoverStudio()

    fun showThemePicker() = pickTheme()

    /** The AI settings of a book (style, focus, synopsis) are edited on its details screen. */
    fun showAiAssistPanel(project: WriteProject) {
        startActivity(
            Intent(this, WriterDetailsActivity::class.java)
                .putExtra(WriterDetailsActivity.EXTRA_PROJECT_ID, project.projectId)
        )
    }

    /** Builds the EPUB and saves/shares it (the view model's export). */
    fun buildEpubFlow() = viewModel.build(false)

    fun startEpubExport() = viewModel.build(false)

    /** Publishing builds the EPUB and opens the publish wizard on a new draft. */
    fun showPublishSheet() = viewModel.build(true)

    fun previewEpubFlow() {
        val project = viewModel.currentProject() ?: return
        viewModel.preview(project)
    }

    fun updateProject(block: (WriteProject) -> WriteProject) = viewModel.applyChange(block)

    fun pickTheme() {
        val themes = ArrayList(EpubThemes.themes.map { it.id })
        PickerSheet.show(this, {
            themes.mapIndexed { index, themeId -> PickerSheet.Option(index, themeLabel(themeId)) }
        }) { index -> viewModel.setTheme(themes[index]) }
    }

    private fun renderProject(project: WriteProject?) {
        if (project == null) return
        toolbar.title = project.title
        chapterAdapter.chapters = project.chapters
        chapterAdapter.notifyDataSetChanged()
        frontSection.notifyDataSetChanged()
        backSection.notifyDataSetChanged()
        state.hide()
    }

    /**
     * The removal stays undoable while the snackbar shows; its dismissal decides whether it is
     * purged.
     */
    fun showUndo(removed: WriterProjectViewModel.Removed) {
        val bar = Snackbar.make(list, StudioUi.str(R.string.write_undo_done_snackbar), Snackbar.LENGTH_LONG)
            .setAction(StudioUi.str(R.string.write_undo_action)) { viewModel.restore(removed) }
        bar.addCallback(UndoDismissCallback(this, removed))
        bar.show()
    }

    internal inner class ChapterAdapter : RecyclerView.Adapter<ChapterHolder>() {
        var chapters: List<ChapterMeta> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ChapterHolder {
            val view = LayoutInflater.from(parent.context).inflate(R.layout.item_chapter, parent, false)
            return ChapterHolder(view)
        }

        override fun onBindViewHolder(holder: ChapterHolder, position: Int) {
            val chapter = chapters[position]
            val number = position + 1
            holder.numberText.text = number.toString()
            val name = if (chapter.chapterTitle.isBlank()) {
                StudioUi.format(R.string.write_draft_fallback_title, number)
            } else chapter.chapterTitle
            holder.titleText.text = name
            val edited = chapter.updatedAt
            // Chapters under 400 words show progress toward 400; longer ones show the count alone.
            // The edit date is appended only when updatedAt is positive.
            val progress = if (chapter.wordCount < 400) {
                StudioUi.format(R.string.write_words_progress, WriteUi.formatNumber(chapter.wordCount), WriteUi.formatNumber(400))
            } else {
                StudioUi.format(R.string.write_words_done, WriteUi.formatNumber(chapter.wordCount))
            } + if (edited > 0L) " · " + DateFormat.getDateInstance(DateFormat.MEDIUM).format(Date(edited)) else ""
            holder.metaText.text = progress
            holder.editButton.setOnClickListener(ChapterMenuClickListener(this@WriterProjectActivity, chapter, 0))
            holder.deleteButton.setOnClickListener(ChapterMenuClickListener(this@WriterProjectActivity, chapter, 1))
            // Returning false lets the touch continue to the view after startDrag begins the drag
            // from the handle.
            holder.dragHandle.setOnTouchListener(ChapterDragTouchListener(this@WriterProjectActivity, holder))
        }

        override fun getItemCount(): Int = chapters.size

        /**
         * View type 2 differs from the section types 1 and 3, so ConcatAdapter never mixes holders
         * between chapters and sections.
         */
        override fun getItemViewType(position: Int): Int = 2
    }

    internal inner class ChapterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val numberText: TextView = itemView.findViewById(R.id.textChapterNumber)
        val titleText: TextView = itemView.findViewById(R.id.textChapterTitle)
        val metaText: TextView = itemView.findViewById(R.id.textChapterMeta)
        val dragHandle: View = itemView.findViewById(R.id.buttonDragHandle)
        val editButton: View = itemView.findViewById(R.id.buttonEditChapter)
        val deleteButton: View = itemView.findViewById(R.id.buttonDeleteChapter)
    }

    /**
     * One-row adapter whose content comes from binder; layoutResId serves only as a distinct view
     * type.
     */
    internal inner class SectionAdapter(
        private val layoutResId: Int,
        private val binder: (LinearLayout) -> Unit
    ) : RecyclerView.Adapter<SectionHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SectionHolder {
            val container = LinearLayout(parent.context).apply {
                orientation = LinearLayout.VERTICAL
                layoutParams = RecyclerView.LayoutParams(
                    RecyclerView.LayoutParams.MATCH_PARENT,
                    RecyclerView.LayoutParams.WRAP_CONTENT
                )
            }
            return SectionHolder(container)
        }

        override fun onBindViewHolder(holder: SectionHolder, position: Int) {
            binder(holder.container)
        }

        override fun getItemCount(): Int = 1

        override fun getItemViewType(position: Int): Int = layoutResId
    }

    internal class SectionHolder(val container: LinearLayout) : RecyclerView.ViewHolder(container)

    companion object {
        /** Turns manuscript issues into display lines; short-chapter issues are merged into one line. */
        @JvmStatic fun buildIssueMessages(issues: List<ManuscriptCheck.Issue>, project: WriteProject): ArrayList<Pair<String, Boolean>> {
            val shortForm = project.shortForm
            val lines = ArrayList<Pair<String, Boolean>>()
            val shortChapters = issues.filter { it.code == ManuscriptCheck.Code.SHORT_CHAPTER }
            var shortReported = false
            for (issue in issues) {
                val code = issue.code
                val index = issue.chapterIndex
                if (code == ManuscriptCheck.Code.SHORT_CHAPTER) {
                    if (!shortReported) {
                        val text = if (shortChapters.size == 1) {
                            StudioUi.format(R.string.writer_check_chapter_short, chapterLabel(project, shortChapters[0].chapterIndex), 400)
                        } else {
                            val names = shortChapters.take(3).joinToString(", ") { chapterLabel(project, it.chapterIndex) }
                            val more = if (shortChapters.size > 3) {
                                " " + StudioUi.format(R.string.writer_more_chapters, shortChapters.size - 3)
                            } else ""
                            StudioUi.format(R.string.writer_check_chapters_short, shortChapters.size, if (shortForm) 200 else 400, names + more)
                        }
                        lines.add(Pair(text, true))
                        shortReported = true
                    }
                    continue
                }
                // Branches follow the enum declaration order of ManuscriptCheck.Code, so reordering
                // that enum changes which message each issue shows.
                val text = when (code.ordinal) {
                    0 -> StudioUi.str(R.string.writer_check_no_title)
                    1 -> StudioUi.str(R.string.writer_check_no_cover)
                    2 -> StudioUi.str(R.string.writer_check_no_author)
                    3 -> StudioUi.str(R.string.writer_check_no_description)
                    4 -> StudioUi.format(R.string.writer_check_few_chapters, if (shortForm) 1 else 10, project.chapters.size)
                    5 -> ""
                    6 -> StudioUi.format(R.string.writer_check_few_words, if (shortForm) 1000 else 5000)
                    7 -> StudioUi.format(R.string.writer_check_chapter_untitled, WriteProjectAction(project, 1).invoke(issue) as String)
                    8 -> StudioUi.format(R.string.writer_check_chapter_empty, WriteProjectAction(project, 1).invoke(issue) as String)
                    9 -> StudioUi.str(R.string.writer_check_no_category)
                    10 -> StudioUi.str(R.string.writer_check_no_language)
                    else -> throw NoWhenBranchMatchedException()
                }
                lines.add(Pair(text, issue.blocking))
            }
            return lines
        }

        /**
         * Falls back to the numbered draft title when the index is out of range or the title is blank;
         * index 0 is shown as 1.
         */
        @JvmStatic fun chapterLabel(project: WriteProject, index: Int): String {
            val meta = project.chapters.getOrNull(index)
            if (meta != null) {
                val chapterTitle = meta.chapterTitle.takeUnless { it.isBlank() }
                if (chapterTitle != null) return chapterTitle
            }
            return StudioUi.format(R.string.write_draft_fallback_title, index + 1)
        }

        @JvmStatic fun themeLabel(themeId: String): String {
            // An empty theme id is treated as "classic"; the id returned by EpubThemes.byId selects
            // the label.
            val id = EpubThemes.findTheme(if (themeId.isEmpty()) "classic" else themeId).id
            val labelRes = when (id) {
                "elegant" -> R.string.writer_theme_elegant
                "modern" -> R.string.writer_theme_modern
                "kids" -> R.string.writer_theme_kids
                "minimal" -> R.string.writer_theme_minimal
                "technical" -> R.string.writer_theme_technical
                else -> R.string.writer_theme_classic
            }
            return StudioUi.str(labelRes)
        }

        /** The label of the chapter with [chapterId], as [chapterLabel] shows it. */
        @JvmStatic fun chapterTitle(project: WriteProject, chapterId: String): String =
            chapterLabel(project, project.chapters.indexOfFirst { it.chapterId == chapterId })

        /** The theme picker's options: the themes of [themeIds] by their labels, in list order. */
        @JvmStatic fun themeOptions(themeIds: List<String>): suspend () -> List<PickerSheet.Option> = {
            themeIds.mapIndexed { index, themeId -> PickerSheet.Option(index, themeLabel(themeId)) }
        }

        const val NO_OP_CODE = -1
        const val INITIAL_STATE = 0

        fun newIntent(context: Context, projectId: String): Intent =
            Intent(context, WriterProjectActivity::class.java).putExtra("write_project", projectId)

        fun createIntent(context: Context, projectId: String): Intent = newIntent(context, projectId)
    }
}
