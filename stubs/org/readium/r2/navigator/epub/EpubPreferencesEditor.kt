// Stands in for Readium kotlin-toolkit (readium-navigator): the EPUB preferences editor, with the one
// preference-reading step a merged dispatcher calls; the plain renderer's preferences have no such value.
package org.readium.r2.navigator.epub

class EpubPreferencesEditor {
    companion object {
        @JvmStatic
        fun r0(preferences: EpubPreferences): Any? = null
    }
}
