package com.selnotra.notestore.studio.ui

import android.widget.EditText
import androidx.lifecycle.LifecycleCoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * A named callable holding everything needed to start a picker fetch, so it can be passed where a
 * plain () -> Unit is expected.
 */
class PickerFetchAction(
    val stateView: StudioUi.StateView,
    val lifecycleScope: LifecycleCoroutineScope,
    val currentJob: Ref.ObjectRef<kotlinx.coroutines.Job?>,
    val onOptionsLoaded: (List<String>) -> Unit,
    val searchInput: EditText,
    val adapter: PickerSheet.OptionAdapter,
    val logTag: String
) : () -> Unit {
    override fun invoke() {
        // Loading is shown at once on the calling thread, before the coroutine starts the fetch.
        stateView.showLoading()
        lifecycleScope.launch {
            pickerFetch(currentJob, onOptionsLoaded, stateView, searchInput, adapter, logTag, lifecycleScope)
        }
    }

}
