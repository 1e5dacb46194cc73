/*
 * Converts dp to pixels through StudioUi.dp, using the given view's context.
 */
package unnamed

import android.view.View
import com.selnotra.notestore.studio.ui.StudioUi

/** dp → px in a view's own context (the merged sheet bodies' padding helper). */
object ViewDimens {
    @JvmStatic
    fun dp(view: View, value: Int): Int = StudioUi.dp(value, view.context)
}
