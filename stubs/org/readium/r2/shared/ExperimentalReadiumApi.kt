// Stands in for Readium kotlin-toolkit (readium-shared): the opt-in marker for experimental API.
package org.readium.r2.shared

@RequiresOptIn(level = RequiresOptIn.Level.WARNING)
@Retention(AnnotationRetention.BINARY)
annotation class ExperimentalReadiumApi
