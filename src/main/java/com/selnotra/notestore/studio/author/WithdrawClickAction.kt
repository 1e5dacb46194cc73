package com.selnotra.notestore.studio.author

import android.content.Context
import android.view.View
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.data.StudioApi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.launch
import unnamed.DrawBorderOrWithdrawLambda
import java.util.concurrent.CancellationException

class WithdrawClickAction(
    val button: com.google.android.material.button.MaterialButton,
    val progressIndicator: com.google.android.material.progressindicator.LinearProgressIndicator,
    val fragment: StudioEarningsFragment,
    val accountId: String,
    val amount: String,
    val dialog: com.google.android.material.bottomsheet.BottomSheetDialog,
    val context: Context,
    val inputLayout: com.google.android.material.textfield.TextInputLayout,
) : () -> Unit {
    override fun invoke() {
        // The button and progress bar change before the busy check, so a rejected tap still leaves
        // them disabled and visible.
        button.isEnabled = false
        progressIndicator.visibility = View.VISIBLE
        val model = fragment.viewModel
        val callback = DrawBorderOrWithdrawLambda(
            fragment,
            button,
            progressIndicator,
            dialog,
            context,
            inputLayout,
            1.toByte(),
        )
        val busy = model._withdrawing
        val home = model.currentHome
        // No request starts without a current home or while another withdraw is busy.
        if (home != null && busy.value != true) {
            busy.value = true
            model.viewModelScope.launch {
                // Any failure other than cancellation counts as a failed request.
                val reply = try {
                    StudioApi.requestWithdraw(home.authorId, accountId, amount)
                } catch (e: CancellationException) {
                    // Cancellation is rethrown so the scope can stop the coroutine instead of
                    // reporting a failed withdraw.
                    throw e
                } catch (e: Throwable) {
                    StudioApi.WithdrawReply.FAILED
                }
                // The busy flag clears before the callback so the callback may start another
                // request.
                model._withdrawing.value = false
                callback.invoke(reply)
                if (reply == StudioApi.WithdrawReply.OK) {
                    // Only a successful withdraw refreshes the model, with true passed to load.
                    model.load(true)
                }
            }
        }
    }
}
