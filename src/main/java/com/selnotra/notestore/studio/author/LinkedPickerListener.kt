package com.selnotra.notestore.studio.author

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.studio.publish.loadCategoryOptions
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Edit-details form category picker; a new category clears the subcategory, in the draft and in
 * [subcategoryField].
 */
class LinkedPickerListener(
    private val activity: StudioEditBookActivity,
    private val subcategoryField: EditText,
    private val categoryField: EditText,
    private val form: View,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val vm = activity.viewModel()
        val draft = vm.currentDraft() ?: return
        PickerSheet.show(activity, activity.lifecycleScope, StudioUi.string(2131954533), draft.categoryId, { loadCategoryOptions() }) { option ->
            vm.currentDraft()?.let { vm.updateDraft(it.withCategory(option.id, option.label)) }
            categoryField.setText(option.label)
            subcategoryField.setText("")
        }
    }
}
