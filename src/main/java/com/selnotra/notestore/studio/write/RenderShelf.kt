/*
 * Passes the shelf's activity, projects and writing log to DispatchedTask with tag 22 and invokes
 * it.
 */
package com.selnotra.notestore.studio.write

import unnamed.DispatchedTask

/** Builds the shelf: the streak header, one row per project and the tools card. */
internal fun renderShelf(activ: WriterHomeActivity, projects: List<WriteProject>, log: WritingLog) {
    DispatchedTask(activ, projects, log, 22.toByte()).invoke()
}
