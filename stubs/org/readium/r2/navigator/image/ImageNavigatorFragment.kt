// Stands in for Readium (org.readium.r2.navigator, not served here): the navigator for image publications (comics);
// the plain renderer here has no image navigator, so its factory makes an empty fragment.
package org.readium.r2.navigator.image

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import org.readium.r2.shared.publication.Locator
import org.readium.r2.shared.publication.Publication

/**
 * An empty fragment with no view in this stub, unlike Readium's image navigator, which shows the
 * publication's images.
 */
class ImageNavigatorFragment : Fragment() {
    /** Receives the navigator's taps and page changes. */
    interface Listener

    companion object {
        /** A factory for an empty navigator, used while no publication is open. */
        fun createDummyFactory(): FragmentFactory = object : FragmentFactory() {
            override fun instantiate(classLoader: ClassLoader, className: String): Fragment =
                if (className == ImageNavigatorFragment::class.java.name) ImageNavigatorFragment()
                else super.instantiate(classLoader, className)
        }

        /** The navigator a fragment factory builds for a publication: an empty one here. */
        fun a(publication: Publication, initialLocator: Locator?, listener: Listener?): ImageNavigatorFragment =
            ImageNavigatorFragment()
    }
}
