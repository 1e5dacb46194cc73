package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.PickerSheet

/** Loads categories as picker options. */
internal suspend fun loadCategoryOptions(): List<PickerSheet.Option> {
    // Runs on the caller's coroutine context and any failure from the fetch propagates to the
    // caller.
    val categories = StudioApi.fetchCategories()
    // Only id and name carry over, so the picker sees nothing else.
    return categories.map { PickerSheet.Option(id = it.id, label = it.name) }
}
