package unnamed

import android.graphics.Typeface
import android.widget.CompoundButton

import com.selnotra.notestore.studio.write.ChapterEditorActivity

class ChapterEditorToggleListener(
    private val activity: ChapterEditorActivity,
    private val mode: Byte,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode.toInt()) {
        0 -> {
            activity.editor.typeface = if (isChecked) Typeface.SERIF else Typeface.DEFAULT
        }
        else -> {
            // Drop the cached render state and render again.
            activity.lastRenderedKey = -1
            activity.render(1)
        }
        }
    }
}
