/*
 * Wraps a kind byte so one function class can serve several activity actions; any kind other than
 * 2 does nothing.
 */
package unnamed

import com.selnotra.notestore.BaseActivity

/** A no-argument action bound to one activity; kind 2 closes it (the project screen's "go back"). */
class ActivityActionCallback(private val activity: BaseActivity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            2 -> activity.finish()
        }
    }
}
