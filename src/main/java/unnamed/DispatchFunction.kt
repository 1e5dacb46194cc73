package unnamed

import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.runtime.snapshots.SnapshotIdSet
import androidx.compose.runtime.snapshots.SnapshotKt
import androidx.compose.ui.platform.InspectorInfo

import kotlin.ranges.ClosedRange

import org.readium.r2.navigator.preferences.MappedPreferenceKt
import org.readium.r2.shared.publication.Publication
import org.readium.r2.shared.publication.protection.FallbackContentProtection

/**
 * Wraps function so that tag chooses how the single argument is cast and passed on.
 */
class DispatchFunction(
    @JvmField val function: (Any?) -> Any?,
    @JvmField val tag: Byte,
) : (Any?) -> Any? {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? =
        when (tag.toInt()) {
            0 -> {
                val exception = p1 as Throwable
                // keeps the copy only when it carries the original message
                runCatching {
                    val copy = function(exception) as Throwable
                    // A copy whose message is neither the original message nor the original's
                    // toString() gives null, as does any failure while building it.
                    if (exception.message != copy.message && copy.message != exception.toString()) null else copy
                }.getOrNull()
            }
            1 -> FallbackContentProtection.a(function, p1 as Publication.Builder)
            2 -> MappedPreferenceKt.m(p1 as List<*>, function)
            3 -> MappedPreferenceKt.d(function, p1 as ClosedRange<*>)
            4 -> {
                (p1 as InspectorInfo).javaClass
                throw NullPointerException()
            }
            5 -> {
                val snapshot = function(p1 as SnapshotIdSet) as Snapshot
                // The snapshot's id is added to the shared set under the lock on c, so concurrent
                // updates of d are not lost.
                synchronized(SnapshotKt.c) {
                    SnapshotKt.d = SnapshotKt.d.i(snapshot.g())
                }
                snapshot
            }
            else -> {
                val value = p1 as Long
                function(value)
            }
        }
}
