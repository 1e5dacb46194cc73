package unnamed

import android.content.SharedPreferences
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.onboarding.WelcomeDialog
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref

/**
 * Callback run when a language is picked in the welcome dialog; it switches the app locale and
 * redraws every text view the dialog owns.
 */
class CountrySelectionHandler(
  val prefs: SharedPreferences,
  val titleView: TextView,
  val subtitleView: TextView,
  val messageView: TextView,
  val hintView: TextView,
  val progressView: TextView,
  val labelView: TextView,
  val detailView: TextView,
  val footerView: TextView,
  val summaryView: TextView,
  val noteView: TextView,
  val captionView: TextView,
  val statusView: TextView,
  val countView: TextView,
  val infoView: TextView,
  val skipView: TextView,
  val errorView: TextView,
  val actionView: TextView,
  val statsView: TextView,
  val helperView: TextView,
  val footnoteView: TextView,
  val cardView: TextView,
  val activity: AppCompatActivity,
  val nextButton: MaterialButton,
  val countryCode: String,
  val languageTag: String,
  val regionTag: String,
  val localeRef: Ref.ObjectRef<String?>,
  val countryRef: Ref.ObjectRef<String?>
) : Function1<Any?, Any> {
	override fun invoke(p1: Any?): Any {
		val selected = p1 as String
		// Picking the language already in effect does nothing, compared without regard to case, so
		// a repeated tap causes no locale reload or redraw.
		if (selected.equals(localeRef.element, true)) return Unit
		val locale = LocaleHelper.normalizeLanguage(selected)
		// The ref is updated before the locale is applied, so even when applying fails the error
		// texts below read the new value.
		localeRef.element = locale
		try {
			val tag = LocaleHelper.regionFor(locale)
			LocaleHelper.applyLocale(activity, locale, tag)
			LocaleHelper.notifyLocaleChanged()
			val country = countryRef.element
			if (country != null) {
				// The country is saved only once the user has chosen one; a null choice leaves any
				// stored value untouched.
				prefs.edit().putString("selectedCountry", country).apply()
			}
			WelcomeDialog.refreshTexts(titleView, subtitleView, messageView, hintView, progressView, labelView, detailView, footerView, summaryView, noteView, captionView, statusView, countView, infoView, nextButton, skipView, errorView, localeRef, actionView, statsView, countryCode, countryRef, helperView, footnoteView, cardView, languageTag, regionTag)
			return Unit
		} catch (e: Exception) {
			// On any failure only the language-dependent error, action and stats texts are redrawn
			// instead of the full set.
			WelcomeDialog.refreshLanguageTexts(errorView, localeRef, actionView, statsView, countryCode)
			return Unit
		}
	}
}
