package com.selnotra.notestore.reader

import androidx.activity.OnBackPressedCallback
import com.selnotra.notestore.utils.SoftHaptics

/**
 * Always enabled, so it takes every back press until it briefly disables itself below.
 */
class BackPressCallback(private val activity: ReaderActivity) : OnBackPressedCallback(
    /*enabled =*/ true
) {
    override fun handleOnBackPressed() {
        SoftHaptics.pulseContextSoft(activity)
        when {
            activity.isPanelVisible() -> activity.hidePanels()
            activity.isSelectionBarShown -> activity.clearSelection()
            else -> {
                // Step aside so the dispatcher falls through to the default back handling.
                isEnabled = false
                // Re-dispatching while this callback is disabled reaches the next handler;
                // enabling it again afterwards keeps later presses routed here.
                activity.onBackPressedDispatcher.onBackPressed()
                isEnabled = true
            }
        }
    }
}
