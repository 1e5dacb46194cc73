package com.selnotra.notestore.studio.write

import android.content.res.ColorStateList
import android.graphics.Typeface
import android.net.Uri
import android.util.TypedValue
import android.view.MenuItem
import android.view.View
import android.view.WindowManager
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView

import androidx.activity.result.ActivityResultCallback
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat

import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.slider.Slider
import com.selnotra.notestore.R

/** Handles the chapter editor's toolbar menu and image-picker result. */
internal class ToolbarMenuListener(
    private val activity: ChapterEditorActivity,
) : Toolbar.OnMenuItemClickListener, ActivityResultCallback<Uri?> {

    /**
     * Always returns true, so every item counts as handled, including unknown ids.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        val a = activity
        when (item.itemId) {
            1 -> a.undo()
            2 -> {
                // The current text is committed before redo, so the snapshot list and index
                // reflect the latest edit before moving forward.
                a.commitSnapshot()
                val snapshots = a.snapshots
                // Redo only steps forward while a later snapshot exists; at the newest one it does
                // nothing.
                if (a.snapshotIndex < snapshots.size - 1) {
                    a.snapshotIndex++
                    a.restoreSnapshot(snapshots[a.snapshotIndex])
                }
            }
            3 -> a.setPreview(!a.previewing)
            4 -> {
                // AI actions sheet
                if (!WriteAi.isAllowed(a)) {
                    AiSheets.showNotAllowedDialog(a)
                    return true
                }
                // If the editor state is not Loaded there is no project to act on, and the sheet
                // is not shown.
                val loaded = a.viewModel.state.value as? ChapterEditorViewModel.Loaded
                val proj = loaded?.project ?: return true
                // A snapshot is taken before any AI action opens, so its result can be undone back
                // to this text.
                a.commitSnapshot()
                val dlg = BottomSheetDialog(a, R.style.BottomSheetDialogTheme)
                val root = LinearLayout(a)
                root.orientation = LinearLayout.VERTICAL
                root.setPadding(0, StudioUi.dp(12, root.context), 0, StudioUi.dp(12, root.context))
                val title = TextView(a)
                title.text = StudioUi.str(R.string.writer_ai_title)
                title.textSize = 17f
                title.setTextColor(title.context.getColor(R.color.studio_text_primary))
                title.typeface = ResourcesCompat.getFont(title.context, R.font.studio_title_font)
                title.setPadding(
                    StudioUi.dp(20, title.context), StudioUi.dp(4, title.context),
                    StudioUi.dp(20, title.context), 0,
                )
                root.addView(title)
                // The subtitle says whether the action will apply to a selection or the whole
                // text.
                val hasSelection = a.editor.selectionEnd > a.editor.selectionStart
                StudioUi.addLabel(root, StudioUi.str(if (hasSelection) R.string.writer_ai_selection else R.string.writer_ai_whole_chapter), false, 12f, 20)
                    .setPadding(StudioUi.dp(20, a), StudioUi.dp(2, a), StudioUi.dp(20, a), StudioUi.dp(6, a))
                val actionsCard = StudioUi.addCard(root, false)
                ChapterEditorActivity.addAiActionRow(actionsCard, dlg, a, proj, R.drawable.ic_ai_continue, R.string.writer_ai_continue, R.string.writer_ai_continue_desc,
                    AiPrompts.Action.CONTINUE)
                ChapterEditorActivity.addAiActionRow(actionsCard, dlg, a, proj, R.drawable.ic_ai_rewrite, R.string.writer_ai_improve, R.string.writer_ai_improve_desc,
                    AiPrompts.Action.IMPROVE)
                ChapterEditorActivity.addAiActionRow(actionsCard, dlg, a, proj, R.drawable.ic_ai_grammar, R.string.writer_ai_grammar, R.string.writer_ai_grammar_desc,
                    AiPrompts.Action.GRAMMAR)
                ChapterEditorActivity.addAiActionRow(actionsCard, dlg, a, proj, R.drawable.ic_ai_outline, R.string.writer_ai_outline, R.string.writer_ai_outline_desc,
                    AiPrompts.Action.OUTLINE)
                ChapterEditorActivity.addAiActionRow(actionsCard, dlg, a, proj, R.drawable.ic_share_link, R.string.writer_ai_summarize, R.string.writer_ai_summarize_desc,
                    AiPrompts.Action.SUMMARIZE)
                ChapterEditorActivity.addAiActionRow(actionsCard, dlg, a, proj, R.drawable.ic_ai_translate, R.string.writer_ai_translate, R.string.writer_ai_translate_desc,
                    AiPrompts.Action.TRANSLATE)
                dlg.setContentView(root)
                dlg.show()
            }
            5 -> {
                // Find bar, prefilled with a single-line selection
                a.setPreview(false)
                a.findBar.visibility = View.VISIBLE
                val text = a.editor.text
                // Selection indices can be -1 when there is no selection, so both are clamped to
                // 0. min and max handle a selection made backwards.
                val selStart = a.editor.selectionStart.coerceAtLeast(0)
                val selEnd = a.editor.selectionEnd.coerceAtLeast(0)
                val selection = text.subSequence(
                    minOf(selStart, selEnd),
                    maxOf(selStart, selEnd).coerceAtLeast(0)
                ).toString()
                // Only a single-line selection is copied into the find field, since the field
                // holds one line.
                if (selection.isNotEmpty() && !selection.contains('\n')) a.findText.setText(selection)
                a.findText.requestFocus()
            }
            6 -> a.save(true)
            7 -> {
                // Text size and font dialog
                val root = LinearLayout(a)
                root.orientation = LinearLayout.VERTICAL
                root.setPadding(StudioUi.dp(24, root.context), StudioUi.dp(8, root.context), StudioUi.dp(24, root.context), 0)
                val slider = Slider(a, null)
                slider.valueFrom = 13f
                slider.valueTo = 28f
                slider.stepSize = 1f
                // The current size is turned from pixels back into sp and clamped to the slider
                // range of 13 to 28, then rounded to match the step size of 1.
                slider.value = Math.round(
                    (a.editor.textSize / slider.resources.displayMetrics.scaledDensity).coerceIn(13f, 28f)
                ).toFloat()
                slider.thumbTintList = ColorStateList.valueOf(slider.context.getColor(R.color.studio_accent))
                slider.trackActiveTintList = ColorStateList.valueOf(slider.context.getColor(R.color.studio_accent))
                slider.trackInactiveTintList = ColorStateList.valueOf(slider.context.getColor(R.color.studio_divider))
                slider.addOnChangeListener { _, newValue, fromUser ->
                    if (!fromUser) return@addOnChangeListener
                    a.editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, newValue)
                    // The find field is kept one sp larger than the editor text.
                    a.findText.setTextSize(TypedValue.COMPLEX_UNIT_SP, newValue + 1f)
                }
                root.addView(slider)
                val font = CheckBox(a)
                font.text = StudioUi.str(R.string.writer_keep_font)
                font.isChecked = a.prefs.getBoolean("serif", true)
                font.setTextColor(font.context.getColor(R.color.studio_text_primary))
                font.buttonTintList = ColorStateList.valueOf(font.context.getColor(R.color.studio_accent))
                // The font toggle applies at once, but like the size it is stored only when the
                // positive button is pressed; dismissing leaves the live change unsaved.
                font.setOnCheckedChangeListener { _, on ->
                    val tf = if (on) Typeface.SERIF else Typeface.SANS_SERIF
                    a.editor.typeface = tf
                    a.findText.typeface = tf
                }
                root.addView(font)
                val builder = MaterialAlertDialogBuilder(a, R.style.CustomMaterialAlertDialog)
                    .setTitle(StudioUi.str(R.string.writer_text_style_title))
                    .setView(root)
                builder.setPositiveButton(StudioUi.str(R.string.studio_apply)) { _, _ ->
                    a.prefs.edit()
                        .putFloat("text_size", slider.value)
                        .putBoolean("serif", font.isChecked)
                        .apply()
                }
                builder.show()
            }
            8 -> a.showHistory()
            9 -> a.exportChapter()
            10 -> {
                // Keep screen on
                val checked = item.isChecked
                // The checked state is flipped by hand, since a checkable menu item does not
                // toggle itself.
                val on = !checked
                item.isChecked = on
                a.prefs.edit().putBoolean("screen_on", on).apply()
                // The keep-screen-on flag follows the new state and is saved so it can be restored
                // later.
                if (on) a.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                else a.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }
        }
        return true
    }

    override fun onActivityResult(result: Uri?) {
        // A null result means the picker was cancelled, and nothing is inserted.
        val uri = result ?: return
        val a = activity
        a.insertImage(uri)
    }
}
