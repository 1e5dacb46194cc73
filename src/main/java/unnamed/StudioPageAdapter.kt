package unnamed

import android.content.Intent
import android.content.res.ColorStateList
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.FileProvider
import androidx.core.content.res.ResourcesCompat
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.BookState
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.ui.ShelfChoice
import com.selnotra.notestore.studio.ui.StudioUi
import com.selnotra.notestore.studio.write.AiPrompts
import com.selnotra.notestore.studio.write.ChapterMeta
import com.selnotra.notestore.studio.write.ManuscriptCheck
import com.selnotra.notestore.studio.write.TextStats
import com.selnotra.notestore.studio.write.UndoDismissCallback
import com.selnotra.notestore.studio.write.WriteUi
import com.selnotra.notestore.studio.write.WriterProjectActivity
import com.selnotra.notestore.studio.write.WriterProjectViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.snackbar.Snackbar
import java.text.DateFormat
import java.util.Date

/**
 * One function object serves several callbacks of the writer screen, and kind picks which one. 0
 * and 1 rebuild the two section sheets, 2 shows the undo snackbar for a removed chapter, 3 opens a
 * chapter, 4 refreshes the back section, 5 toggles loading, and any other value handles a one-shot
 * outcome. The argument's type depends on kind, so each branch casts it, and a wrong pairing
 * throws ClassCastException.
 */
