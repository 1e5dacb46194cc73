package com.selnotra.notestore.studio.write

import android.content.Context
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.launch

/** The writing assistant's dialogs: a request and its answer, and the notes when it cannot run. */
object AiSheets {

    /**
     * Sends [prompt] and shows the answer under [title]; [applyLabel] hands the answer to
     * [onApply]. [onDismiss] runs when the sheet closes either way.
     */
    fun show(
        activity: AppCompatActivity,
        title: String,
        prompt: String,
        applyLabel: String,
        onDismiss: () -> Unit,
        onApply: (String) -> Unit,
    ) {
        var answer: String? = null
        val dialog = MaterialAlertDialogBuilder(activity)
            .setTitle(title)
            .setMessage(StudioUi.getString(R.string.loading))
            .setPositiveButton(applyLabel) { _, _ -> answer?.let(onApply) }
            .setNegativeButton(android.R.string.cancel, null)
            .setOnDismissListener { onDismiss() }
            .show()
        val apply = dialog.getButton(AlertDialog.BUTTON_POSITIVE)
        apply.isEnabled = false
        activity.lifecycleScope.launch {
            when (val r = WriteAi.generate(activity, prompt)) {
                is WriteAi.Result.Ok -> {
                    answer = r.text.trim()
                    dialog.setMessage(answer)
                    apply.isEnabled = true
                }
                is WriteAi.Result.Failed -> dialog.setMessage(StudioUi.getString(R.string.ai_blocked))
            }
        }
    }

    /** A store description for the draft, from its title, author and subject; [onResult] gets the text. */
    fun generateStoreDescription(activity: AppCompatActivity, draft: PublishDraft, onResult: (String) -> Unit) {
        val prompt = buildString {
            append("Write a store description of this book in two or three short paragraphs. Give only the description.\n\n")
            append("Title: ").append(draft.getTitleWithSubtitle()).append('\n')
            if (draft.author.isNotBlank()) append("Author: ").append(draft.author.trim()).append('\n')
            val subject = listOf(draft.categoryName, draft.subcategoryName).filter { it.isNotBlank() }.joinToString(", ")
            if (subject.isNotBlank()) append("Subject: ").append(subject).append('\n')
            if (draft.description.isNotBlank()) append("Notes: ").append(draft.description.trim()).append('\n')
        }
        show(activity, StudioUi.getString(R.string.writer_ai_description), prompt,
            StudioUi.getString(R.string.writer_ai_use_text), {}, onResult)
    }

    /** The assistant cannot be reached from this device. */
    fun showSetup(context: Context) = showNotAllowedDialog(context)

    fun showNotAllowedDialog(context: Context) {
        MaterialAlertDialogBuilder(context)
            .setTitle(StudioUi.getString(R.string.writer_ai_result))
            .setMessage(StudioUi.getString(R.string.ai_blocked))
            .setPositiveButton(android.R.string.ok, null)
            .show()
    }
}
