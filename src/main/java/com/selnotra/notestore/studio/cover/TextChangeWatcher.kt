package com.selnotra.notestore.studio.cover

import android.text.Editable
import android.text.TextWatcher

/**
 * Passes each edit to the field's setter and schedules a debounced refresh of preview and
 * thumbnails.
 */
internal class TextChangeWatcher(
    private val onChanged: (Any?) -> Any?,
    private val activity: CoverStudioActivity
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        onChanged(s?.toString().orEmpty())
        // 350 ms lets typing settle before re-rendering; each keystroke restarts the wait.
        activity.scheduleRefresh(350L, withStyles = true)
    }
}
