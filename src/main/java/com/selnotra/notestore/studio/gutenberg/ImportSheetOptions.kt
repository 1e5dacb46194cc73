package com.selnotra.notestore.studio.gutenberg

import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.publish.loadCategoryOptions
import com.selnotra.notestore.studio.publish.loadLanguageOptions
import com.selnotra.notestore.studio.ui.PickerSheet

// The option loaders of the import sheet's pickers (the category, subcategory and language rows).

/** The store's categories. */
internal fun importSheetLambda2(kind: Int): suspend () -> List<PickerSheet.Option> = { loadCategoryOptions() }

/** The subcategories of category [categoryId]. */
internal fun importSheetLambda5(categoryId: Int): suspend () -> List<PickerSheet.Option> = {
    StudioApi.fetchSubcategories(categoryId).map { PickerSheet.Option(id = it.id, label = it.name) }
}

/** The store's book languages. */
internal fun importSheetLambda8(kind: Int): suspend () -> List<PickerSheet.Option> = { loadLanguageOptions() }
