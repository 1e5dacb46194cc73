package com.selnotra.notestore.studio.gutenberg

import android.view.View
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import kotlin.jvm.internal.Ref
import unnamed.PickerOptionListener

internal class SourcePickerListener(
    private val activity: GutenbergImportActivity,
    private val selection: Ref.IntRef,
    private val position: Ref.IntRef,
    private val filter: Ref.ObjectRef<String>,
    private val query: Ref.ObjectRef<*>,
    private val sortKey: Ref.ObjectRef<String>,
    private val anchorView: View,
    private val language: Ref.ObjectRef<*>,
    private val subject: Ref.ObjectRef<*>,
    private val format: Ref.ObjectRef<*>,
    private val pageLimit: Ref.IntRef
) : View.OnClickListener {
    /**
     * Passes every shared Ref through so the option listener can update the selection and filter
     * state the screen reads later.
     */
    override fun onClick(view: View) { PickerSheet.show(this@SourcePickerListener.activity, this@SourcePickerListener.activity.lifecycleScope, StudioUi.getString(R.string.gutenberg_category_label), this@SourcePickerListener.selection.element, importSheetLambda2(1), null, PickerOptionListener(this@SourcePickerListener.selection, this@SourcePickerListener.position, this@SourcePickerListener.filter, this@SourcePickerListener.query, this@SourcePickerListener.sortKey, this@SourcePickerListener.anchorView, this@SourcePickerListener.language, this@SourcePickerListener.subject, this@SourcePickerListener.format, this@SourcePickerListener.pageLimit)) }
}