class StudioPageAdapter(val activity: WriterProjectActivity, val kind: Byte) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        return when (kind.toInt()) {
            0 -> {
                val editSheet = p1 as LinearLayout
                // The sheet is cleared on every call, so repeated rebuilds replace the old views
                // instead of stacking them. If no project is loaded, the sheet is left empty.
                editSheet.removeAllViews()
                val project = activity.viewModel.currentProject
                if (project != null) with(activity) {
                    val projectSubtitleText = project.subtitle
                    val projectemostDrafts = project.chapters
                    val projectetargetWords = project.targetWords

                    val header = StudioUi.addCard(editSheet, true)
                    val headerRowNode = LinearLayout(this).apply { orientation = LinearLayout.HORIZONTAL }
                    val coverViewNode = ShapeableImageView(this).apply {
                        scaleType = ImageView.ScaleType.CENTER_CROP
                        shapeAppearanceModel = shapeAppearanceModel.toBuilder()
                            .setAllCornerSizes(StudioUi.dpToPx(6, context).toFloat()).build()
                        contentDescription = StudioUi.string(R.string.writer_project_cover_edit)
                        setOnClickListener { showChangeCoverSheet() }
                    }
                    headerRowNode.addView(
                        coverViewNode,
                        LinearLayout.LayoutParams(
                            StudioUi.dpToPx(76, this),
                            StudioUi.dpToPx(112, this)
                        )
                    )
                    // The cover is loaded at the same 76 by 112 dp size as the view's layout
                    // params, so the decoded image matches its box.
                    WriteUi.loadCover(coverViewNode, project.coverPath, StudioUi.dpToPx(76, this), StudioUi.dpToPx(112, this))
                    val headerTextNode = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
                    StudioUi.addTextView(
                        headerTextNode,
                        project.trimmedTitle().ifBlank { StudioUi.string(R.string.writer_project_untitled) },
                        false, 18f, true
                    )
                    if (projectSubtitleText.isNotBlank()) {
                        StudioUi.addTextView(
                            headerTextNode,
                            projectSubtitleText,
                            sizeSp = 13f
                        )
                    }
                    StudioUi.addTextView(
                        headerTextNode,
                        project.author.ifBlank { StudioUi.string(R.string.writer_author_default) },
                        sizeSp = 13f
                    )

                    // The metrics line joins word count, page count and reading time with " · ".
                    // All three come from the same total word count.
                    val metricParts = buildList {
                        add(
                            StudioUi.formatString(
                                R.string.studio_metric_words,
                                WriteUi.formatNumber(project.totalWords())
                            )
                        )
                        val pages = TextStats.pageCount(project.totalWords())
                        add(
                            resources.getQuantityString(
                                R.plurals.studio_page_count,
                                pages,
                                pages
                            )
                        )
                        add(
                            StudioUi.formatString(
                                R.string.studio_metric_read_time,
                                TextStats.readMinutes(project.totalWords())
                            )
                        )
                    }
                    StudioUi.addTextView(
                        headerTextNode,
                        metricParts.joinToString(" · "),
                        sizeSp = 12f
                    ).apply { setPadding(0, StudioUi.dpToPx(6, activity), 0, 0) }
                    headerRowNode.addView(
                        headerTextNode,
                        LinearLayout.LayoutParams(
                            0,
                            ViewGroup.LayoutParams.WRAP_CONTENT,
                            1f
                        ).apply { marginStart = StudioUi.dpToPx(14, activity) }
                    )
                    header.addView(headerRowNode)

                    val progressIndicatorNode =
                        LinearProgressIndicator(this).apply {
                            // With max at 100, the percentage from TextStats is used directly as
                            // the progress value. The same percentage appears in the text below
                            // the bar.
                            max = 100
                            setIndicatorColor(context.getColor(R.color.writer_copper))
                            setTrackColor(context.getColor(R.color.writer_line))
                            trackCornerRadius = StudioUi.dpToPx(4, context)
                            trackThickness = StudioUi.dpToPx(6, context)
                            setProgressCompat(
                                TextStats.progressPercent(
                                    project.totalWords(),
                                    projectetargetWords
                                ), false
                            )
                        }
                    header.addView(
                        progressIndicatorNode,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        ).apply { topMargin = StudioUi.dpToPx(14, activity) })
                    StudioUi.addTextView(
                        header,
                        StudioUi.formatString(
                            R.string.studio_progress,
                            TextStats.progressPercent(
                                project.totalWords(),
                                projectetargetWords
                            ),
                            WriteUi.formatNumber(projectetargetWords)
                        ),
                        sizeSp = 12f
                    ).apply { setPadding(0, StudioUi.dpToPx(6, activity), 0, 0) }
                    // "Resume writing" opens the chapter last worked in, or the first chapter.
                    val resumeChapter = project.findChapter(project.lastChapterId)
                        ?: projectemostDrafts.firstOrNull()
                    // The resume button is added only when a chapter exists. A project with no
                    // chapters gets no button and shows the empty label further down.
                    resumeChapter?.let { chapter ->
                        val resumeButton = createActionButton(
                            StudioUi.string(R.string.studio_resume_writing),
                            R.drawable.ic_cyoa_play
                        ) { openChapterEditor(chapter.chapterId) }
                        header.addView(
                            resumeButton,
                            LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                StudioUi.dpToPx(48, this)
                            ).apply { topMargin = StudioUi.dpToPx(14, activity) })
                    }

