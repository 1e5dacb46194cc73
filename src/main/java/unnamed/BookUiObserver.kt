/*
 * The meaning of first and second changes with the kind, so a kind that does not match the
 * arguments throws ClassCastException at the casts.
 */
package unnamed

import android.view.View
import com.selnotra.notestore.reader.GoogleVoiceSetup
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.onboarding.Countries
import com.selnotra.notestore.onboarding.OnboardReadyPage
import com.selnotra.notestore.utils.FriendlyOnboardAdapter

/**
 * Kind 1: the reader's Google voice check reports its status (GoogleVoiceSetup.reportResult,
 * and as a [VoiceSetupCallback] the check's time-out). Otherwise the country choice of the onboarding's first page (kind 7): the picked code becomes the adapter's
 * country and the summary of the ready page is bound again.
 */
class BookUiObserver(val first: Any?, val second: Any?, val kind: Int) : Function1<Any?, Unit>, VoiceSetupCallback {

    /**
     * onResult just forwards to invoke, so both entry points share the kind-1 branch and its cast.
     */
    override fun onResult(status: GoogleVoiceSetup.Status) = invoke(status)

    override fun invoke(input: Any?) {
        if (kind == 1) {
            (first as ReaderActivity).onGoogleVoiceStatus(input as GoogleVoiceSetup.Status)
            return
        }
        val adapter = first as FriendlyOnboardAdapter
        val summary = second as View
        // A null pick returns before any field changes, leaving the earlier country in place.
        val code = input as String? ?: return
        // selectedCountry and countryCode both take the code, the button shows the display name,
        // and the summary is bound only after all of these are set.
        adapter.selectedCountry = code
        adapter.countryCode = code
        adapter.countryName = Countries.displayName(code)
        adapter.countryButton.text = adapter.countryName
        OnboardReadyPage.bindSummary(summary)
    }
}
