// Stands in for Readium kotlin-toolkit (readium-navigator): the PDF navigator fragment; PDFs open in the app's own viewer,
// so only the settings hand-off the merged dispatchers name, which no one calls here.
package org.readium.r2.navigator.pdf

import androidx.fragment.app.Fragment
import org.readium.r2.navigator.preferences.Configurable

class PdfNavigatorFragment<S : Configurable.Settings, P> : Fragment() {
    companion object {
        @JvmStatic
        fun m(fragment: PdfNavigatorFragment<*, *>, settings: Configurable.Settings): Any? = Unit
    }
}
