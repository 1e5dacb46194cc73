/*
 * Sets the description hint from the shared mode, read when called: exactly "ai" selects the AI
 * hint, and any other value, null included, selects the original-description hint.
 */
package unnamed

import android.widget.TextView
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import kotlin.jvm.internal.Ref

/** The import sheet's description-source hint: what the AI or the Gutenberg description gives. */
class DescHintRefresh(
    val hint: TextView,
    val mode: Ref.ObjectRef<String>,
    val kind: Byte
) : () -> Unit {
    override fun invoke() {
        hint.text = StudioUi.getString(
            if (mode.element == "ai") R.string.gutenberg_desc_ai_hint else R.string.gutenberg_desc_original_hint
        )
    }
}
