package com.selnotra.notestore.reader

import org.readium.r2.shared.publication.Publication

/**
 * Pairs the parsed publication with its source file path.
 */
data class OpenedBook(
    val publication: Publication,
    /** Path of the file the book was opened from. */
    val filePath: String,
)
