package com.selnotra.notestore.search

import java.io.File

/** State of a book file being fetched to a reader. */
sealed interface DownloadState {
    data object Idle : DownloadState
    data object Resolving : DownloadState
    /**
     * read and total are byte counts of the download in progress.
     */
    data class Running(val read: Long, val total: Long) : DownloadState
    data class Ready(val file: RemoteFile) : DownloadState
    data class Done(val file: File, val format: BookFormat) : DownloadState
    /**
     * message is an Int, not display text.
     */
    data class Failed(val message: Int) : DownloadState
}
