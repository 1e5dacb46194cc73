package com.selnotra.notestore.studio.author

import android.view.View
import androidx.lifecycle.viewModelScope
import com.selnotra.notestore.studio.logic.PublishValidator
import com.selnotra.notestore.studio.publish.PublishIssues
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.textfield.TextInputLayout
import com.selnotra.notestore.R
import kotlinx.coroutines.launch
import unnamed.UiRunnable

class PublishClickListener(val activity: StudioEditBookActivity) : View.OnClickListener {
    override fun onClick(view: View) {
        val vm = activity.viewModel
        val draft = vm.currentDraft
        // A missing draft gives no issues, so it falls into the save branch, which then does
        // nothing.
        val issues = if (draft == null) {
            emptyList()
        } else {
            // Only the DETAILS step is validated here.
            PublishValidator.validate(draft, vm.validationConfig, setOf(PublishValidator.Step.DETAILS))
        }
        if (issues.isEmpty()) {
            val saveVm = activity.viewModel
            val saving = saveVm.saving
            val saveDraft = saveVm.currentDraft
            if (saveDraft != null) {
                val book = saveVm.loadedBook
                // The saving flag prevents a second save while one is in flight.
                if (book != null && saving.value != true) {
                    saving.value = true
                    saveVm.viewModelScope.launch { saveVm.save(saveDraft, book) }
                    return
                }
            }
        } else {
            val root = activity.contentView
            if (root != null) {
                var firstLayout: com.google.android.material.textfield.TextInputLayout? = null
                for (issue in issues) {
                    // Input field that shows this issue, by issue kind
                    val fieldId: Int? = when (issue.field.ordinal) {
                        0 -> R.id.edTitleLayout
                        1 -> R.id.til_subtitle
                        2 -> R.id.til_author_name
                        3 -> R.id.til_summary
                        4 -> R.id.layout
                        5 -> R.id.til_category
                        6 -> R.id.til_subcategory
                        7 -> R.id.til_page_count
                        8 -> R.id.til_price
                        9 -> R.id.til_original_price
                        13 -> R.id.til_isbn
                        else -> null
                    }
                    if (fieldId != null) {
                        val layout = root.findViewById<com.google.android.material.textfield.TextInputLayout?>(fieldId)
                        if (layout != null) {
                            // An error already on the field is kept; later issues for the same
                            // field do not replace it.
                            if (layout.error == null) {
                                val subtitle = activity.viewModel.currentDraft?.subtitle ?: ""
                                layout.error = PublishIssues.issueMessage(issue, subtitle)
                            }
                            // The first field that could show an issue is the one scrolled to, in
                            // issue order.
                            if (firstLayout == null) {
                                firstLayout = layout
                            }
                        }
                    }
                }
                if (firstLayout != null) {
                    // Posting to the scroll view waits until layout has applied the new error text
                    // before scrolling.
                    activity.scroll.post(UiRunnable(activity, firstLayout, root, 12.toByte()))
                    return
                }
                // Reached only when no issue maps to a field on screen; just the first issue is
                // shown.
                val subtitle = activity.viewModel.currentDraft?.subtitle ?: ""
                StudioUi.showToast(activity, PublishIssues.issueMessage(issues.first(), subtitle))
                return
            }
        }
    }
}
