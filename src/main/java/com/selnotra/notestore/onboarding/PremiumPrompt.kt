package com.selnotra.notestore.onboarding

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper

/** What the welcome sheet opens: the pickers, the book import and, on Continue, the plan offer. */
object PremiumPrompt {

    @JvmStatic
    fun showLanguagePickerScreen(activity: AppCompatActivity, currentCode: String?, onSelected: (String) -> Unit) {
        val name = AppLanguages.languagesByCode[currentCode]?.nativeName
        LanguagePickerSheet.show(activity, currentCode, name, onSelected)
    }

    @JvmStatic
    fun showCountryPickerScreen(context: Context, currentName: String?, onSelected: (String) -> Unit) {
        val activity = context as? AppCompatActivity ?: return
        CountryPickerSheet.show(activity, currentName, Countries.displayName(currentName)) { code ->
            if (code != null) onSelected(code)
        }
    }

    /** Books already on the device come in through the folder chosen in the settings. */
    @JvmStatic
    fun showImportBooksPrompt(activity: AppCompatActivity) {
        activity.startActivity(Intent().setClassName(activity, "com.selnotra.notestore.SettingActivity"))
    }

    /** Offers the BookBoard plan once the welcome sheet closes, unless it is already bought. */
    @JvmStatic
    fun show(activity: AppCompatActivity, countryCode: String) {
        if (activity.isFinishing || activity.isDestroyed) return
        val prefs = activity.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        if (prefs.getBoolean("bookboard", false)) return
        MaterialAlertDialogBuilder(activity)
            .setTitle(LocaleHelper.getString(R.string.bottom_sheet_label_premium_feature))
            .setMessage(LocaleHelper.getString(R.string.bottom_sheet_prompt_benefits))
            .setPositiveButton(LocaleHelper.getString(R.string.bottom_sheet_btn_unlock_premium)) { _, _ ->
                activity.startActivity(
                    Intent().setClassName(activity, "com.selnotra.notestore.BuyPremiumActivity")
                        .putExtra("country", countryCode)
                )
            }
            .setNegativeButton(LocaleHelper.getString(R.string.bottom_sheet_btn_continue), null)
            .show()
    }
}
