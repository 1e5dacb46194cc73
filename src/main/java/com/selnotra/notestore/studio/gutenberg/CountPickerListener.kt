package com.selnotra.notestore.studio.gutenberg

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import kotlin.jvm.internal.Ref
import unnamed.ImeSessionState

internal class CountPickerListener(
    private val count: Ref.IntRef,
    private val activity: GutenbergImportActivity,
    private val selection: Ref.IntRef,
    private val title: Ref.ObjectRef<String>,
    private val author: Ref.ObjectRef<*>
) : View.OnClickListener {
    override fun onClick(view: View) {
        // With no count the sheet is not opened; a toast is shown in its place.
        if (count.element > 0) {
            PickerSheet.show(activity, activity.lifecycleScope, StudioUi.getString(R.string.gutenberg_count_label), selection.element, importSheetLambda5(count.element), StudioUi.getString(R.string.gutenberg_count_hint), { ImeSessionState(selection, title, author, 11.toByte()).invoke(it) })
        } else {
            StudioUi.showToast(activity, StudioUi.getString(R.string.gutenberg_category_required))
        }
    }
}
