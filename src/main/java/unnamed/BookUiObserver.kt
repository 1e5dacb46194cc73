package unnamed

import android.view.View
import com.selnotra.notestore.onboarding.Countries
import com.selnotra.notestore.onboarding.OnboardReadyPage
import com.selnotra.notestore.utils.FriendlyOnboardAdapter

/**
 * Country choice of the onboarding's first page (kind 7): the picked code becomes the adapter's
 * country and the summary of the ready page is bound again.
 */
class BookUiObserver(val first: Any?, val second: Any?, val kind: Int) : Function1<Any?, Unit> {

    override fun invoke(input: Any?) {
        val adapter = first as FriendlyOnboardAdapter
        val summary = second as View
        val code = input as String? ?: return
        adapter.selectedCountry = code
        adapter.countryCode = code
        adapter.countryName = Countries.displayName(code)
        OnboardReadyPage.bindSummary(summary)
    }
}
