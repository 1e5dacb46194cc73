/*
 * Runs the publish wizard screen over the draft held by PublishWizardViewModel. Every redraw goes
 * through renderStep, which clears the content and rebuilds the form for viewModel.wizardStep, so
 * no view outlives its step. Buttons and pickers forward to shared listener and callback classes,
 * told apart by a number. The draft is saved when the user moves forward, leaves or the screen
 * pauses. Once the draft has a submittedAt time, its upload work is observed once per draft id,
 * and each WorkInfo is drawn into the review step's progress views.
 */
package com.selnotra.notestore.studio.publish

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.text.InputType
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.work.WorkInfo
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.github.jaltelio.cropper.CropImage
import com.github.jaltelio.cropper.CropImageView
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.io.File
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import unnamed.PublishWizardClickListener
import unnamed.PublishWizardObserver

/**
 * Publishes a book in four steps: the book file (and an optional sample), the details, the cover
 * and price, then a review that submits the book and shows its upload.
 */
class PublishWizardActivity : StudioScrollActivity() {

    companion object {
        const val H = 0
        const val FIRST_INDEX = 0
        const val FLAGS = 0
        const val DEFAULT_FLAG = 0
        const val INITIAL_STATE = 0
        /**
         * Steps run from 0 to 3; renderStep and advanceStep clamp to this, and the last index is
         * the review step.
         */
        const val STEP_COUNT = 4
        const val REQUEST_CODE = 0
        /**
         * Carries the id of the draft to reopen; without it, start receives null.
         */
        private const val EXTRA_DRAFT = "publish_draft_id"

        /**
         * A null draftId adds no extra at all.
         */
        @JvmStatic
        fun createIntent(context: Context, draftId: String?): Intent =
            Intent(context, PublishWizardActivity::class.java).apply { if (draftId != null) putExtra(EXTRA_DRAFT, draftId) }

        /**
         * Gives the same intent as createIntent.
         */
        @JvmStatic
        fun newIntent(context: Context, draftId: String?): Intent = createIntent(context, draftId)
    }

    /** Name, size and type of a picked file as its provider reports them. */
    data class FileMeta(val name: String, val size: Long, val mimeType: String?)

    /** The upload section shown once the book has been submitted. */
    class UploadViews(
        @JvmField val progress: LinearProgressIndicator,
        @JvmField val status: TextView,
        @JvmField val detail: TextView,
    )

    /**
     * Kept across rotation, so onCreate skips start while it still holds a draft.
     */
    val viewModel: PublishWizardViewModel by viewModels()

    /**
     * Non-null only while the review step of a submitted draft is on screen; renderStep sets it
     * back to null.
     */
    @JvmField var uploadViews: UploadViews? = null
    /**
     * The last upload state, kept so a review step drawn later can show it at once.
     */
    @JvmField var uploadInfo: WorkInfo? = null
    val workInfo: WorkInfo? get() = uploadInfo

    lateinit var next: MaterialButton
    private lateinit var back: MaterialButton
    /**
     * Stays -1 until the first render; afterwards it holds the clamped step last drawn, alongside
     * renderedDraftId.
     */
    var renderedStep = -1
    var renderedDraftId: String? = null
    private var coverView: ImageView? = null
    /**
     * The id of the draft whose upload is already observed, so a draft emitted again does not add
     * a second observer.
     */
    private var uploadObserved: String? = null

    /** The types a book file or sample may have: PDF, EPUB, audio and video notes. */
    val mimeTypes = arrayOf("application/pdf", "application/epub+zip", "audio/mpeg", "video/mp4", "application/octet-stream")

