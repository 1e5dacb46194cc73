/*
 * Filters a picker sheet's current options by the search text, then shows the list or an empty or
 * error state. Each run first cancels the run recorded in currentJob and records itself, so only
 * the latest search writes to the sheet. A failure is logged under logTag and offers a retry that
 * builds a new PickerFetchAction with the same arguments.
 */
package com.selnotra.notestore.studio.ui

import android.util.Log
import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import com.selnotra.notestore.R
import kotlinx.coroutines.Job
import kotlin.coroutines.cancellation.CancellationException
import kotlin.coroutines.coroutineContext
import kotlin.jvm.internal.Ref

/**
 * One run of [PickerFetchAction]: replaces the fetch held in [currentJob], hands the labels of the
 * adapter's options that match [searchInput] to [onOptionsLoaded] and shows the list, or the
 * search-empty state; a failure is logged under [logTag] and shows the error state, whose retry
 * runs the action again.
 */
suspend fun pickerFetch(
    currentJob: Ref.ObjectRef<Job?>,
    onOptionsLoaded: (List<String>) -> Unit,
    stateView: StudioUi.StateView,
    searchInput: EditText,
    adapter: PickerSheet.OptionAdapter,
    logTag: String,
    scope: LifecycleCoroutineScope
) {
    // The Job of the coroutine running this call, or null if it runs outside a job.
    val self = coroutineContext[Job]
    // The previous run is cancelled only when it is a different job, so a call made again within
    // this same job does not cancel itself.
    currentJob.element?.takeIf { it !== self }?.cancel()
    currentJob.element = self
    try {
        // Null text gives an empty query, which keeps every option.
        val query = searchInput.text?.toString()?.trim()?.lowercase().orEmpty()
        // A case-insensitive substring match: fic keeps both Fiction and Nonfiction.
        val labels = adapter.currentList.map { it.label }.filter { query.isEmpty() || it.lowercase().contains(query) }
        onOptionsLoaded(labels)
        // No match shows the search-empty state; otherwise the state overlay is hidden so the list
        // shows.
        if (labels.isEmpty()) stateView.showState(R.drawable.ic_search, StudioUi.getString(R.string.studio_empty_search))
        else stateView.hide()
    } catch (e: CancellationException) {
        // Cancellation is rethrown, so a run replaced by a newer one stops quietly instead of
        // showing an error.
        throw e
    } catch (e: Throwable) {
        Log.w(logTag, "picker fetch failed", e)
        // Retry runs the whole action again; the error state is marked as a network error when
        // StudioUi classifies the failure as one.
        stateView.showErrorState({
            PickerFetchAction(stateView, scope, currentJob, onOptionsLoaded, searchInput, adapter, logTag).invoke()
        }, StudioUi.isNetworkError(e))
    }
}
