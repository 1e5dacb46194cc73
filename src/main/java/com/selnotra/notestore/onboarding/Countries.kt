package com.selnotra.notestore.onboarding

import android.content.Context
import android.telephony.TelephonyManager
import java.util.Locale

/** The user's country: the one picked in the welcome sheet, else what the device tells. */
object Countries {

    /** ISO codes of every country, sorted by their name in the current language. */
    val codes: List<String> by lazy {
        Locale.getISOCountries().sortedBy { displayName(it) }
    }

    @JvmStatic
    fun displayName(code: String?): String =
        if (code.isNullOrBlank()) "" else Locale("", code).displayCountry

    /** The SIM's, then the network's, then the locale's country, upper case; null when none says. */
    @JvmStatic
    fun detectCountry(context: Context): String? {
        val telephony = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
        val candidates = listOf(
            runCatching { telephony?.simCountryIso }.getOrNull(),
            runCatching { telephony?.networkCountryIso }.getOrNull(),
            Locale.getDefault().country
        )
        return candidates.firstOrNull { !it.isNullOrBlank() && it.length == 2 }?.uppercase(Locale.US)
    }

    /** The saved country, or the detected one when none is saved. */
    @JvmStatic
    fun selectedCountry(context: Context): String? =
        context.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE).getString("selectedCountry", null)
            ?.takeIf { it.isNotBlank() } ?: detectCountry(context)

    @JvmStatic
    fun isIndiaSelected(context: Context): Boolean = selectedCountry(context) == "IN"

    /** The flag of a two-letter code as two regional indicator symbols; "" for anything else. */
    @JvmStatic
    fun flagEmoji(code: String?): String {
        if (code == null || code.length != 2 || !code.all { it.isLetter() }) return ""
        val upper = code.uppercase(Locale.US)
        val first = Character.codePointAt(upper, 0) - 'A'.code + 0x1F1E6
        val second = Character.codePointAt(upper, 1) - 'A'.code + 0x1F1E6
        return String(Character.toChars(first)) + String(Character.toChars(second))
    }
}
