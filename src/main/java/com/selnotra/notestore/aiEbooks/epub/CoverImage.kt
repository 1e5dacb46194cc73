package com.selnotra.notestore.aiEbooks.epub

import java.io.File

/**
 * Cover image file with its pixel size.
 */
data class CoverImage(
    val file: File,
    val width: Int,
    val height: Int
)
