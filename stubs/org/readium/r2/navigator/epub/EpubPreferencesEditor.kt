// Stands in for Readium kotlin-toolkit (readium-navigator): the editor of EPUB navigator preferences; only the update steps
// the merged dispatchers name, each giving the preferences with one value replaced, and one reading step (r0) for a
// value the plain renderer's preferences do not have.
package org.readium.r2.navigator.epub

import org.readium.r2.navigator.preferences.ColumnCount
import org.readium.r2.navigator.preferences.ImageFilter
import org.readium.r2.navigator.preferences.ReadingProgression
import org.readium.r2.navigator.preferences.Spread
import org.readium.r2.navigator.preferences.TextAlign
import org.readium.r2.navigator.preferences.Theme
import org.readium.r2.shared.util.Language

class EpubPreferencesEditor {
    companion object {
        @JvmStatic
        fun r0(preferences: EpubPreferences): Any? = null

        @JvmStatic
        fun D0(value: ImageFilter?, preferences: EpubPreferences): Any? = preferences.copy(imageFilter = value)

        @JvmStatic
        fun x(value: ColumnCount?, preferences: EpubPreferences): Any? = preferences.copy(columnCount = value)

        @JvmStatic
        fun H0(value: Theme?, preferences: EpubPreferences): Any? = preferences.copy(theme = value)

        @JvmStatic
        fun C(value: Language?, preferences: EpubPreferences): Any? = preferences.copy(language = value)

        @JvmStatic
        fun Z0(value: ReadingProgression?, preferences: EpubPreferences): Any? = preferences.copy(readingProgression = value)

        @JvmStatic
        fun X(value: TextAlign?, preferences: EpubPreferences): Any? = preferences.copy(textAlign = value)

        @JvmStatic
        fun o(value: Spread?, preferences: EpubPreferences): Any? = preferences.copy(spread = value)
    }
}
