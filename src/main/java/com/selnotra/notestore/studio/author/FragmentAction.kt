package com.selnotra.notestore.studio.author

import androidx.fragment.app.Fragment
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.data.WithdrawRequest
import kotlinx.coroutines.launch

/**
 * Kind 0 treats argument as a draft id for StudioBooksFragment; any other kind treats it as a
 * WithdrawRequest for StudioEarningsFragment.
 */
class FragmentAction(val fragment: androidx.fragment.app.Fragment, val argument: Any, val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 0) {
            val booksFragment = fragment as StudioBooksFragment
            val draftId = argument as String
            val model = booksFragment.viewModel
            model.viewModelScope.launch { model.deleteDraft(draftId) }
        } else {
            val earningsFragment = fragment as StudioEarningsFragment
            val request = argument as WithdrawRequest
            val model = earningsFragment.viewModel
            val requestId = request.id
            val busy = model._withdrawing
            // The withdrawing flag guards against a second cancel while one is running; delete draft has
            // no such guard.
            if (busy.value != true) {
                busy.value = true
                model.viewModelScope.launch { model.cancelWithdraw(requestId) }
            }
        }
    }
}
