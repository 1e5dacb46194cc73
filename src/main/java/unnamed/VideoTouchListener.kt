package unnamed

import ads_mobile_sdk.ze3

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import com.selnotra.notestore.books.VideoWebViewActivity
import com.google.android.material.search.SearchView

import kotlin.jvm.internal.Ref

import org.readium.r2.navigator.pager.b

class VideoTouchListener : View.OnTouchListener {

    val target: Any?
    val tag: Byte

    constructor(target: Any?, tag: Byte) {
        this.target = target
        this.tag = tag
    }

    override fun onTouch(view: View, event: MotionEvent): Boolean {
        // A tag outside 0 to 2 takes the last branch.
        when (tag.toInt()) {
            0 -> {
                val swipeUpIndicator = target as Ref.ObjectRef<*>
                return b(swipeUpIndicator, view, event)
            }

            1 -> {
                val searchView = target as SearchView
                // SearchView's own check (isAdjustNothingSoftInputMode) is package-private: the
                // same test on its window's soft input mode.
                val inputMode = (searchView.context as? Activity)?.window?.attributes?.softInputMode ?: 0
                if ((inputMode and WindowManager.LayoutParams.SOFT_INPUT_MASK_ADJUST) == WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING) {
                    searchView.editText.clearFocus()
                }
                // Returning false lets the view keep handling the touch after focus is cleared.
                return false
            }

            2 -> {
                val activity = target as VideoWebViewActivity
                if (event.action == MotionEvent.ACTION_DOWN) {
                    // On the down event the parent is told not to intercept, so the rest of the
                    // gesture reaches this view.
                    val parent = view.parent
                    parent?.requestDisallowInterceptTouchEvent(true)
                }
                // With no gestureDetector, the event is reported as not consumed.
                val result = activity.gestureDetector?.onTouchEvent(event) ?: false
                if (event.action == MotionEvent.ACTION_UP) {
                    // Completing the gesture calls performClick, so click handling and
                    // accessibility still see a click.
                    view.performClick()
                }
                return result
            }

            else -> {
                val foundSearchDocument = target as ze3
                // The flag is set before the click and the event is still reported as not
                // consumed.
                foundSearchDocument.g.set(true)
                view.performClick()
                return false
            }
        }
    }
}
