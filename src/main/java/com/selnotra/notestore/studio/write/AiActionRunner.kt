package com.selnotra.notestore.studio.write

import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.aiEbooks.epub.BookSettings
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.bottomsheet.BottomSheetDialog
import unnamed.ImeSessionState
import unnamed.JobCompletionHandler

/** Runs the chosen AI action on the project; translation first asks for a target language. */
class AiActionRunner(
    private val dialog: BottomSheetDialog,
    private val action: AiPrompts.Action,
    private val activity: ChapterEditorActivity,
    private val project: WriteProject,
) : () -> Unit {

    override fun invoke() {
        val projectSource = project.languageCode
        val activity = activity as ChapterEditorActivity
        dialog.dismiss()
        if (action == AiPrompts.Action.TRANSLATE) {
            val onChosen = ImeSessionState(activity, action, project, 6)
            // Every language except the project's own.
            val otherLanguages = BookSettings.languageCodes.filterTo(ArrayList()) { code ->
                code != projectSource
            }
            PickerSheet.show(
                activity,
                activity.lifecycleScope,
                StudioUi.getString(com.selnotra.notestore.R.string.ai_translate_to),
                -1,
                pickLanguage(otherLanguages),
                null,
                unnamed.JobCompletionHandler(onChosen, otherLanguages, 9),
            )
        } else {
            activity.runAiAction(action, project, projectSource)
        }
    }
}
