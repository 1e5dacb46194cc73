/*
 * Acts both as a plain one-argument function and as a LiveData Observer. The two constructor slots
 * hold whatever objects the chosen kind casts them to. Every kind other than 1 and 9 takes the
 * Deferred branch.
 */
package unnamed

import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.Observer
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.selnotra.notestore.studio.admin.AdminReviewFragment
import com.selnotra.notestore.studio.data.UiState
import com.selnotra.notestore.studio.ui.PickerSheet
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.ExperimentalCoroutinesApi

/**
 * Shared one-argument callback; [kind] selects the body.
 * 1: the admin review queue's observer (stops the refresh spinner, redraws the list);
 * 9: a picked language option, handed on to [first] as the language code at the option's index in [second];
 * 16: a finished Deferred ([second]) settles the future's completer ([first]).
 */
class JobCompletionHandler(
    val first: Any?,
    val second: Any?,
    val kind: Byte,
) : (Any?) -> Unit, Observer<Any?> {

    /**
     * As an Observer it runs exactly the same body as a direct call.
     */
    override fun onChanged(value: Any?) = invoke(value)

    /**
     * getCompleted is an experimental coroutines API, which is why the opt-in is needed.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            1 -> {
                // The spinner stays only while the queue is still loading.
                if (p1 !is UiState.Loading) (first as SwipeRefreshLayout).isRefreshing = false
                (second as AdminReviewFragment).updateContent()
            }
            9 -> {
                val codes = second as List<String>
                (first as (Any?) -> Any?).invoke(codes[(p1 as PickerSheet.Option).id])
            }
            else -> {
                val completer = first as CallbackToFutureAdapter.Completer<Any?>
                val deferred = second as Deferred<*>
                // p1 is the Deferred's completion cause: null means success, so getCompleted
                // supplies the value; a CancellationException cancels the future; any other
                // throwable fails it.
                when (val cause = p1 as Throwable?) {
                    null -> completer.set(deferred.getCompleted())
                    is CancellationException -> completer.setCancelled()
                    else -> completer.setException(cause)
                }
            }
        }
    }
}
