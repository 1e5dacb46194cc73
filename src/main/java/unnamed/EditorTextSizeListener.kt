package unnamed

import com.selnotra.notestore.studio.write.ChapterEditorActivity
import com.google.android.material.slider.Slider

class EditorTextSizeListener(
    val activity: ChapterEditorActivity,
) : Slider.OnChangeListener {
    override fun onValueChange(
        slider: Slider,
        value: Float,
        fromUser: Boolean,
    ) {
        // fromUser is ignored, so values set in code also resize the editor text.
        slider.setEditorTextSize(value)
    }

    private fun Slider.setEditorTextSize(value: Float) {
        val editor = activity.editor
        editor.setTextSize(value)
    }
}
