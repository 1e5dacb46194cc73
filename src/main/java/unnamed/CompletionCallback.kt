/*
 * Reaches into Recomposer through reflection: each access looks up the declared field by name and
 * makes it accessible, so a missing or renamed field throws at run time.
 */
@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.runtime.Recomposer
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Kind 14: the completion handler of a Recomposer's runner job (ObservedValueHandler kind 2 hangs
 * it on the job when the effect job ends): under the recomposer's state lock the close cause is
 * kept (the effect job's cause, with the runner's own non-cancellation failure added as
 * suppressed) and the recomposer is marked shut down. The served Recomposer keeps these fields
 * private, so they are reached through reflection.
 */
class CompletionCallback(
    val recomposer: Recomposer,
    val cause: Throwable?,
    val kind: Byte,
) : (Throwable?) -> Unit {
    override fun invoke(runnerJobCause: Throwable?) {
        // Holding the recomposer's own stateLock makes the close cause and the ShutDown state
        // change together for anyone else holding that lock.
        synchronized(field<Any>("stateLock")) {
            // With no effect-job cause the close cause is null and the runner's cause is dropped;
            // a CancellationException from the runner is never added.
            val closeCause = cause?.also { throwable ->
                runnerJobCause?.takeIf { it !is kotlinx.coroutines.CancellationException }
                    ?.let { throwable.addSuppressed(it) }
            }
            setField("closeCause", closeCause)
            field<MutableStateFlow<Recomposer.State>>("_state").value = Recomposer.State.ShutDown
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> field(name: String): T =
        Recomposer::class.java.getDeclaredField(name).also { it.isAccessible = true }.get(recomposer) as T

    private fun setField(name: String, value: Any?) =
        Recomposer::class.java.getDeclaredField(name).also { it.isAccessible = true }.set(recomposer, value)
}
