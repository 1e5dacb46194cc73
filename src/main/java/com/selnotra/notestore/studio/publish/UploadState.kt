package com.selnotra.notestore.studio.publish

import android.content.Context
import org.json.JSONObject

/**
 * Upload progress of one draft (cover / sample / file), stored as JSON in
 * shared preferences so an interrupted upload can be resumed.
 */

internal data class UploadState(
    val coverDone: Boolean,
    val sampleDone: Boolean,
    val fileDone: Boolean,
    val sampleUploadId: String,
    val sampleNextChunk: Int,
    val fileUploadId: String,
    val fileNextChunk: Int,
    val lastError: String,
) {
    /**
     * Each draft's state is one JSON string keyed by the draft id in the studio_upload_state
     * preferences file, so saving replaces that draft's earlier state whole.
     */
    companion object {
        fun save(context: Context, draftId: String, state: UploadState) {
            context.getSharedPreferences("studio_upload_state", Context.MODE_PRIVATE)
                .edit()
                .putString(draftId, JSONObject().apply {
                    put("coverDone", state.coverDone)
                    put("sampleDone", state.sampleDone)
                    put("fileDone", state.fileDone)
                    put("sampleUploadId", state.sampleUploadId)
                    put("sampleNextChunk", state.sampleNextChunk)
                    put("fileUploadId", state.fileUploadId)
                    put("fileNextChunk", state.fileNextChunk)
                    put("lastError", state.lastError)
                }.toString())
                .apply()
        }
    }

}
