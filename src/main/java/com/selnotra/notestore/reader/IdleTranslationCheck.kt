package com.selnotra.notestore.reader

import android.os.SystemClock
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import kotlinx.coroutines.delay

private suspend fun checkIdleTranslation(activity: ReaderActivity, translator: ReaderBookTranslator) {
    // A short pause before checking whether translation is still running.
    delay(120)
    if (translator.isTranslating() && !activity.isFinishing && !activity.isDestroyed) {
        val now = SystemClock.elapsedRealtime()
        // Throttles the message to at most once every 4000 ms of elapsed realtime.
        if (now - activity.lastActivityTime >= 4000L) {
            // The timestamp is reset here so the next message waits another 4000 ms.
            activity.lastActivityTime = now
            ReaderActivity.showMessage(activity, LocaleHelper.getString(R.string.reader_book_translating), 12)
        }
    }
}
