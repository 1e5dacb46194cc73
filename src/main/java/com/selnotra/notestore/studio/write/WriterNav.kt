/*
 * Maps a bottom-bar target to an intent, starts it and closes the current screen.
 */
package com.selnotra.notestore.studio.write

import android.app.Activity
import android.content.Intent
import com.selnotra.notestore.DashboardActivity

/** The writer screens' bottom bar targets. */
enum class Destination { HOME, WRITE, IMPORT }

/** Goes to [dest]: the app's home, the writer shelf, or the shelf with the EPUB import open. */
internal fun Activity.xNav(dest: Destination) {
    val intent = when (dest) {
        Destination.HOME -> Intent(this, DashboardActivity::class.java)
        Destination.WRITE -> Intent(this, WriterHomeActivity::class.java)
        Destination.IMPORT -> Intent(this, WriterHomeActivity::class.java).putExtra("write_import", true)
    }
    // CLEAR_TOP with SINGLE_TOP reuses a running instance of the target and drops the screens
    // above it instead of stacking a new copy.
    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP))
    finish()
}
