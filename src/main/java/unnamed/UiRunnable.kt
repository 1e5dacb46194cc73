/*
 * Converts the field's bounds into the scroll view's coordinates, scrolls so its top sits 24 dp
 * down, then focuses its edit text.
 */
package unnamed

import android.graphics.Rect
import android.view.View
import com.google.android.material.textfield.TextInputLayout
import com.selnotra.notestore.studio.ui.StudioScrollActivity
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Posted after the edit form's save check marked its fields (kind 12): scrolls the screen so the
 * first field with an error sits 24 dp below the top, and focuses it. A field no longer inside the
 * scroll view is left alone.
 */
class UiRunnable(
    val activity: StudioScrollActivity,
    val layout: TextInputLayout,
    val root: View,
    val kind: Byte
) : Runnable {
    override fun run() {
        val rect = Rect()
        layout.getDrawingRect(rect)
        try {
            // Throws IllegalArgumentException when layout is not a descendant of the scroll view;
            // then neither scroll nor focus happens.
            activity.scroll.offsetDescendantRectToMyCoords(layout, rect)
            // With rect.top 500 and 24 dp being 72 px, the target is 428. A field within 24 dp of
            // the top scrolls to 0.
            activity.scroll.smoothScrollTo(0, maxOf(0, rect.top - StudioUi.dpToPx(24, activity)))
        } catch (e: IllegalArgumentException) {
            return
        }
        layout.editText?.requestFocus()
    }
}