                    StudioUi.addNoteLine(
                        editSheet,
                        StudioUi.formatString(R.string.writer_section_chapters, projectemostDrafts.size)
                    )
                    if (projectemostDrafts.isEmpty()) {
                        StudioUi.addTextView(editSheet, StudioUi.string(R.string.writer_chapter_empty))
                            .setPadding(
                                StudioUi.dpToPx(20, this),
                                0,
                                StudioUi.dpToPx(20, this),
                                StudioUi.dpToPx(8, this)
                            )
                    }
                }
                Unit
            }
            1 -> {
                // This sheet is rebuilt from scratch just like sheet 0, and it shows nothing when
                // no project is loaded.
                val editSheet = p1 as LinearLayout
                editSheet.removeAllViews()
                val project = activity.viewModel.currentProject
                if (project != null) with(activity) {
                    val projectsetting = project.story
                    val oplacesubmitSettings = project.submissions

                    val buildButton = MaterialButton(
                        this,
                        null,
                        com.google.android.material.R.attr.materialButtonOutlinedStyle
                    ).apply {
                        text = StudioUi.string(R.string.studio_build_epub)
                        isAllCaps = false
                        setTextColor(context.getColor(R.color.writer_ink))
                        strokeColor = ColorStateList.valueOf(
                            context.getColor(R.color.writer_line)
                        )
                        setIconResource(R.drawable.ic_cyoa_export)
                        iconTint =
                            ColorStateList.valueOf(context.getColor(R.color.writer_copper))
                        iconGravity = MaterialButton.ICON_GRAVITY_TEXT_START
                        cornerRadius = StudioUi.dpToPx(14, context)
                        insetTop = 0
                        insetBottom = 0
                        setOnClickListener { buildEpubFlow() }
                    }
                    editSheet.addView(
                        buildButton, LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            StudioUi.dpToPx(48, this)
                        ).apply {
                            setMargins(
                                StudioUi.dpToPx(16, activity),
                                StudioUi.dpToPx(12, activity),
                                StudioUi.dpToPx(16, activity),
                                0
                            )
                        })
                    StudioUi.addNoteLine(editSheet, StudioUi.string(R.string.studio_build_epub_hint))

                    val styleCard = StudioUi.addCard(editSheet, false)
                    styleCard.addView(
                        StudioUi.inflateActionRow(
                            styleCard, R.drawable.ic_cyoa_edit,
                            StudioUi.string(R.string.studio_ai_panel_title),
                            listOf(
                                AiPrompts.styleSummary(project),
                                AiPrompts.focusSummary(project),
                                if (project.description.isBlank()) StudioUi.string(R.string.studio_ai_no_synopsis) else ""
                            )
                                .filter { it.isNotBlank() }.joinToString(" · "),
                            R.color.writer_copper, R.color.writer_muted
                        ) {
                            showAiAssistPanel(
                                project
                            )
                        }
                    )
                    // A blank view goes between each pair of action rows in the card.
                    styleCard.addView(StudioUi.inflateBlankView(styleCard))

                    styleCard.addView(
                        StudioUi.inflateActionRow(
                            styleCard, R.drawable.ic_cyoa_image,
                            StudioUi.string(R.string.writer_project_cover_edit),
                            StudioUi.string(
                                if (project.coverPath.isBlank()) R.string.writer_project_cover_change
                                else R.string.writer_project_cover_edit_hint
                            ),
                            R.color.writer_copper, R.color.writer_muted
                        ) { showChangeCoverSheet() })
                    styleCard.addView(StudioUi.inflateBlankView(styleCard))
                    styleCard.addView(
                        StudioUi.inflateActionRow(
                            styleCard, R.drawable.ic_cyoa_style,
                            StudioUi.string(R.string.studio_export_theme),
                            WriterProjectActivity.themeLabel(project.themeId),
                            R.color.writer_copper, R.color.writer_muted
                        ) { showThemePicker() })
                    styleCard.addView(StudioUi.inflateBlankView(styleCard))
                    styleCard.addView(
                        StudioUi.inflateActionRow(
                            styleCard, R.drawable.ic_cyoa_preview,
                            StudioUi.string(R.string.studio_export_preview),
                            StudioUi.string(R.string.studio_export_preview_hint),
                            R.color.writer_copper, R.color.writer_muted
                        ) { previewEpubFlow() })

                    // Publishing: shelf mode, manuscript check and publish actions.
                    StudioUi.addNoteLine(editSheet, StudioUi.string(R.string.studio_publish_section))
                    val publishCard = StudioUi.addCard(editSheet, true)
                    val shelfChoices = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL }
                    publishCard.addView(shelfChoices)

                    // Shelf double-choice composer (presentation in ShelfChoice).
                    val onModeChosen: (Boolean) -> Unit = { chosen ->
                        if (chosen != projectsetting) updateProject { it.copy(story = chosen) }
                    }
                    val choiceContext = shelfChoices.context
                    // The choice container is cleared before its two options are added. The
                    // interactive option is selected when story is false, and the linear option
                    // when story is true.
                    shelfChoices.removeAllViews()
                    shelfChoices.addView(
                        ShelfChoice.createChoice(
                            choiceContext,
                            choiceContext.getString(R.string.studio_shelf_choice_interactive),
                            choiceContext.getString(R.string.studio_shelf_interactive_hint),
                            !projectsetting
                        ) { onModeChosen(false) },
                        ShelfChoice.choiceLayoutParams(choiceContext)
                    )
                    shelfChoices.addView(
                        ShelfChoice.createChoice(
                            choiceContext,
                            choiceContext.getString(R.string.studio_shelf_choice_linear),
                            choiceContext.getString(R.string.studio_shelf_linear_hint),
                            projectsetting
                        ) { onModeChosen(true) },
                        ShelfChoice.choiceLayoutParams(choiceContext)
                    )

                    // Manuscript health check — surfaces what stops publish.
                    val issueList = ManuscriptCheck.check(project, null)

                    if (issueList.isEmpty()) {
                        StudioUi.addTextView(publishCard, StudioUi.string(R.string.studio_manuscript_ok), false)
                    } else {
                        // The story checklist and the regular checklist are filled with different
                        // thresholds.
                        StudioUi.addTextView(
                            publishCard,
                            if (projectsetting) StudioUi.formatString(
                                R.string.studio_manuscript_story_checklist,
                                if (projectsetting) 1 else 10,
                                if (projectsetting) 1000 else 5000
                            ) else StudioUi.formatString(
                                R.string.studio_manuscript_checklist,
                                10,
                                400
                            ),
                            sizeSp = 13f
                        ).setPadding(0, 0, 0, StudioUi.dpToPx(6, this))
                        for ((message, blocking) in WriterProjectActivity.buildIssueMessages(
                            issueList,
                            project
                        )) {
                            // Blocking issues are drawn in red, and the blocking flag is also
                            // inverted into the text view's boolean argument.
                            val line = StudioUi.addTextView(publishCard, "• $message", !blocking, 13f)
                            if (blocking) line.setTextColor(getColor(R.color.writer_red))
                        }
                    }
                    StudioUi.addTextView(publishCard, StudioUi.string(R.string.studio_publish_hint), sizeSp = 12f)
                        .setPadding(0, StudioUi.dpToPx(8, this), 0, 0)

                    val publishBtn = createActionButton(
                        StudioUi.string(R.string.studio_publish_cta),
                        R.drawable.ic_cyoa_publish
                    ) { showPublishSheet() }
                    publishCard.addView(
                        publishBtn,
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            StudioUi.dpToPx(48, this)
                        ).apply { topMargin = StudioUi.dpToPx(14, activity) })

                    publishCard.addView(
                        MaterialButton(
                            this, null,
                            com.google.android.material.R.attr.materialButtonOutlinedStyle
                        ).apply {
                            text = StudioUi.string(R.string.studio_share_epub)
                            isAllCaps = false
                            setTextColor(context.getColor(R.color.writer_ink))
                            strokeColor =
                                ColorStateList.valueOf(context.getColor(R.color.writer_line))
                            cornerRadius = StudioUi.dpToPx(14, context)
                            insetTop = 0; insetBottom = 0
                            setOnClickListener { startEpubExport() }
                        },
                        LinearLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            StudioUi.dpToPx(48, this)
                        ).apply { topMargin = StudioUi.dpToPx(8, activity) }
                    )

                    if (oplacesubmitSettings.isNotEmpty()) {
                        StudioUi.addNoteLine(editSheet, StudioUi.string(R.string.studio_submissions_section))
                        val subsCard = StudioUi.addCard(editSheet, false)
                        // Submission states come from the view model's current map, keyed by
                        // submission id. Before any value arrives, an empty map is used, so every
                        // row reads as pending.
                        val oplacebooks: Map<String, BookState> =
                            viewModel.chapterTextsView.value ?: emptyMap()
                        // At most five submissions are shown, in list order.
                        for ((i, submission) in oplacesubmitSettings.take(5).withIndex()) {
                            if (i > 0) subsCard.addView(StudioUi.inflateBlankView(subsCard))
                            val state = oplacebooks[submission.id]
                            val statusPbl =
                                when (state) {
                                    // A missing state means pending. States without their own
                                    // label fall under "in review".
                                    null -> StudioUi.string(R.string.studio_submission_pending)
                                    BookState.APPROVED -> StudioUi.string(R.string.studio_submission_approved)
                                    BookState.REJECTED -> StudioUi.string(R.string.studio_submission_rejected)
                                    BookState.PUBLISHED -> StudioUi.string(R.string.studio_submission_published)
                                    else -> StudioUi.string(R.string.studio_submission_in_review)
                                }
                            // Only approved and rejected get their own colours. Every other state,
                            // including pending and published, uses amber.
                            val (stateCol, stateBg) =
                                when (state) {
                                    BookState.APPROVED -> R.color.writer_teal to R.color.writer_teal_soft
                                    BookState.REJECTED -> R.color.writer_red to R.color.writer_red_soft
                                    else -> R.color.writer_amber to R.color.writer_amber_soft
                                }
                            subsCard.addView(
                                StudioUi.inflateActionRow(
                                    subsCard, R.drawable.ic_cyoa_state,
                                    "#${submission.id} · $statusPbl",
                                    "${submission.title} · ${
                                        DateFormat.getDateInstance(DateFormat.MEDIUM).format(
                                            Date(submission.submittedAt)
                                        )
                                    }",
                                    stateCol, stateBg, null
                                )
                            )
                        }
                    }
                    // Bottom spacer
                    editSheet.addView(
                        View(this),
                        LinearLayout.LayoutParams(1, StudioUi.dpToPx(24, this))
                    )
                }
                Unit
            }
            2 -> {
                val removed = p1 as WriterProjectViewModel.Removed
                with(activity) {
                    Snackbar.make(
                        list,
                        StudioUi.formatString(R.string.writer_chapter_deleted, removed.meta.chapterTitle),
                        Snackbar.LENGTH_LONG
                    )
                        .setAction(StudioUi.string(R.string.action_undo)) { viewModel.restore(removed) }
                        .setActionTextColor(getColor(R.color.writer_copper))
                        .apply { addCallback(UndoDismissCallback(activity, removed)) }
                        .show()
                }
                Unit
            }
            3 -> {
                val meta = p1 as ChapterMeta
                with(activity) { openChapterEditor(meta.chapterId) }
                Unit
            }
            4 -> {
                // Only the first item of the back section is refreshed, and the rest of its list
                // is untouched.
                with(activity) { backSection.notifyItemChanged(0) }
                Unit
            }
            5 -> {
                // A non-null value starts the loading state, and null ends it. Only null versus
                // non-null matters here, not the number itself.
                val chapterWordcounts = p1 as Int?
                if (chapterWordcounts != null) with(activity) { state.showLoading() }
                else with(activity) {
                    // When loading ends and there is no project, the state view stays as it is
                    // rather than being hidden over an empty screen.
                    if (viewModel.currentProject == null) return Unit
                    state.hide()
                }
                Unit
            }
            else -> {
                // Any kind outside 0 to 5 lands here, so this branch assumes the argument is an
                // outcome event. Passing anything else throws at this cast.
                val consumed = p1 as Event<WriterProjectViewModel.Outcome>
                // The outcome is read through consume(), and a null result is skipped. An event
                // that has already been handled is therefore not acted on a second time, for
                // example when the observer fires again.
                val outcome = consumed.consume()
                if (outcome != null) with(activity) {
                    when (outcome) {
                        is WriterProjectViewModel.Outcome.OpenWizard ->
                            startActivity(PublishWizardActivity.newIntent(this, outcome.draftId))

                        is WriterProjectViewModel.Outcome.Exported -> {
                            // The success toast appears only when a saved name is present. The
                            // share sheet is attempted either way.
                            outcome.savedName?.let { name ->
                                StudioUi.showToast(this, StudioUi.formatString(R.string.studio_export_success, name))
                            }
                            val share = outcome.shareFile
                            // Building the share URI or starting the chooser can throw. For
                            // example, getUriForFile throws IllegalArgumentException when the file
                            // is outside the provider's configured paths. Any failure becomes a
                            // toast instead of a crash.
                            runCatching {
                                // This authority string has to match the FileProvider declared in
                                // the manifest, or getUriForFile fails and the failure toast is
                                // shown.
                                val uri = FileProvider.getUriForFile(
                                    this, "com.selnotra.notestore.provider", share
                                )
                                val send = Intent(Intent.ACTION_SEND)
                                    .setType("application/epub+zip")
                                    .putExtra(Intent.EXTRA_STREAM, uri)
                                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                startActivity(
                                    Intent.createChooser(
                                        send,
                                        StudioUi.string(R.string.studio_share_epub)
                                    )
                                )
                            }.onFailure { StudioUi.showToast(this, StudioUi.string(R.string.studio_export_failed)) }
                        }

                        is WriterProjectViewModel.Outcome.Preview -> {
                            val dialog = BottomSheetDialog(this, R.style.Theme_NoteStore_BottomSheet)
                            val preview = WebView(this).apply {
                                settings.javaScriptEnabled = false
                                settings.allowFileAccess = true
                                // The preview HTML is loaded with the asset folder as its base
                                // URL, so relative references in the markup resolve against the
                                // app's bundled assets.
                                loadDataWithBaseURL(
                                    "file:///android_asset/", outcome.html,
                                    "text/html", "UTF-8", null
                                )
                            }
                            dialog.setContentView(
                                LinearLayout(this).apply {
                                    orientation = LinearLayout.VERTICAL
                                    addView(TextView(activity).apply {
                                        text = StudioUi.string(R.string.studio_export_preview)
                                        textSize = 16f
                                        setTextColor(context.getColor(R.color.writer_ink))
                                        typeface = ResourcesCompat.getFont(
                                            context, R.font.inter_semibold
                                        )
                                        setPadding(
                                            StudioUi.dpToPx(20, context), StudioUi.dpToPx(16, context),
                                            StudioUi.dpToPx(20, context), StudioUi.dpToPx(8, context)
                                        )
                                    })
                                    addView(
                                        preview,
                                        LinearLayout.LayoutParams(
                                            ViewGroup.LayoutParams.MATCH_PARENT,
                                            (activity.resources.displayMetrics.heightPixels * 0.75f).toInt()
                                        )
                                    )
                                }
                            )
                            // The sheet opens fully expanded so the fixed-height preview is not
                            // cut off by the collapsed peek height.
                            dialog.behavior.state = BottomSheetBehavior.STATE_EXPANDED
                            dialog.behavior.isDraggable = false
                            // The WebView is destroyed when the sheet is dismissed, so it does not
                            // outlive the dialog.
                            dialog.setOnDismissListener { preview.destroy() }
                            dialog.show()
                        }

                        is WriterProjectViewModel.Outcome.Blocked -> {
                            // Blocking issues are listed only while a project is loaded. With no
                            // current project, the blocked outcome shows nothing.
                            val project = viewModel.currentProject
                            if (project != null) {
                                val detail = WriterProjectActivity.buildIssueMessages(outcome.issues, project)
                                    .joinToString("\n") { "• ${it.first}" }
                                StudioUi.showConfirmDialog(
                                    this,
                                    StudioUi.string(R.string.studio_publish_blocked_title),
                                    detail,
                                    StudioUi.string(R.string.action_ok),
                                    false
                                ) {}
                            }
                        }

                        WriterProjectViewModel.Outcome.Error ->
                            StudioUi.showToast(this, StudioUi.string(R.string.writer_project_error))

                        is WriterProjectViewModel.Outcome.BuildFailed ->
                            StudioUi.showToast(
                                this,
                                StudioUi.formatString(
                                    R.string.studio_build_failed,
                                    outcome.problems.joinToString { it.toString() }
                                )
                            )
                    }
                }
                Unit
            }
        }
    }
}
