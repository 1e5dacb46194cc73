package com.selnotra.notestore.reader

import android.view.View
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import org.readium.r2.navigator.epub.EpubNavigatorFragment
import org.readium.r2.navigator.input.DragEvent
import org.readium.r2.navigator.input.InputListener
import org.readium.r2.navigator.input.TapEvent

class TapInputListener(
    private val activity: ReaderActivity,
    private val navigator: EpubNavigatorFragment
) : InputListener {
    override fun onDrag(event: DragEvent): Boolean {
        return false
    }

    override fun onTap(event: TapEvent): Boolean {
        // Taps during a continue action, or within 450 ms after one, are swallowed so the same tap
        // does not also turn the page.
        if (activity.continuing || System.currentTimeMillis() - activity.lastContinueTime < 450) {
            return true
        }
        // An open selection, then open panels, take the tap before navigation, in that order.
        if (activity.selectionBar.visibility == View.VISIBLE) {
            activity.clearSelection()
            return true
        }
        if (activity.navigatePanel.visibility == View.VISIBLE ||
            activity.searchPanel.visibility == View.VISIBLE
        ) {
            activity.hidePanels()
            return true
        }
        val translator = activity.bookTranslator
        // While translation is active the tap goes through a coroutine so the translator can claim
        // it first; true is returned at once.
        if (translator != null && translator.isActive) {
            activity.lifecycleScope.launch {
                runTapTask(translator, activity, navigator, event)
            }
            return true
        }
        activity.onTap(navigator, event)
        // Every tap is reported as consumed.
        return true
    }
}
