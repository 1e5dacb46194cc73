package com.selnotra.notestore.studio.publish

import android.app.Application
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.work.BackoffPolicy
import androidx.work.Constraints
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.workDataOf
import java.util.concurrent.TimeUnit

/**
 * One upload per draft: work is unique per draft id, so enqueue, cancel and observe all reach the
 * same work.
 */
object UploadScheduler {

    private const val UNIQUE_PREFIX = "studio_upload_"
    const val TAG_UPLOAD = "studio_upload"

    fun enqueueUpload(context: Context, draftId: String, replace: Boolean) {
        val data = workDataOf("draft_id" to draftId)
        // NOT_REQUIRED lets the worker start offline; network failures are left to the worker and
        // its retry backoff.
        val constraints =
            Constraints.Builder().setRequiredNetworkType(NetworkType.NOT_REQUIRED).build()
        val request = OneTimeWorkRequestBuilder<BookUploadWorker>()
            .setInputData(data)
            .setConstraints(constraints)
            .setBackoffCriteria(BackoffPolicy.EXPONENTIAL, 30, TimeUnit.SECONDS)
            .addTag(TAG_UPLOAD)
            .addTag("studio_draft:$draftId")
            .build()
        // KEEP leaves an already-enqueued upload for this draft alone; a fresh
        // user action passes replace = true to REPLACE it instead.
        val policy = if (replace) ExistingWorkPolicy.REPLACE else ExistingWorkPolicy.KEEP
        WorkManager.getInstance(context)
            .enqueueUniqueWork(uniqueWorkName(draftId), policy, request)
    }

    fun cancelUpload(application: Application, draftId: String) {
        WorkManager.getInstance(application).cancelUniqueWork(uniqueWorkName(draftId))
    }

    fun observeUpload(context: Context, draftId: String): LiveData<List<WorkInfo>> {
        // The list is empty when nothing was enqueued for this draft.
        return WorkManager.getInstance(context).getWorkInfosForUniqueWorkLiveData(uniqueWorkName(draftId))
    }

    fun uniqueWorkName(draftId: String): String {
        // Example: draft "abc" gives "studio_upload_abc"; the name must stay stable or existing
        // work can no longer be found.
        return "$UNIQUE_PREFIX$draftId"
    }
}
