package com.selnotra.notestore.studio.gutenberg

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import kotlin.jvm.internal.Ref
import unnamed.TextInputLambda

internal class FilterPickerListener(
    private val activity: GutenbergImportActivity,
    private val selection: Ref.IntRef,
    private val filter: Ref.ObjectRef<String>,
    private val query: Ref.ObjectRef<*>,
    private val sort: Ref.ObjectRef<*>,
    private val limit: Ref.IntRef
) : View.OnClickListener {
    /**
     * Opens the filter picker at the current selection; the choice is written back through the
     * shared Refs by TextInputLambda.
     */
    override fun onClick(view: View) { PickerSheet.show(this@FilterPickerListener.activity, this@FilterPickerListener.activity.lifecycleScope, StudioUi.getString(R.string.gutenberg_language_label), this@FilterPickerListener.selection.element, importSheetLambda8(1), null, TextInputLambda(this@FilterPickerListener.selection, this@FilterPickerListener.filter, this@FilterPickerListener.query, this@FilterPickerListener.sort, this@FilterPickerListener.limit, 2.toByte())) }
}
