package com.selnotra.notestore.studio.author

import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.launch

/**
 * One action type serves two activities; kind 0 deletes the book shown in StudioBookActivity, any
 * other kind reloads it in StudioEditBookActivity.
 */
class BookActivityAction(val activity: StudioScrollActivity, val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (kind.toInt() == 0) {
            val bookActivity = activity as StudioBookActivity
            if (bookActivity.viewModel.loading.value != true) {
                StudioUi.showToast(bookActivity, StudioUi.getString(R.string.studio_book_deleting))
                val vm = bookActivity.viewModel
                val deleting = vm.loading
                val book = vm.book
                // The deleting flag is checked again and set before launching, so repeated taps
                // start only one delete.
                if (book != null && deleting.value != true) {
                    deleting.value = true
                    vm.viewModelScope.launch { vm.delete(book) }
                }
            }
        } else {
            val vm = (activity as StudioEditBookActivity).viewModel
            val book = vm.loadedBook
            if (book != null) {
                // Loading is set before the coroutine starts so the screen changes at once, even
                // if the load waits.
                vm.state.value = UiState.Loading
                vm.viewModelScope.launch { vm.load(book) }
            }
        }
    }
}
