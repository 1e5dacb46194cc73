package com.selnotra.notestore.webdl

import java.io.File

/**
 * Orders files newest first.
 */
private object ModifiedTimeDescending : Comparator<File> {
    /**
     * b is compared with a, which reverses the order so the newest comes first. Equal times
     * compare as 0.
     */
    override fun compare(a: File, b: File): Int = b.lastModified().compareTo(a.lastModified())
}
