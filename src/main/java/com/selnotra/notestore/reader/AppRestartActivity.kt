package com.selnotra.notestore.reader

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Process
import com.selnotra.notestore.utils.WebViewSafe
import kotlin.system.exitProcess

/**
 * Minimal Activity that performs the actual app relaunch.
 *
 * On startup it:
 *
 *  1. Kills the main app process it was told about via [EXTRA_MAIN_PID].
 *  2. Starts the intent passed via [EXTRA_RELAUNCH_INTENT], or the package's launch
 *     intent, with [Intent.FLAG_ACTIVITY_NEW_TASK] | [Intent.FLAG_ACTIVITY_CLEAR_TASK].
 *  3. Finishes and ends its own process.
 */
class AppRestartActivity : Activity() {
    /**
     * The WebView data directory suffix must be set before super.onCreate so this process doesn't
     * share the main process's WebView directory.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Set up the WebView data directory for this process before anything else.
        WebViewSafe.applyWebViewDataSuffix(applicationContext)
        super.onCreate(savedInstanceState)

        val mainPid = intent.getIntExtra(EXTRA_MAIN_PID, -1)
        // Only a valid pid other than this process's own is killed, so a missing extra (-1) or its
        // own pid never ends this helper early.
        if (mainPid > 0 && mainPid != Process.myPid()) {
            runCatching { Process.killProcess(mainPid) }
        }

        val relaunchIntent: Intent? =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                intent.getParcelableExtra(EXTRA_RELAUNCH_INTENT, Intent::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(EXTRA_RELAUNCH_INTENT)
            }
        val fallback: Intent? = packageManager.getLaunchIntentForPackage(packageName)
        val intentToLaunch = relaunchIntent ?: fallback
        if (intentToLaunch != null) {
            // CLEAR_TASK together with NEW_TASK removes the old task's activities before the
            // relaunched one starts.
            intentToLaunch.addFlags(
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK,
            )
            runCatching { startActivity(intentToLaunch) }
        }
        finish()
        // End our helper process too.
        Process.killProcess(Process.myPid())
        // exitProcess follows killProcess so the helper ends even if the kill returns.
        exitProcess(0)
    }

    companion object {
        const val EXTRA_MAIN_PID = "restart.main_pid"
        const val EXTRA_RELAUNCH_INTENT = "restart.target"
    }
}
