// Stands in for Readium (org.readium.r2.shared, not served here): reading a resource as an InputStream, where a read
// error surfaces as an IOException.
package org.readium.r2.shared.util.data

import java.io.IOException

/** A read error carried through an IOException. */
class ReadException(val error: ReadError) : IOException(error.message, error.cause)

/** The IOException a failed read throws. */
fun toException(error: ReadError): IOException = ReadException(error)
