package unnamed

import com.selnotra.notestore.reader.OfflineTranslateModule
import com.selnotra.notestore.reader.ReaderActivity
import com.google.android.play.core.splitinstall.SplitInstallManager
import com.google.android.play.core.splitinstall.SplitInstallSessionState
import com.google.android.play.core.splitinstall.SplitInstallStateUpdatedListener

import kotlin.jvm.internal.Ref

class SplitInstallProgressListener(
    @JvmField val sessionId: Ref.IntRef,
    @JvmField val progressCallback: ReaderCallbackAdapter,
    @JvmField val splitInstallManager: SplitInstallManager,
    @JvmField val readerActivity: ReaderActivity
) : SplitInstallStateUpdatedListener {

    override fun onStateUpdate(state: SplitInstallSessionState) {
        // Updates from other sessions are ignored once a session id is known; while the id is
        // still 0 every update is accepted.
        if (state.sessionId() != sessionId.element && sessionId.element != 0) return
        // 2 downloading, 4 installing, 5 installed, 6 failed, 7 canceled, 8 requires user confirmation
        when (state.status()) {
            2 -> {
                // Total bytes below 1 are treated as 1 so the division cannot be by zero; 512 of
                // 2048 bytes reports 25 percent.
                val total = if (state.totalBytesToDownload() < 1L) 1L else state.totalBytesToDownload()
                val percent = (state.bytesDownloaded() * 100 / total).toInt()
                progressCallback(OfflineTranslateModule.Progress.Downloading(percent))
            }
            4 -> {
                progressCallback(OfflineTranslateModule.Progress.Installing)
            }
            5 -> {
                // The listener is removed before reporting the final state, so no later updates
                // reach the callback.
                OfflineTranslateModule.unregisterListener(splitInstallManager)
                progressCallback(OfflineTranslateModule.Progress.Installed)
            }
            6, 7 -> {
                val code = state.errorCode()
                OfflineTranslateModule.unregisterListener(splitInstallManager)
                // An error code of 0 is passed on as null rather than as a code.
                progressCallback(OfflineTranslateModule.Progress.Failed(if (code == 0) null else code))
            }
            // Asks the user to confirm the install from readerActivity; any failure to start that
            // dialog is swallowed and no state is reported.
            8 -> runCatching {
                splitInstallManager.startConfirmationDialogForResult(state, readerActivity, 0) }
            else -> Unit
        }
    }
}
