package com.selnotra.notestore.studio.write

import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.studio.ui.StudioUi
import unnamed.ActivityActionCallback

/** A {@code (Object)->Unit} callback bound to one activity; [kind] selects the call site. */
class ProjectCallback(
    private val activity: BaseActivity,
    private val kind: Byte,
) : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        when (kind) {
            // Rename the open chapter unless the entered title is blank.
            0.toByte() -> {
                val chapterId = value as String
                val activity = activity as ChapterEditorActivity
                if (chapterId.isBlank()) {
                } else {
                    val viewModel = activity.viewModel
                    viewModel.rename(chapterId)
                }
            }
            // Show the loaded project, or a "missing" state when there is none.
            else -> {
                val project = value as WriteProject?
                val activity = activity as WriterProjectActivity
                if (project == null) {
                    activity.state.showState(
                        com.selnotra.notestore.R.drawable.ic_olive_branch_white_24dp,
                        StudioUi.getString(com.selnotra.notestore.R.string.writer_project_missing),
                        null,
                        StudioUi.getString(com.selnotra.notestore.R.string.action_go_back),
                        ActivityActionCallback(activity, 2),
                    )
                } else {
                    activity.state.hide()
                    activity.toolbar.title = project.trimmedTitle.ifBlank {
                        StudioUi.getString(com.selnotra.notestore.R.string.writer_untitled)
                    }
                    if (!activity.reorderPending) {
                        activity.chapterAdapter.chapters = project.chapters
                        activity.chapterAdapter.notifyDataSetChanged()
                    }
                    activity.frontSection.notifyItemChanged(0)
                    activity.backSection.notifyItemChanged(0)
                }
            }
        }
    }
}
