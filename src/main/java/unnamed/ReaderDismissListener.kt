package unnamed

import android.content.DialogInterface
import android.view.View

import com.selnotra.notestore.reader.ReaderActivity
import com.google.android.material.bottomsheet.BottomSheetDialog

class ReaderDismissListener(
    val action: Byte,
    val activity: ReaderActivity,
    val dialog: BottomSheetDialog,
) : DialogInterface.OnDismissListener {
    companion object {
        const val ACTION_VOICE = 0.toByte()
    }

    override fun onDismiss(di: DialogInterface?) {
        with(activity) {
            when (action) {
                ACTION_VOICE -> {
                    // Cleared only when the dismissed dialog is still the current one, so an older
                    // sheet closing late cannot wipe a newer sheet's references.
                    if (bottomSheet === dialog) {
                        bottomSheet = null
                        voiceView = null
                    }
                }
                else -> {
                    if (menuSheet === dialog) {
                        menuSheet = null; menuTitleView = null; pageLabel = null; progressBar = null
                        progressSeekBar = null; fontLabel = null; prevButton = null; nextButton = null
                        darkToggle = null; eyeToggle = null; TTSView = null; readingEyeToggle = null
                        menuStatusView = null; menuHintView = null; menuFooterView = null
                    }
                    // The TTS bar comes back only when there is something to read or speak.
                    if (hasVoiceData || hasSourceLanguage || totalPages > 0) {
                        ttsBar.visibility = View.VISIBLE
                        updateTtsBarMargin()
                    }
                    // Release the voice probe unless the voice sheet is still showing.
                    val voiceSheetOpen = bottomSheet?.isShowing == true
                    // The probe is kept while the voice sheet is open, since that sheet still
                    // needs it; once released, the picker must sync again.
                    if (!voiceSheetOpen) { voiceProbe?.cancel(); voiceProbe = null; pickerSynced = false }
                    syncControls()
                }
            }
        }
    }
}
