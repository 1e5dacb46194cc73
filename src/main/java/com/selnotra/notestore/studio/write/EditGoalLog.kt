package com.selnotra.notestore.studio.write

import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/** Shows the daily-goal dialog, prefilled with the current goal. */
internal suspend fun editGoalLog(activ: WriterHomeActivity) {
    val store = activ.store
    // The log is read off the main thread; its current dailyGoal prefills the field.
    val log = withContext(Dispatchers.IO) { store.log() }
    WriteUi.showTextInputDialog(
        activ, StudioUi.str(R.string.text_view_settings), StudioUi.str(R.string.writer_daily_goal_alert),
        log.dailyGoal.toString(), StudioUi.str(R.string.alert_action_ok), 5,
        // The goal parser keeps the minimum of 50 words.
        { text -> WriterInputHandler(activ, 1).invoke(text.trim()) }
    )
}
