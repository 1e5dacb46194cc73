package com.selnotra.notestore.reader

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

class ButtonEnablingWatcher(
    private val view: TextView
) : TextWatcher {
    override fun beforeTextChanged(
        s: CharSequence?,
        start: Int,
        count: Int,
        after: Int
    ) = Unit

    override fun onTextChanged(
        s: CharSequence?,
        start: Int,
        before: Int,
        count: Int
    ) = Unit

    /**
     * Null, empty or whitespace-only text disables the view and dims it to 40% opacity; any
     * non-blank text restores it fully.
     */
    override fun afterTextChanged(s: Editable?) {
        val blank = s.isNullOrBlank()
        view.isEnabled = !blank
        view.alpha = if (blank) 0.4f else 1f
    }
}
