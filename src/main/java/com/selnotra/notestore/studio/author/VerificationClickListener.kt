package com.selnotra.notestore.studio.author

import android.view.View
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.launch

class VerificationClickListener(
    val activity: StudioVerificationActivity,
    val titleFilled: Boolean,
    val termsAccepted: Boolean
) : View.OnClickListener {
    override fun onClick(view: View?) {
        val self = activity
        val vm = self.viewModel
        val errors = vm.messageState
        // Taps while busy are ignored without changing the message.
        if (vm.busyState.value == true) return
        val title = titleFilled
        // The name check runs before the terms check, so only one message shows at a time.
        if (!title) {
            errors.value = StudioUi.getString(R.string.studio_verify_name_empty)
            return
        }
        val termsCheck = termsAccepted
        if (!termsCheck) {
            errors.value = StudioUi.getString(R.string.studio_verify_terms_required)
            return
        }
        vm.viewModelScope.launch {
            vm.apply()
        }
    }
}
