package com.selnotra.notestore.studio.write

import android.view.MenuItem
import androidx.appcompat.widget.PopupMenu
import com.selnotra.notestore.studio.ui.StudioUi
import kotlin.jvm.internal.Ref
import unnamed.CallbackDispatcher2
import unnamed.StudioPageAdapter

/**
 * Handles a chapter's popup menu: item 1 renames the chapter, item 2 deletes it.
 */
class ChapterMenuListener(
    private val activity: WriterProjectActivity,
    private val chapter: ChapterMeta,
) : PopupMenu.OnMenuItemClickListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        val activity = activity as WriterProjectActivity
        return when (item.itemId) {
            1 -> {
                WriteUi.showTextInputDialog(
                    activity,
                    StudioUi.getString(com.selnotra.notestore.R.string.writer_rename_chapter),
                    StudioUi.getString(com.selnotra.notestore.R.string.writer_chapter_title),
                    chapter.chapterTitle,
                    StudioUi.getString(com.selnotra.notestore.R.string.action_save),
                    120,
                    { CallbackDispatcher2(activity, chapter, 14).invoke(it) },
                )
                true
            }
            2 -> {
                val viewModel = activity.viewModel
                val chapterId = chapter.chapterId
                val onResult = StudioPageAdapter(activity, 2)
                val returnValue = Ref.ObjectRef<Any?>()
                val applyResult =
                    unnamed.CallbackDispatcher2(
                        chapterId,
                        returnValue,
                        16
                    )
                val reportResult = CallbackDispatcher2(
                    returnValue,
                    onResult,
                    17
                )
                viewModel.applyChange(applyResult, reportResult)
                true
            }

            else -> true
        }
    }
}
