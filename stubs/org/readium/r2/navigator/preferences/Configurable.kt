// Stands in for Readium kotlin-toolkit (readium-navigator): a navigator whose presentation follows user preferences.
package org.readium.r2.navigator.preferences

interface Configurable<S : Configurable.Settings, P> {
    /** The settings a navigator currently renders with. */
    interface Settings
}
