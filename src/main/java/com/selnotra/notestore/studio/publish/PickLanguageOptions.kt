package com.selnotra.notestore.studio.publish

import com.selnotra.notestore.studio.data.StudioApi
import com.selnotra.notestore.studio.ui.PickerSheet

/** Loads languages as picker options. */
internal suspend fun loadLanguageOptions(): List<PickerSheet.Option> {
    // Failures from the fetch are not caught here and reach the caller.
    val languages = StudioApi.fetchLanguages()
    // Keeps only id and name for each language, in fetched order.
    return languages.map { PickerSheet.Option(id = it.id, label = it.name) }
}
