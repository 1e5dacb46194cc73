package com.selnotra.notestore.studio.write

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Saves the daily goal, then reloads the shelf so the header updates. */
internal suspend fun saveGoal(activ: WriterHomeActivity, goal: Int) {
    val store = activ.store
    withContext(Dispatchers.IO) {
        // Writing happens on the IO dispatcher, then load runs back on the caller's thread.
        store.setGoal(goal)
    }
    activ.load()
}
