/*
 * Single-method interface, so a lambda taking the status can be passed.
 */
package unnamed

import com.selnotra.notestore.reader.GoogleVoiceSetup

/** Receives the outcome of a Google voice check ([GoogleVoiceSetup.reportState]). */
fun interface VoiceSetupCallback {
    fun onResult(status: GoogleVoiceSetup.Status)
}
