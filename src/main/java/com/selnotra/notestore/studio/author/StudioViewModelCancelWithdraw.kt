package com.selnotra.notestore.studio.author

import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.core.Event
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.launch

/** Calls the cancel endpoint and reports the outcome. */
internal fun StudioViewModel.cancelWithdraw(withdrawalId: String) {
    viewModelScope.launch {
        val outcome = runCatching {
            StudioApi.post(
                "https://backend.example/public/uploads/sellerapp/cancel_withdrawl_request.php",
                "withdrawl_id" to withdrawalId,
            )
        }
        // The progress flag is cleared whether the request failed or succeeded.
        _withdrawing.value = false
        _message.value = Event(
            StudioUi.getString(
                if (outcome.isSuccess) R.string.withdrawal_cancelled
                else R.string.withdrawal_cancel_failed,
            ),
        )
        // Only a successful cancel reloads the home screen, bypassing the resolved-state guard.
        if (outcome.isSuccess) load(force = true)
    }
}
