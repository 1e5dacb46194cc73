/*
 * Reads the shared cover mode when called, so a change to mode.element shows on the next call. Any
 * mode other than generate, original or upload gets the photo description.
 */
package unnamed

import android.widget.TextView
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import kotlin.jvm.internal.Ref

/**
 * The import sheet's cover refresh: the hint under the cover-mode row describes the chosen mode,
 * and every selected book's preview is drawn again in that mode.
 */
class CoverStateRefresh(
    val hint: TextView,
    val mode: Ref.ObjectRef<String>,
    val loaders: List<() -> Unit>,
    val kind: Byte
) : () -> Unit {
    override fun invoke() {
        hint.text = StudioUi.getString(
            when (mode.element) {
                "generate" -> R.string.gutenberg_cover_generate_desc
                "original" -> R.string.gutenberg_cover_original_desc
                "upload" -> R.string.gutenberg_cover_upload_desc
                else -> R.string.gutenberg_cover_photo_desc
            }
        )
        // The loaders run in list order after the hint is set; with an empty list, only the hint
        // changes.
        loaders.forEach { it.invoke() }
    }
}
