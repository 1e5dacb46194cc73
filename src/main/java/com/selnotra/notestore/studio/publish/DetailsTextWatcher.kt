package com.selnotra.notestore.studio.publish

import android.text.Editable
import android.text.TextWatcher
import com.selnotra.notestore.studio.data.PublishDraft
import com.google.android.material.textfield.TextInputLayout

/**
 * Watches an EditText in the details step and writes the text into the draft via [transform].
 *
 * @param transform returns the updated draft with the new text applied.
 * @param layout the TextInputLayout whose error is cleared on change.
 */
internal class DetailsTextWatcher(
    private val layout: TextInputLayout,
    private val activity: PublishWizardActivity,
    private val transform: (PublishDraft, String) -> PublishDraft,
) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(editable: Editable?) {
        // Clears any validation error as soon as the user edits, before the draft is checked.
        layout.error = null; layout.isErrorEnabled = false
        // With no current draft, the text is dropped and nothing is written.
        val current = activity.viewModel.currentDraft() ?: return
        // A null editable becomes an empty string; persist is false so each keystroke only updates
        // memory.
        activity.viewModel.update(transform(current, editable?.toString().orEmpty()), false)
    }
}
