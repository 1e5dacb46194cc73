package com.selnotra.notestore.studio.author

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioUi
import java.util.concurrent.CancellationException
import kotlinx.coroutines.coroutineScope

internal suspend fun runLoad(vm: StudioViewModel) {
    val refreshing = vm.mutableRefreshing
    val uiState = vm.mutableUiState
    try {
        // coroutineScope makes a failure in any child started by fetch fail the whole load here.
        val home = coroutineScope { fetchStudioHome(vm) }
        uiState.value = UiState.Data(home)
    } catch (cancel: CancellationException) {
        // A cancelled load skips the error path and keeps cancelling.
        throw cancel
    } catch (e: Throwable) {
        // When data is already shown, a failure only posts a message and keeps the old screen.
        if (uiState.value is UiState.Data<*>) {
            vm.mutableMessage.value = Event(StudioUi.getString(R.string.net_error))
        } else {
            uiState.value = UiState.Error(StudioUi.isNetworkError(e), e.message)
        }
    } finally {
        // Cleared on every outcome, including cancellation.
        refreshing.value = false
    }
}
