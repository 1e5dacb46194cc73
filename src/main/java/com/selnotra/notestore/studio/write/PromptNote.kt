/*
 * Shows a dialog that explains prompt writing and reports the choice through onResult.
 */
package com.selnotra.notestore.studio.write

import android.content.Context
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** The note behind the create sheet's prompt line: what writing from a prompt does, and a way to start it. */
object PromptNote {
    /**
     * Only the positive button calls onResult, with code 5; cancelling or dismissing never calls
     * it. usesLabel picks the alternative title string.
     */
    fun show(context: Context, usesLabel: Boolean, onResult: (WriteNew.PendingResult?) -> Unit) {
        MaterialAlertDialogBuilder(context)
            .setTitle(StudioUi.getString(if (usesLabel) R.string.create_prompt_text_alt else R.string.create_prompt_text))
            .setMessage(StudioUi.getString(R.string.create_prompt_explainer))
            .setPositiveButton(StudioUi.getString(R.string.write_with_ai_label)) { _, _ -> onResult(WriteNew.PendingResult(5)) }
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
