/*
 * Shows a plain scrolling text list of every WorkManager job tagged gutenberg_import, one line per
 * job, such as "#1342  RUNNING  40%". The list is rebuilt whenever the work info LiveData changes.
 * Every rebuild also resets the activity result, so the caller gets the failed ids as they stood
 * at the last update.
 */
package com.selnotra.notestore.studio.gutenberg

import android.content.Intent
import android.os.Bundle
import android.widget.ScrollView
import android.widget.TextView
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.selnotra.notestore.BaseActivity
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * Progress of the queued Gutenberg imports; returns the Gutenberg ids whose import failed in
 * [EXTRA_FAILED_IDS].
 */
class GutenbergImportProgressActivity : BaseActivity() {

    companion object {
        const val EXTRA_FAILED_IDS = "failed_ids"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val text = TextView(this)
        val pad = StudioUi.dpToPx(16, this)
        text.setPadding(pad, pad, pad, pad)
        setContentView(ScrollView(this).apply { addView(text) })
        WorkManager.getInstance(this).getWorkInfosByTagLiveData("gutenberg_import").observe(this) { infos ->
            val failed = ArrayList<Int>()
            text.text = infos.joinToString("\n") { info ->
                val gid = info.tags.firstOrNull { it.startsWith("gutenberg_gid:") }?.substringAfter(':')?.toIntOrNull() ?: 0
                if (info.state == WorkInfo.State.FAILED && gid > 0) failed.add(gid)
                // Succeeded jobs show 100% whatever progress value they last reported.
                val progress = if (info.state == WorkInfo.State.SUCCEEDED) 100 else info.progress.getInt("progress", 0)
                "#$gid  ${info.state}  $progress%"
            }
            // Replaced on every update, so the result always holds the latest failed list, which
            // may be empty.
            setResult(RESULT_OK, Intent().putIntegerArrayListExtra(EXTRA_FAILED_IDS, failed))
        }
    }
}
