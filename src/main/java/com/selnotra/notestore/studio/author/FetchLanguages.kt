package com.selnotra.notestore.studio.author

import com.selnotra.notestore.studio.data.Language
import com.selnotra.notestore.studio.data.StudioApi

// Null on failure.
internal suspend fun fetchLanguages(): List<Language>? = try {
    // Null means the call failed, while an empty list means there are no languages.
    StudioApi.languages()
} catch (e: Throwable) {
    null
}
