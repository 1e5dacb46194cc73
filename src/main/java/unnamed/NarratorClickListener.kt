package unnamed

import android.content.Intent
import android.view.View
import com.selnotra.notestore.BuyPremiumActivity
import com.selnotra.notestore.reader.GoogleVoiceSetup
import com.selnotra.notestore.reader.ListenNarrators
import com.selnotra.notestore.reader.ReaderActivity

class NarratorClickListener(
    @JvmField val requiresPremium: Boolean,
    @JvmField val activity: ReaderActivity,
    @JvmField val preset: ListenNarrators.Preset,
    @JvmField val forceSetup: Boolean
) : View.OnClickListener {

    override fun onClick(view: View) {
        val presetId = preset.id
        // Premium-only presets open the purchase screen and never select the narrator; a failure
        // to launch is ignored.
        if (requiresPremium) {
            try {
                activity.startActivity(
                    Intent(activity, BuyPremiumActivity::class.java)
                        .putExtra("preselect_sku", "ai_monthly_bookboard")
                )
            } catch (e: Throwable) {
            }
            return
        }
        // Only the "google" preset has a setup step; any other id is selected at once.
        if (presetId == "google") {
            // The Google voice needs setup unless it is ready
            val status = activity.voiceStatus
            // A null status counts as not ready, and forceSetup shows setup even when ready.
            if (status?.state != GoogleVoiceSetup.State.READY || forceSetup) {
                activity.showGoogleVoiceSetup()
                return
            }
        }
        activity.selectNarrator(presetId)
    }
}
