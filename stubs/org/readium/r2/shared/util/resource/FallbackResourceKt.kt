// Stands in for Readium kotlin-toolkit (readium-shared): the fallback a failed resource read turns to; the stand-in
// publication reads its archive directly, so there is none.
package org.readium.r2.shared.util.resource

import org.readium.r2.shared.util.data.ReadError

object FallbackResourceKt {
    /** The resource to read instead of [resource] after [error]; none here. */
    @JvmStatic
    fun a(resource: Resource, error: ReadError): Resource? = null
}
