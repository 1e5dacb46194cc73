package com.selnotra.notestore.studio.publish

import java.io.File

/** Deletes the local cover file. */
private fun deleteCoverFile(file: File) { file.delete() }
