/*
 * Delegates each click to a new CategoryPickerClickListener, which takes the category field before
 * the subcategory field.
 */
package com.selnotra.notestore.studio.author

import android.view.View
import android.widget.EditText

/**
 * Edit-details form category picker; a new category clears the subcategory, in the draft and in
 * [subcategoryField]. The pick itself is CategoryPickerClickListener's (CategoryPickCallback kind 7).
 */
class LinkedPickerListener(
    private val activity: StudioEditBookActivity,
    private val subcategoryField: EditText,
    private val categoryField: EditText,
    private val form: View,
) : View.OnClickListener {
    /**
     * Arguments are swapped into that listener's order.
     */
    override fun onClick(v: View?) =
        CategoryPickerClickListener(activity, categoryField, subcategoryField, form).onClick(v)
}
