package unnamed

import android.app.Application
import android.view.View
import androidx.activity.result.PickVisualMediaRequest
import androidx.work.WorkInfo
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.author.StudioVerificationActivity
import com.selnotra.notestore.studio.cover.CoverStudioActivity
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.publish.UploadScheduler
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * One listener class serves several buttons. The mode selects the action, and any mode above 5
 * opens the import sheet.
 */
class PublishWizardClickListener(@JvmField val activity: PublishWizardActivity,
                                 @JvmField val mode: Byte) : View.OnClickListener {
    override fun onClick(view: View) {
        when (mode.toInt()) {
            0 -> {
                PublishWizardActivity.DEFAULT_FLAG
                try {
                    // Any throwable while starting the picker becomes a toast, so the click never
                    // crashes the screen.
                    activity.mediaPicker.launch(PickVisualMediaRequest(), null)
                } catch (e: Throwable) {
                    StudioUi.showToast(activity, StudioUi.getString(R.string.pixly_pick_cover_failed))
                }
            }
            1 -> {
                PublishWizardActivity.DEFAULT_FLAG
                val draft = activity.viewModel.currentDraft()
                // Without a current draft the click does nothing.
                if (draft != null) {
                    val file = activity.viewModel.draftStore.fileOf(draft.draftId)
                    val launcher = activity.editorLauncher
                    CoverStudioActivity.ZERO_VALUE
                    // Blank category parts are dropped before joining. For example, "Fiction" and
                    // "" give "Fiction", while "Fiction" and "Mystery" give "Fiction Mystery".
                    val intent = CoverStudioActivity.newIntent(
                        activity,
                        draft.title,
                        draft.subtitle,
                        draft.author,
                        file.absolutePath,
                        null,
                        null,
                        listOf(draft.categoryName, draft.subcategoryName).filter { it.isNotBlank() }
                            .joinToString(" "),
                        draft.description,
                        draft.tags
                    )
                    launcher.launch(intent, null)
                }
            }
            2 -> {
                PublishWizardActivity.DEFAULT_FLAG
                activity.goBack()
            }
            3 -> {
                PublishWizardActivity.DEFAULT_FLAG
                StudioVerificationActivity.DEFAULT_INDEX
                val draft = activity.viewModel.currentDraft()
                if (draft != null) {
                    // A positive submittedAt marks the draft as already submitted. From then on
                    // the button acts on the upload work instead of the wizard steps.
                    if (draft.submittedAt > 0L) {
                        // Already submitted: act on the state of the upload work
                        when (activity.workInfo?.state) {
                            // With no work info, or with failed or cancelled work, the upload is
                            // queued again. This happens only when the server book id is positive;
                            // otherwise the click does nothing.
                            null, WorkInfo.State.FAILED, WorkInfo.State.CANCELLED -> {
                                val viewModel = activity.viewModel
                                val current = viewModel.currentDraft()
                                if (current != null && current.serverBookId > 0) {
                                    UploadScheduler.enqueueUpload(
                                        viewModel.getApplication<Application>(),
                                        current.draftId,
                                        true
                                    )
                                }
                            }
                            // Succeeded work closes the wizard. Every other state, such as
                            // enqueued or running, offers withdrawal.
                            WorkInfo.State.SUCCEEDED -> activity.finish()
                            else -> StudioUi.showConfirmDialog(
                                activity,
                                StudioUi.getString(R.string.pixly_withdraw_title),
                                StudioUi.getString(R.string.pixly_withdraw_message),
                                StudioUi.getString(R.string.pixly_withdraw_title),
                                true,
                                { PublishWizardCallback(activity, 5).invoke() }
                            )
                        }
                    } else {
                        // Only steps 0 to 3 have an action, so any other value makes the click do
                        // nothing.
                        val step = activity.viewModel.wizardStep
                        if (step != 0) {
                            if (step != 1) {
                                if (step != 2) {
                                    if (step == 3) {
                                        // A draft that is not written sends the user to
                                        // verification before any validation runs.
                                        if (!activity.isWritten(draft)) {
                                            activity.startActivity(StudioVerificationActivity.createIntent(activity))
                                        } else {
                                            // All steps are validated together here, not only the
                                            // current one.
                                            val issues = PublishValidator.collectIssues(
                                                draft,
                                                activity.isVerified(),
                                                PublishValidator.Step.values().toList()
                                            )
                                            val blocking = issues.filter { it.blocking }
                                            if (blocking.isNotEmpty()) {
                                                StudioUi.showToast(activity, activity.issueMessage(blocking.first(), null))
                                                val viewModel = activity.viewModel
                                                // Jumps back to the step that owns the first
                                                // blocking issue. Ordinals 10 and 11 map to step 0,
                                                // 12 maps to step 1, and any other ordinal maps to
                                                // step 2.
                                                viewModel.wizardStep = when (blocking.first().field.ordinal) {
                                                    10, 11 -> 0
                                                    12 -> 1
                                                    else -> 2
                                                }
                                                activity.renderStep()
                                            } else {
                                                StudioUi.showConfirmDialog(
                                                    activity,
                                                    StudioUi.getString(R.string.pixly_publish_title),
                                                    StudioUi.getFormattedString(R.string.pixly_publish_message, draft.getTitleWithSubtitle()),
                                                    StudioUi.getString(R.string.pixly_publish_confirm),
                                                    false,
                                                    { PublishWizardCallback(activity, 2).invoke() }
                                                )
                                            }
                                        }
                                    }
                                } else if (activity.validateStep(draft, PublishValidator.Step.DETAILS, false)) {
                                    activity.advanceStep()
                                }
                            } else if (activity.validateStep(draft, PublishValidator.Step.COVER, false)) {
                                activity.advanceStep()
                            }
                        } else if (draft.source != "written" && activity.viewModel.authorStateView.value == false) {
                            activity.startActivity(StudioVerificationActivity.createIntent(activity))
                        } else if (activity.validateStep(draft, PublishValidator.Step.FILE, true)) {
                            activity.advanceStep()
                        }
                    }
                }
            }
            4 -> {
                val builder = activity.documentPicker
                try {
                    builder.launch(activity.mimeTypes, null)
                } catch (e: Throwable) {
                    StudioUi.showToast(activity, StudioUi.getString(R.string.pixly_pick_file_failed))
                }
            }
            5 -> {
                PublishWizardActivity.DEFAULT_FLAG
                // A null draft or a blank fileUri both show the toast, so the sample picker opens
                // only after a main file is set.
                if (activity.viewModel.currentDraft()?.fileUri.isNullOrBlank()) {
                    StudioUi.showToast(activity, StudioUi.getString(R.string.pixly_upload_file_first))
                } else {
                    val builder = activity.sampleDocumentPicker
                    try {
                        builder.launch(activity.mimeTypes, null)
                    } catch (e: Throwable) {
                        StudioUi.showToast(activity, StudioUi.getString(R.string.pixly_pick_file_failed))
                    }
                }
            }
            else -> {
                PublishWizardActivity.DEFAULT_FLAG
                activity.showImportSheet()
            }
        }
    }
}
