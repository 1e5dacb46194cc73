/*
 * A text watcher that clears the error shown on the layout it was built with whenever the text
 * changes.
 */
package com.selnotra.notestore.studio.author

import android.text.Editable
import android.text.TextWatcher
import com.google.android.material.textfield.TextInputLayout

/** Clears the amount field's error as soon as the author edits the amount. */
class PayoutAmountWatcher(val layout: TextInputLayout) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        // Every edit clears the error, even an edit that leaves the amount invalid.
        layout.error = null
    }
}
