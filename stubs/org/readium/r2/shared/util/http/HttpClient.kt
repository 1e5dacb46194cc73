// Stands in for Readium kotlin-toolkit (readium-shared): the HTTP client remote publications are read with; none here.
package org.readium.r2.shared.util.http

interface HttpClient
