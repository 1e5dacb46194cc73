// Stands in for Readium kotlin-toolkit (readium-shared): how a publication is laid out.
package org.readium.r2.shared.publication

enum class Layout { REFLOWABLE, FIXED, SCROLLED }
