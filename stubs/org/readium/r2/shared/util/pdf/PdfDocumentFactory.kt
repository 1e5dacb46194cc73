// Stands in for Readium kotlin-toolkit (readium-shared): opens PDF documents; no PDF engine is plugged in here.
package org.readium.r2.shared.util.pdf

interface PdfDocumentFactory<T>
