package unnamed

import android.app.Activity
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.publish.PublishWizardActivity
import com.selnotra.notestore.studio.publish.PublishWizardViewModel.SubmitResult
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Observer for the publish wizard; kind selects which LiveData it handles: 0 UI state, 1 refresh
 * event, 2 a step-dependent change, 3 the submitting flag, other the submit result.
 */
class PublishWizardObserver(
    private val activity: PublishWizardActivity,
    private val kind: Byte
) : Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind.toInt()) {
            0 -> {
                when (val state = value as UiState<*>) {
                    is UiState.Loading -> activity.state.showLoading()
                    is UiState.Error -> activity.state.showError({ activity.viewModel.retry() }, state.offline)
                    is UiState.Data -> {
                        activity.state.showContent()
                        // Re-render only when the step or the loaded draft changed
                        if (activity.renderedStep != activity.viewModel.step ||
                            activity.renderedDraftId != (state.value as PublishDraft).id
                        ) {
                            activity.refresh()
                        }
                    }
                }
            }

            1 -> {
                val event = value as Event<*>
                // consume returns null once handled, so each event refreshes only once across
                // re-delivery.
                if (event.consume() != null) {
                    activity.refresh()
                }
            }

            2 -> {
                val step = activity.renderedStep
                // Only steps 0, 2 and 3 depend on this value; other steps are left as rendered.
                if (step == 0 || step == 2 || step == 3) {
                    activity.refresh()
                }
            }

            3 -> {
                val submitting = value as Boolean?
                activity.updateSubmitting()
                if (submitting == true) {
                    activity.next.text = StudioUi.getString(2131954838)
                }
            }

            else -> {
                val event = value as Event<*>
                // An already-consumed result returns early and leaves the submitting state
                // untouched.
                val r = event.consume() as SubmitResult? ?: return
                when (r) {
                    is SubmitResult.Duplicate -> {
                        // Confirming the duplicate dialog closes the wizard.
                        StudioUi.showConfirmDialog(
                            activity,
                            StudioUi.getString(2131954498),
                            StudioUi.getFormattedString(2131954497, r.existingId),
                            StudioUi.getString(2131954831),
                            false
                        ) { activity.finish() }
                    }

                    is SubmitResult.Done -> {
                        StudioUi.showToast(activity, StudioUi.getString(2131954837))
                        activity.setResult(Activity.RESULT_OK)
                        activity.refresh()
                    }

                    is SubmitResult.Failed -> {
                        val reason: String = r.reason
                        StudioUi.showToast(
                            activity,
                            StudioUi.getString(
                                if (r.offline) 2131954693
                                else if (reason != "no_author" && reason != "no_user") 2131954834
                                else 2131954835
                            )
                        )
                    }
                }
                activity.updateSubmitting()
            }
        }
    }
}
