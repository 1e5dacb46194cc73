package com.selnotra.notestore.webdl

import java.io.File

/**
 * States of a web download; Ready carries the probed size before any bytes are read.
 */
sealed interface WebDlState {
    data object Idle : WebDlState
    data object Probing : WebDlState
    data class Ready(val size: Long) : WebDlState
    data class Running(val read: Long, val total: Long) : WebDlState
    data class Done(val file: File, val format: WebFormat) : WebDlState
    /**
     * message is an Int, not text.
     */
    data class Failed(val message: Int) : WebDlState
}
