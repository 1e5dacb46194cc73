package com.selnotra.notestore.notepad

import androidx.activity.OnBackPressedCallback

/**
 * While enabled, back presses are swallowed. Disable it to restore normal back navigation.
 */
class NotepadAiBackCallback(enabled: Boolean) : OnBackPressedCallback(enabled) {

    override fun handleOnBackPressed() {
        // Consumes back presses while enabled without further action.
    }
}
