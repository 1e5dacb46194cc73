/*
 * Used as a Kotlin no-argument function; any kind other than 12 casts target to Activity and
 * finishes it, so target has to match kind.
 */
package unnamed

import android.app.Activity
import com.selnotra.notestore.studio.author.StudioScrollFragment

/** No-argument actions selected by [kind]: 2 closes the activity, 12 loads the studio home again. */
class ActionFunction4(val target: Any, val kind: Byte) : () -> Unit {
    override fun invoke() {
        when (kind.toInt()) {
            12 -> (target as StudioScrollFragment).viewModel.load(true)
            else -> (target as Activity).finish()
        }
    }
}