    /**
     * The number tells the shared result callback which launcher answered: 0 for this book-file
     * picker, 1 for the sample picker and 2 for the crop result.
     */
    val documentPicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { PublishPickResultCallback(this, 0).onActivityResult(it) }
    val sampleDocumentPicker: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.OpenDocument()) { PublishPickResultCallback(this, 1).onActivityResult(it) }
    private val cropLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { PublishPickResultCallback(this, 2).onActivityResult(it) }

    /** A cover picked from the device goes through the cropper first. */
    val mediaPicker: ActivityResultLauncher<PickVisualMediaRequest> =
        registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { uri ->
            if (uri != null) {
                // The 5:8 crop matches the 150 by 240 dp cover preview drawn in bindCover.
                try {
                    cropLauncher.launch(
                        CropImage.activity(uri).setGuidelines(CropImageView.Guidelines.ON).setAspectRatio(5, 8)
                            .setFixAspectRatio(true).getIntent(this)
                    )
                } catch (e: Throwable) {
                    // If the cropper cannot be launched, the pick is dropped with a toast.
                    StudioUi.showToast(this, StudioUi.getString(R.string.pixly_pick_cover_failed))
                }
            }
        }

    /** The cover studio writes the designed cover into the draft's cover file. */
    val editorLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val out = CoverStudioActivity.parseResult(result.resultCode, result.data) ?: return@registerForActivityResult
            // With no draft loaded, the designed cover has nothing to attach to and is ignored.
            val draft = viewModel.currentDraft() ?: return@registerForActivityResult
            // The cover path and its pixel size are stored together, so they always describe the
            // same file.
            viewModel.update(draft.copy(coverPath = out.path, coverWidth = out.width, coverHeight = out.height), false)
            // Repaints only when the cover step's image view exists.
            refreshPreview()
        }

    override fun getScreenTitle(): String = StudioUi.getString(R.string.pixly_publish_title)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses go through WizardBackCallback instead of closing the screen directly.
        onBackPressedDispatcher.addCallback(this, WizardBackCallback(this))
        back = MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            text = StudioUi.getString(R.string.publish_back)
            // The number selects which wizard action PublishWizardClickListener runs for this
            // button.
            setOnClickListener(PublishWizardClickListener(this@PublishWizardActivity, 2))
        }
        next = MaterialButton(this).apply { setOnClickListener(PublishWizardClickListener(this@PublishWizardActivity, 3)) }
        // Back and next each get width 0 and weight 1, so they share the bar in halves.
        bottomBar.visibility = View.VISIBLE
        bottomBar.addView(back, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
        bottomBar.addView(next, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))

        // Both of these observers watch the same state; this one is registered first and so runs
        // first on each change.
        viewModel.draftStateView.observe(this) { PublishWizardObserver(this, 0).invoke(it) }
        // Once submitted, the draft's upload is followed.
        viewModel.draftStateView.observe(this) { if (it is UiState.Data) observeUpload(it.value) }
        // Submitting, submit results and the author's verified state all reach the screen through
        // the same observer class, told apart by number.
        viewModel.submittingView.observe(this) { PublishWizardObserver(this, 3).invoke(it) }
        viewModel.submitResultView.observe(this) { PublishWizardObserver(this, 4).invoke(it) }
        viewModel.authorStateView.observe(this) { PublishWizardObserver(this, 2).invoke(it) }
        // A fresh launch, or a restore in which the view model has no draft, loads the draft
        // again; a rotation that still holds the draft skips this.
        if (savedInstanceState == null || viewModel.currentDraft() == null) {
            state.showLoading()
            viewModel.start(intent.getStringExtra(EXTRA_DRAFT))
        }
    }

    override fun onPause() {
        super.onPause()
        // Saving on pause keeps typed edits when the app is left or put in the background.
        viewModel.saveNow()
    }

    // ── Steps ─────────────────────────────────────────────────────

    fun refresh() = renderStep()
    /**
     * Same as refresh: every refresh entry point redraws the whole step.
     */
    fun refreshForm() = renderStep()
    fun refreshViews() = renderStep()

    /** Rebuilds the current step's form from the draft. */
    fun renderStep() {
        // While the draft is still loading, nothing is drawn.
        val draft = viewModel.currentDraft() ?: return
        // Clamped so a stored step out of range still shows a real step; for example, 7 shows step
        // 3, the review.
        val step = viewModel.wizardStep.coerceIn(0, STEP_COUNT - 1)
        renderedStep = step
        renderedDraftId = draft.id
        // Old views are dropped and their references cleared, so refreshPreview and renderUpload
        // cannot write into a step that is no longer on screen.
        content.removeAllViews()
        coverView = null
        uploadViews = null
        // Counts from one for the user: step 0 reads 1 of 4.
        StudioUi.addSectionCaption(content, StudioUi.getString(R.string.publish_step_of, step + 1, STEP_COUNT))
        // The order on screen is book file, cover, details with price, then review.
        when (step) {
            0 -> bindFile(draft)
            1 -> bindCover(draft)
            2 -> bindDetails(draft)
            else -> bindReview(draft)
        }
        // INVISIBLE rather than GONE keeps the empty half, so next stays in the right half on the
        // first step.
        back.visibility = if (step == 0) View.INVISIBLE else View.VISIBLE
        // The next button's label depends on the step and on whether the draft is submitted, so it
        // is reset on each draw.
        updateSubmitting()
        scroll.scrollTo(0, 0)
    }

    private fun bindFile(draft: PublishDraft) {
        StudioUi.addSectionHeader(content, StudioUi.getString(R.string.publish_step_file))
        val card = StudioUi.addCard(content, true)
        // With no file picked yet, a muted placeholder stands in for the name.
        StudioUi.addTextView(card, draft.fileName.ifBlank { StudioUi.getString(R.string.pixly_upload_file_first) }, muted = draft.fileName.isBlank())
        card.addView(MaterialButton(this).apply {
            text = StudioUi.getString(R.string.publish_pick_file)
            setOnClickListener(PublishWizardClickListener(this@PublishWizardActivity, 4))
        })
        // A sample is offered only after a book file has been picked.
        if (draft.fileUri.isNotBlank()) {
            StudioUi.addTextView(card, draft.sampleName.ifBlank { StudioUi.getString(R.string.publish_no_sample) }, muted = true)
            card.addView(MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
                text = StudioUi.getString(R.string.publish_pick_sample)
                setOnClickListener(PublishWizardClickListener(this@PublishWizardActivity, 5))
            })
        }
        // EPUBs made by the app's AI books can be imported as a prefilled draft.
        card.addView(MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            text = StudioUi.getString(R.string.publish_import_epub)
            setOnClickListener(PublishWizardClickListener(this@PublishWizardActivity, 6))
        })
    }

    fun showImportSheet() {
        // A shared holder that the sheet's loader fills with the scanned files, so
        // ImportSheetCallback sees the same list that filled the sheet.
        val found = Ref.ObjectRef<List<AiEpubScanner.Found>>().apply { element = emptyList() }
        PickerSheet.show(
            this, lifecycleScope, StudioUi.getString(R.string.publish_import_epub), -1,
            { scanImportOptions { found.element = it } }, null, ImportSheetCallback(found, this)
        )
    }

    suspend fun importFound(found: AiEpubScanner.Found) {
        // Redraws once importEpub returns, so the step reflects the draft as it then stands.
        importEpub(found)
        renderStep()
    }

    private fun field(card: LinearLayout, hint: Int, value: String, type: Int, transform: (PublishDraft, String) -> PublishDraft): EditText {
        val layout = TextInputLayout(this)
        val edit = TextInputEditText(layout.context)
        edit.inputType = type
        // The text is set before the watcher is attached, so filling in the stored value does not
        // feed back into the draft.
        edit.setText(value)
        layout.hint = StudioUi.getString(hint)
        layout.addView(edit)
        card.addView(layout)
        // The watcher gets the layout and the transform that copies the typed text into a draft.
        edit.addTextChangedListener(DetailsTextWatcher(layout, this, transform))
        return edit
    }

    private fun bindDetails(draft: PublishDraft) {
        StudioUi.addSectionHeader(content, StudioUi.getString(R.string.publish_step_details))
        val card = StudioUi.addCard(content, true)
        // Free-form fields get sentence-capitalised text; number fields get digits only.
        val text = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        val number = InputType.TYPE_CLASS_NUMBER
        field(card, R.string.cover_text_title, draft.title, text) { d, s -> d.copy(title = s) }
        field(card, R.string.cover_text_subtitle, draft.subtitle, text) { d, s -> d.copy(subtitle = s) }
        field(card, R.string.cover_text_author, draft.author, text) { d, s -> d.copy(author = s) }
        field(card, R.string.publish_description, draft.description, text or InputType.TYPE_TEXT_FLAG_MULTI_LINE) { d, s -> d.copy(description = s) }
        field(card, R.string.publish_tags, draft.tags, text) { d, s -> d.copy(tags = s) }
        // These three fields show picker values. TYPE_NULL and no focus keep the keyboard away,
        // and the identity transform ignores text changes because a picker sets the value.
        val language = field(card, R.string.publish_language, draft.languageName, InputType.TYPE_NULL) { d, _ -> d }
        val category = field(card, R.string.publish_category, draft.categoryName, InputType.TYPE_NULL) { d, _ -> d }
        val sub = field(card, R.string.publish_subcategory, draft.subcategoryName, InputType.TYPE_NULL) { d, _ -> d }
        language.isFocusable = false; category.isFocusable = false; sub.isFocusable = false
        language.setOnClickListener(DetailsPickerClickListener(this, language, language, 0))
        // The category listener is given the subcategory field as well as its own.
        category.setOnClickListener(CategoryPickClickListener(this, category, sub, category))
        sub.setOnClickListener(DetailsPickerClickListener(this, sub, sub, 1))
        // Drafts for which hasMediaFile is true get no page field, and their pages value is left
        // as it is.
        if (!draft.hasMediaFile()) {
            // A page count of 0 shows as an empty field; text that is not a whole number stores 0.
            field(card, R.string.publish_pages, if (draft.pages > 0) draft.pages.toString() else "", number) { d, s ->
                d.copy(pages = s.toIntOrNull() ?: 0)
            }
        }
        StudioUi.addSectionHeader(content, StudioUi.getString(R.string.publish_price))
        val priceCard = StudioUi.addCard(content, true)
        val decimal = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        // An empty or unparsable entry stores 0.0, and 0.0 shows as an empty field: typing 4.5
        // stores 4.5, and clearing the field stores 0.0.
        field(priceCard, R.string.publish_price, if (draft.price > 0) draft.price.toString() else "", decimal) { d, s ->
            d.copy(price = s.toDoubleOrNull() ?: 0.0)
        }
        // The discount follows the same rules as the price.
        field(priceCard, R.string.publish_discount, if (draft.discount > 0) draft.discount.toString() else "", decimal) { d, s ->
            d.copy(discount = s.toDoubleOrNull() ?: 0.0)
        }
    }

    private fun bindCover(draft: PublishDraft) {
        StudioUi.addSectionHeader(content, StudioUi.getString(R.string.publish_step_cover))
        val card = StudioUi.addCard(content, true)
        coverView = ImageView(this).apply { adjustViewBounds = true }
        // 150 by 240 dp is the same 5:8 shape as the cropped cover.
        card.addView(coverView, LinearLayout.LayoutParams(StudioUi.dpToPx(150, this), StudioUi.dpToPx(240, this)))
        // Called after coverView is set, since refreshPreview does nothing without it.
        refreshPreview()
        card.addView(MaterialButton(this).apply {
            text = StudioUi.getString(R.string.publish_design_cover)
            setOnClickListener(PublishWizardClickListener(this@PublishWizardActivity, 1))
        })
        card.addView(MaterialButton(this, null, com.google.android.material.R.attr.materialButtonOutlinedStyle).apply {
            text = StudioUi.getString(R.string.publish_pick_cover)
            setOnClickListener(PublishWizardClickListener(this@PublishWizardActivity, 0))
        })
    }

    private fun bindReview(draft: PublishDraft) {
        StudioUi.addSectionHeader(content, StudioUi.getString(R.string.publish_step_review))
        val card = StudioUi.addCard(content, true)
        // Falls back to displayTitle when the title with subtitle is blank.
        StudioUi.addTextView(card, draft.getTitleWithSubtitle().ifBlank { draft.displayTitle() }, muted = false)
        StudioUi.addTextView(card, draft.author, muted = true)
        StudioUi.addTextView(card, draft.fileName, muted = true)
        // A submitted draft shows its upload instead of the checklist.
        if (draft.submittedAt > 0L) {
            val progress = LinearProgressIndicator(this).apply { isIndeterminate = true }
            card.addView(progress)
            val status = StudioUi.addTextView(card, "", muted = false)
            val detail = StudioUi.addTextView(card, "", muted = true)
            uploadViews = UploadViews(progress, status, detail)
            // Replays the last known state, so the bar is right before the next WorkInfo arrives.
            uploadInfo?.let { renderUpload(it) }
        } else {
            // Before submission every step is checked; blocking issues are shown plainly and the
            // others muted.
            val issues = PublishValidator.collectIssues(draft, isVerified(), PublishValidator.Step.values().toList())
            for (issue in issues) StudioUi.addTextView(card, issueMessage(issue, null), muted = !issue.blocking)
        }
    }

    // ── Navigation ────────────────────────────────────────────────

    /** True when [step] of the draft has no blocking problem; else the first problem is shown. */
    fun validateStep(draft: PublishDraft, step: PublishValidator.Step, formAtTop: Boolean): Boolean {
        // Only the given step is checked, and only a blocking issue stops it; non-blocking issues
        // pass.
        val issue = PublishValidator.collectIssues(draft, isVerified(), listOf(step)).firstOrNull { it.blocking } ?: return true
        StudioUi.showToast(this, issueMessage(issue, null))
        // A longer form is scrolled back up so its fields are in view.
        if (!formAtTop) scroll.smoothScrollTo(0, 0)
        return false
    }

    /** Shows the first of [issues] (as [validateStep] does). */
    fun showIssues(issues: List<PublishValidator.Issue>) {
        // Takes the first issue whether or not it is blocking; an empty list shows nothing.
        val issue = issues.firstOrNull() ?: return
        StudioUi.showToast(this, issueMessage(issue, null))
    }

    /** The price fields follow the draft (its shelf or rights changed): the step is drawn again. */
    fun refreshPriceField(priceView: View) = renderStep()

    /**
     * Redraws the whole step, which rebuilds the price fields from the draft.
     */
    fun resetPriceFields(priceView: View) = renderStep()

    /** Saves the draft and shows the next step. */
    fun advanceStep() {
        // The draft is saved before the step changes, so the edits from the step being left are
        // kept.
        viewModel.saveNow()
        // The step never goes past the review: from 3 it stays at 3.
        viewModel.wizardStep = (viewModel.wizardStep + 1).coerceAtMost(STEP_COUNT - 1)
        renderStep()
    }

    fun goBack() {
        val step = viewModel.wizardStep
        // Steps back only before submission and only past the first step; after submitting, or on
        // step 0, back leaves the wizard.
        if (step > 0 && (viewModel.currentDraft()?.submittedAt ?: 0L) <= 0L) {
            viewModel.wizardStep = step - 1
            renderStep()
        } else {
            closeWizard()
        }
    }

    /** Leaves the wizard; the draft is saved first so it can be continued later. */
    fun closeWizard() {
        // Saved before finishing, so the draft can be continued later; isClosed is set before
        // finish runs.
        viewModel.saveNow()
        viewModel.isClosed = true
        finish()
    }

    /** Runs the step the user asked for before the draft had loaded. */
    fun runPendingStep() = renderStep()

    fun updateSubmitting() {
        // A null value counts as not submitting.
        val submitting = viewModel.submittingView.value == true
        val draft = viewModel.currentDraft()
        // Next is disabled while a submission runs, so it cannot be tapped again meanwhile.
        next.isEnabled = !submitting
        // A submitted draft shows done, the review step shows the publish label and other steps
        // show next.
        next.text = StudioUi.getString(
            when {
                draft != null && draft.submittedAt > 0L -> R.string.publish_done
                viewModel.wizardStep >= STEP_COUNT - 1 -> R.string.pixly_publish_title
                else -> R.string.publish_next
            }
        )
    }

    // ── Upload ────────────────────────────────────────────────────

    private fun observeUpload(draft: PublishDraft) {
        // Skips unsubmitted drafts and any id already observed; draft state emits on every change,
        // so without this check each edit would add another observer.
        if (draft.submittedAt <= 0L || uploadObserved == draft.id) return
        uploadObserved = draft.id
        // Observed with this activity as owner, so the observer ends with the screen.
        UploadScheduler.observeUpload(this, draft.id).observe(this) { WorkInfoObserver(this).invoke(it) }
    }

    fun renderUpload(info: WorkInfo) {
        // Without the review views on screen the info is not drawn; bindReview replays uploadInfo
        // when it builds them.
        val views = uploadViews ?: return
        // Reads -1 when the work has reported no progress value.
        val percent = info.progress.getInt("progress", -1)
        // Indeterminate only while no percent is known and the work has not finished; a report of
        // 40 gives a bar at 40 and the detail 40%.
        views.progress.isIndeterminate = percent < 0 && !info.state.isFinished
        if (percent >= 0) views.progress.setProgressCompat(percent, true)
        // Success always fills the bar, even if the last reported percent was lower.
        if (info.state == WorkInfo.State.SUCCEEDED) views.progress.setProgressCompat(100, false)
        // Blocked, enqueued and any other state read as queued.
        views.status.text = StudioUi.getString(when (info.state) {
            WorkInfo.State.RUNNING -> R.string.studio_uploading
            WorkInfo.State.SUCCEEDED -> R.string.studio_submitted
            WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> R.string.studio_upload_failed
            else -> R.string.studio_work_queued
        })
        views.detail.text = if (percent >= 0) "$percent%" else ""
    }

    fun refreshActions() = updateSubmitting()

    // ── Helpers used by the wizard's pieces ───────────────────────

    fun isVerified(): Boolean = viewModel.authorStateView.value == true

    /** A written book comes from the app's own writer; others need a verified author to be sold. */
    fun isWritten(draft: PublishDraft): Boolean = draft.source == "written" || isVerified()

    /**
     * A null detected becomes empty, and the draft's kind is empty when no draft is loaded.
     */
    fun issueMessage(issue: PublishValidator.Issue, detected: String?): String = describeIssue(issue, detected)

    /** Worded by PublishIssues; [detected] is a picked file's type (its size limit). */
    fun describeIssue(issue: PublishValidator.Issue, detected: String?): String =
        PublishIssues.issueMessage(issue, detected.orEmpty(), viewModel.currentDraft()?.getKind().orEmpty())

    /**
     * Counts pages using the activity passed in, which need not be this one.
     */
    fun countPagesOf(activity: PublishWizardActivity, uri: Uri, type: String): Int = PageCount.countPages(activity, uri, type)

    /** Gives back the read access taken on a picked file that is no longer used. */
    /** The holder of the wizard's draft (the Java actions save through it). */
    fun draftStore(): PublishWizardViewModel = viewModel

    /**
     * Same as releaseUri.
     */
    fun clearReference(uri: String) = releaseUri(uri)

    fun releaseUri(uri: String) {
        // A blank uri has no grant to release.
        if (uri.isBlank()) return
        // Releasing a grant that is not held throws a SecurityException, which runCatching drops.
        runCatching { contentResolver.releasePersistableUriPermission(Uri.parse(uri), Intent.FLAG_GRANT_READ_URI_PERMISSION) }
    }

    /** Deletes a cover file only when it lies in the draft store's own folder. */
    fun deleteOwnedCover(path: String) {
        // A blank path does nothing.
        if (path.isBlank()) return
        val file = File(path)
        // coverFile is given a probe name only to learn the store's cover folder.
        val own = viewModel.draftStore.coverFile("x").parentFile ?: return
        // Canonical paths are compared, so .. segments or links cannot let a file outside the
        // folder match; files in subfolders are not deleted either.
        if (file.parentFile?.canonicalPath == own.canonicalPath) file.delete()
    }

    fun refreshPreview() {
        // Does nothing unless the cover step is on screen.
        val view = coverView ?: return
        val path = viewModel.currentDraft()?.coverPath.orEmpty()
        // A blank path or missing file shows the placeholder drawable; an existing file is decoded
        // at full size.
        if (path.isNotBlank() && File(path).isFile) view.setImageBitmap(BitmapFactory.decodeFile(path))
        else view.setImageResource(R.drawable.ic_olive_branch_white_24dp)
    }

    /** Starts handling a picked book file or sample. */
    fun launchFilePicked(sample: Boolean, uri: Uri): Job = lifecycleScope.launch { onFilePicked(sample, uri) }

    /** Starts storing a cropped cover in the draft. */
    fun launchCropped(draft: PublishDraft, uri: Uri): Job = lifecycleScope.launch { updateCover(this@PublishWizardActivity, draft, uri) }
}
