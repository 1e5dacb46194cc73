package com.selnotra.notestore.search

/** Name, format and size of a file in an Archive item. */
data class ArchiveFileChoice(
    val name: String,
    val format: BookFormat,
    val sizeBytes: Long,
)
