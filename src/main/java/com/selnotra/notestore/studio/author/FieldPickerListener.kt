/*
 * Opens a picker sheet over the draft held by the edit screen's view model. The chosen option
 * updates that draft and the shown field, and the form view is not used.
 */
package com.selnotra.notestore.studio.author

import android.view.View
import android.widget.EditText
import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.publish.loadLanguageOptions
import com.selnotra.notestore.studio.publish.loadSubcategoryOptions
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Edit-details form picker for the draft's language (kind 0) or, for any other kind, its
 * subcategory; the choice goes into the draft and into [field].
 */
class FieldPickerListener(
    private val activity: StudioEditBookActivity,
    private val field: EditText,
    private val form: View,
    private val kind: Byte,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        val vm = activity.viewModel()
        // Without a current draft, the click is ignored.
        val draft = vm.currentDraft() ?: return
        if (kind.toInt() == 0) {
            PickerSheet.show(activity, activity.lifecycleScope, StudioUi.string(R.string.studio_field_language), draft.languageId, { loadLanguageOptions() }) { option ->
                vm.currentDraft()?.let { vm.updateDraft(it.withLanguage(option.id, option.label)) }
                field.setText(option.label)
            }
        } else if (draft.categoryId <= 0) {
            // A subcategory can only be picked once a category is set.
            StudioUi.toast(activity, StudioUi.string(R.string.studio_pick_category_first))
        } else {
            // Subcategory options load from the draft as it was at click time.
            PickerSheet.show(activity, activity.lifecycleScope, StudioUi.string(R.string.studio_field_subcategory), draft.subcategoryId, { loadSubcategoryOptions(draft) }) { option ->
                vm.currentDraft()?.let { vm.updateDraft(it.withSubcategory(option.id, option.label)) }
                field.setText(option.label)
            }
        }
    }
}
