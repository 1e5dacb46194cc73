package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.studio.data.PublishDraft
import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.PickerSheet

/** Loads subcategories for the draft's category. */
internal suspend fun loadSubcategoryOptions(draft: PublishDraft): List<PickerSheet.Option> {
    // Subcategories depend on the category already stored in the draft, so pick the category
    // before this.
    val categoryId = draft.categoryId
    val categories = StudioApi.fetchSubcategories(categoryId)
    // Maps each subcategory to an option by id and name, keeping fetched order.
    return categories.map { PickerSheet.Option(id = it.id, label = it.name) }
}

/** Loads the subcategories of [categoryId] (the writer's details screen picks by id). */
internal suspend fun loadSubcategoryOptions(categoryId: Int): List<PickerSheet.Option> =
    StudioApi.fetchSubcategories(categoryId).map { PickerSheet.Option(id = it.id, label = it.name) }
