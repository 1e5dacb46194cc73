package com.selnotra.notestore.reader

import android.content.Intent
import android.widget.SeekBar
import androidx.core.content.ContextCompat

/**
 * Listen player's seek bar. Progress runs from 0 to 1000 and maps
 * linearly onto the total; dragging updates the elapsed and remaining
 * labels, and releasing sends the new position to [ReaderListenService].
 */
internal class ListenSeekListener(
    private val activity: ReaderActivity,
) : SeekBar.OnSeekBarChangeListener {
    override fun onProgressChanged(
        seekBar: SeekBar?,
        progress: Int,
        fromUser: Boolean,
    ) {
        if (!fromUser) return
        val total = activity.totalPages
        // Zero total would make every position 0, so the labels are left alone.
        if (total == 0) return
        // Maps 0..1000 linearly, e.g. progress 250 with total 800 gives 200.
        val absolute = (progress / 1000f * total).toInt()
        activity.chapterLabel2?.text = ReaderActivity.formatTime(activity.chunkSizeFor(absolute))
        activity.listenTimeView?.text =
            "-" +
            ReaderActivity.formatTime(activity.chunkSizeFor(activity.totalPages - absolute))
    }

    override fun onStartTrackingTouch(seekBar: SeekBar?) {
        // Locks chrome while dragging so it does not change under the finger.
        activity.chromeLocked = true
    }

    override fun onStopTrackingTouch(seekBar: SeekBar?) {
        // Unlocks before the early returns so chrome never stays locked.
        activity.chromeLocked = false
        if (seekBar == null) return
        val progress = seekBar.progress
        val total = activity.totalPages
        if (total == 0) return
        val absolute = (progress / 1000f * total).toInt()
        val intent = Intent(activity, ReaderListenService::class.java)
        intent.action = "bookboard.listen.SEEK"
        intent.putExtra("listen.cursor", absolute)
        // Foreground start delivers the SEEK with the new cursor; binding afterwards reconnects
        // the activity to the service.
        ContextCompat.startForegroundService(activity, intent)
        activity.bindListenService()
    }
}
