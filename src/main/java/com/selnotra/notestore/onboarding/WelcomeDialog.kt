package com.selnotra.notestore.onboarding

import android.app.Dialog
import android.content.Context
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.preference.PreferenceManager
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.edit
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.selnotra.notestore.R
import com.selnotra.notestore.utils.LocaleHelper
import com.google.android.material.button.MaterialButton

object WelcomeDialog {

    /**
     * Shows the welcome dialog as a non-cancelable bottom sheet where the user picks
     * the app language and the country.
     *
     * The sheet is measured once and gets a fixed height, capped by [computeDialogHeight].
     */
    @JvmStatic
    fun show(activity: AppCompatActivity) {
        val sharedPrefs: SharedPreferences =
            activity.getSharedPreferences("MyPrefs", Context.MODE_PRIVATE)

        val savedCountryCode: String? = sharedPrefs.getString("selectedCountry", null)
            ?.takeIf { it.isNotBlank() }

        val detectedCountryCode = Countries.detectCountry(activity)
        // A saved, non-blank country always takes precedence over the detected one; selectedCode
        // stays null only when both are missing.
        var selectedCode: String? = savedCountryCode ?: detectedCountryCode

        // Only a language code present in AppLanguages.languagesByCode is kept; an unknown code or
        // any exception falls back to "en".
        val initialLanguageCode = try {
            val raw = LocaleHelper.getLanguage(activity)
            if (AppLanguages.languagesByCode.containsKey(raw)) raw else "en"
        } catch (_: Exception) { "en" }
        // initialLanguageCode stays fixed so the labels can tell the current language from a
        // changed one.
        var appLanguageCode = initialLanguageCode

        val dialog = Dialog(activity)
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.setContentView(R.layout.assets_bottom_sheet)
        // The dialog can't be cancelled by back or an outside tap; it closes through Continue or
        // when the activity is destroyed.
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)

        val root = dialog.findViewById<View?>(R.id.bottomSheetRoot)
        val sheetScrollView = dialog.findViewById<NestedScrollView?>(R.id.sheetScrollView)
        val tvFeaturesTitle = dialog.findViewById<TextView?>(R.id.tvFeaturesTitle)
        val tvFeaturesIntro = dialog.findViewById<TextView?>(R.id.tvFeaturesIntro)

        val langPickerFlag = dialog.findViewById<TextView?>(R.id.languagePickerFlag)
        val langPickerName = dialog.findViewById<TextView?>(R.id.languagePickerName)
        val langPickerNative = dialog.findViewById<TextView?>(R.id.languagePickerNative)
        val langPickerAction = dialog.findViewById<TextView?>(R.id.languagePickerAction)
        val langPickerLabel = dialog.findViewById<TextView?>(R.id.languagePickerLabel)

        val countryPickerLabel = dialog.findViewById<TextView?>(R.id.countryPickerLabel)
        val countryPickerFlag = dialog.findViewById<TextView?>(R.id.countryPickerFlag)
        val countryPickerName = dialog.findViewById<TextView?>(R.id.countryPickerName)
        val countryPickerNative = dialog.findViewById<TextView?>(R.id.countryPickerNative)
        val countryPickerAction = dialog.findViewById<TextView?>(R.id.countryPickerAction)
        val countryPickerEmptyHint = dialog.findViewById<TextView?>(R.id.countryPickerEmptyHint)

        val tvFeaturesPremiumBadge = dialog.findViewById<TextView?>(R.id.tvFeaturesPremiumBadge)
        val tvFeature1Desc = dialog.findViewById<TextView?>(R.id.tvFeature1Desc)
        val tvFeature2Desc = dialog.findViewById<TextView?>(R.id.tvFeature2Desc)
        val tvFeature3Desc = dialog.findViewById<TextView?>(R.id.tvFeature3Desc)

        val tvTogglePremium = dialog.findViewById<TextView?>(R.id.tvTogglePremium)
        val tvContinueToPremium = dialog.findViewById<TextView?>(R.id.tvUnlockPremium)
        val importLinkBtn = dialog.findViewById<TextView?>(R.id.btnImportBooksLink)
        val btnContinue = dialog.findViewById<MaterialButton?>(R.id.btnContinue)
        val tvUnlockHelper = dialog.findViewById<TextView?>(R.id.tvUnlockHelper)

        setLanguageLabels(
            nameView = langPickerName,
            nativeView = langPickerNative,
            langPickerFlag = langPickerFlag,
            codeRef = appLanguageCode,
            initialCode = initialLanguageCode
        )
        setCountryLabels(
            flagView = countryPickerFlag,
            nameView = countryPickerName,
            nativeView = countryPickerNative,
            codeRef = selectedCode,
            detectedCode = detectedCountryCode,
            savedCode = savedCountryCode,
            emptyHintView = countryPickerEmptyHint
        )
        tvContinueToPremium?.text = LocaleHelper.getString(R.string.bottom_sheet_btn_unlock_premium)

        // Language picker row tap
        val langPickerRow = dialog.findViewById<View?>(R.id.languagePickerRow)
        langPickerRow?.setOnClickListener {
            PremiumPrompt.showLanguagePickerScreen(
                activity = activity,
                currentCode = appLanguageCode,
                onSelected = { newCode ->
                    appLanguageCode = newCode
                    LocaleHelper.setLocale(activity, newCode)
                    setStaticTexts(
                        tvFeaturesTitle, tvFeaturesIntro,
                        langPickerLabel, langPickerAction,
                        countryPickerLabel, countryPickerAction, countryPickerEmptyHint,
                        tvFeaturesPremiumBadge, tvFeature1Desc, tvFeature2Desc, tvFeature3Desc,
                        tvContinueToPremium, tvTogglePremium, importLinkBtn,
                        btnContinue, tvUnlockHelper,
                        langPickerFlag, appLanguageCode, langPickerName, langPickerNative, initialLanguageCode,
                        selectedCode, countryPickerFlag, countryPickerName, countryPickerNative,
                        detectedCountryCode, savedCountryCode
                    )
                }
            )
        }

        val countryPickerRow = dialog.findViewById<View?>(R.id.countryPickerRow)
        countryPickerRow?.setOnClickListener {
            PremiumPrompt.showCountryPickerScreen(
                context = activity,
                currentName = selectedCode,
                onSelected = { newCode ->
                    selectedCode = newCode
                    setCountryLabels(
                        flagView = countryPickerFlag,
                        nameView = countryPickerName,
                        nativeView = countryPickerNative,
                        codeRef = selectedCode,
                        detectedCode = detectedCountryCode,
                        savedCode = savedCountryCode,
                        emptyHintView = countryPickerEmptyHint
                    )
                }
            )
        }

        // Expands or collapses the premium text below the toggle
        tvTogglePremium?.setOnClickListener {
            // Each tap flips the visibility of tvContinueToPremium and the toggle label along with
            // it.
            val expand = tvContinueToPremium?.visibility != View.VISIBLE
            tvContinueToPremium?.visibility = if (expand) View.VISIBLE else View.GONE
            tvTogglePremium?.text = LocaleHelper.getString(
                if (expand) R.string.bottom_sheet_btn_show_less else R.string.bottom_sheet_btn_show_more
            )
            if (expand) {
                // The scroll is posted so it runs after layout, once the newly visible view has a
                // real bottom position.
                sheetScrollView?.post {
                    sheetScrollView?.smoothScrollTo(0, tvContinueToPremium?.bottom ?: 0)
                }
            }
        }

        importLinkBtn?.setOnClickListener {
            PremiumPrompt.showImportBooksPrompt(activity)
        }

        btnContinue?.setOnClickListener {
            val code = selectedCode
            // With no country, nothing is saved and the dialog stays open; the hint is shown and
            // scrolled into view.
            if (code == null) {
                setCountryLabels(
                    flagView = countryPickerFlag,
                    nameView = countryPickerName,
                    nativeView = countryPickerNative,
                    codeRef = selectedCode,
                    detectedCode = detectedCountryCode,
                    savedCode = savedCountryCode,
                    emptyHintView = countryPickerEmptyHint
                )
                countryPickerEmptyHint?.visibility = View.VISIBLE
                sheetScrollView?.smoothScrollTo(0, countryPickerEmptyHint?.top ?: 0)
                return@setOnClickListener
            }
            // The country is written before dismissing, so PremiumPrompt.show and later launches
            // see it as the saved value.
            sharedPrefs.edit {
                putString("selectedCountry", code)
            }
            // The dashboard shows this sheet while "isFirsthome" is unset (DashboardTask kind 1).
            PreferenceManager.getDefaultSharedPreferences(activity).edit { putBoolean("isFirsthome", false) }
            // The chosen language is applied again on Continue, even when it was already set by
            // the picker.
            LocaleHelper.setLocale(activity, appLanguageCode)
            dialog.dismiss()
            PremiumPrompt.show(
                activity,
                code
            )
        }

        // Without a root view there is nothing to measure, so the screen-based height is used
        // directly.
        val lockedDialogHeight: Int = if (root == null) {
            computeDialogHeight(activity)
        } else {
            try {
                val decorView = activity.window?.decorView
                val navBarHeight = decorView?.let { view ->
                    ViewCompat.getRootWindowInsets(view)
                        ?.getInsets(WindowInsetsCompat.Type.systemBars())
                        ?.bottom
                } ?: 0
                // The bottom system-bar inset is added to the existing padding before measuring,
                // so the measured height already includes room for the navigation bar.
                root.setPadding(
                    root.paddingLeft,
                    root.paddingTop,
                    root.paddingRight,
                    root.paddingBottom + navBarHeight
                )
                // The width is EXACTLY the screen width and the height UNSPECIFIED, so
                // measuredHeight is the full content height rather than one clipped to a parent.
                root.measure(
                    View.MeasureSpec.makeMeasureSpec(
                        activity.resources.displayMetrics.widthPixels,
                        View.MeasureSpec.EXACTLY
                    ),
                    View.MeasureSpec.UNSPECIFIED
                )
                val measured = root.measuredHeight
                // The measured content height is capped by computeDialogHeight and floored at 1,
                // so an unmeasured root of height 0 never yields a zero-height window.
                minOf(measured, computeDialogHeight(activity)).takeIf { it >= 1 }
                    ?: 1
            } catch (_: Exception) {
                // Any failure while reading insets or measuring falls back to the screen-based
                // height.
                computeDialogHeight(activity)
            }
        }

        dialog.window?.apply {
            setGravity(Gravity.BOTTOM)
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            setLayout(ViewGroup.LayoutParams.MATCH_PARENT, lockedDialogHeight)
            setWindowAnimations(R.style.BottomSheetAnimation)
            setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }

        // The root gets the same fixed height as the window, so its height is settled by this
        // value rather than by later content changes such as expanding the premium text.
        root?.layoutParams?.height = lockedDialogHeight

        // Dismisses the dialog together with the activity
        val lifecycleObserver = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                dialog.dismiss()
            }
        }
        // The observer is removed when the dialog closes, so it doesn't outlive the dialog on the
        // activity's lifecycle.
        activity.lifecycle.addObserver(lifecycleObserver)
        dialog.setOnDismissListener {
            activity.lifecycle.removeObserver(lifecycleObserver)
        }

        dialog.show()
    }

    fun setLanguageLabels(
        nameView: TextView?,
        nativeView: TextView?,
        langPickerFlag: TextView?,
        codeRef: String,
        initialCode: String
    ) {
        // The flag and native name are looked up by base language code; "🌐" and the locale display
        // name are used when the code isn't listed.
        langPickerFlag?.text = codeRef?.let { LocaleHelper.getBaseLanguage(it) }
            ?.let { AppLanguages.languagesByCode[it]?.flag } ?: "🌐"
        nameView?.text = codeRef?.let { LocaleHelper.getBaseLanguage(it) }
            ?.let { AppLanguages.languagesByCode[it]?.nativeName } ?: LocaleHelper.getDisplayName(codeRef)
        // The comparison ignores case, so codes differing only in case count as the current
        // language.
        nativeView?.text = LocaleHelper.getString(
            if (codeRef.equals(
                    initialCode,
                    true
                )
            ) R.string.bottom_sheet_language_current else R.string.bottom_sheet_language_changed
        )
    }

    fun setStaticTexts(
        tvFeaturesTitle: TextView?,
        tvFeaturesIntro: TextView?,
        langPickerLabel: TextView?,
        langPickerAction: TextView?,
        countryPickerLabel: TextView?,
        countryPickerAction: TextView?,
        countryPickerEmptyHint: TextView?,
        tvFeaturesPremiumBadge: TextView?,
        tvFeature1Desc: TextView?,
        tvFeature2Desc: TextView?,
        tvFeature3Desc: TextView?,
        tvContinueToPremium: TextView?,
        tvTogglePremium: TextView?,
        importLinkBtn: TextView?,
        btnContinue: MaterialButton?,
        tvUnlockHelper: TextView?,
        langPickerFlag: TextView?,
        languageCode: String,
        langPickerName: TextView?,
        langPickerNative: TextView?,
        initialLanguageCode: String,
        selectedCode: String?,
        countryPickerFlag: TextView?,
        countryPickerName: TextView?,
        countryPickerNative: TextView?,
        detectedCode: String?,
        savedCode: String?,
    ) {
        // Any exception while setting texts is swallowed, and the texts not reached yet keep their
        // previous values.
        try {
            tvFeaturesTitle?.text = LocaleHelper.getString(R.string.bottom_sheet_title_everything)
            tvFeaturesIntro?.text =
                LocaleHelper.getString(R.string.bottom_sheet_prompt_benefits)

            langPickerLabel?.text = LocaleHelper.getString(R.string.bottom_sheet_label_language)
            langPickerAction?.text = LocaleHelper.getString(R.string.bottom_sheet_label_change)

            countryPickerLabel?.text = LocaleHelper.getString(R.string.bottom_sheet_label_country)
            countryPickerAction?.text = LocaleHelper.getString(R.string.bottom_sheet_label_change)
            countryPickerEmptyHint?.text =
                LocaleHelper.getString(R.string.bottom_sheet_prompt_pick_country)

            tvFeaturesPremiumBadge?.text =
                LocaleHelper.getString(R.string.bottom_sheet_label_premium_feature)
            tvFeature1Desc?.text =
                LocaleHelper.getString(R.string.bottom_sheet_feature_scrape_press)
            tvFeature2Desc?.text =
                LocaleHelper.getString(R.string.bottom_sheet_feature_translate_scrape)
            tvFeature3Desc?.text =
                LocaleHelper.getString(R.string.bottom_sheet_feature_notes_sync)

            // The toggle label follows the present visibility of the premium text, so a language
            // change doesn't reset the expanded state.
            val premiumVisible = tvContinueToPremium?.visibility == View.VISIBLE
            tvTogglePremium?.text = LocaleHelper.getString(
                if (premiumVisible) R.string.bottom_sheet_btn_show_less else R.string.bottom_sheet_btn_show_more
            )
            tvContinueToPremium?.text =
                LocaleHelper.getString(R.string.bottom_sheet_btn_unlock_premium)
            importLinkBtn?.text = LocaleHelper.getString(R.string.bottom_sheet_btn_import_books)
            btnContinue?.text = LocaleHelper.getString(R.string.bottom_sheet_btn_continue)
            tvUnlockHelper?.text =
                LocaleHelper.getString(R.string.bottom_sheet_btn_purchase_license)
            setLanguageLabels(langPickerName, langPickerNative, langPickerFlag, languageCode, initialLanguageCode)
            setCountryLabels(
                countryPickerFlag, countryPickerName, countryPickerNative,
                selectedCode, detectedCode, savedCode, countryPickerEmptyHint
            )
        } catch (_: Exception) { }
    }

    fun setCountryLabels(
        flagView: TextView?,
        nameView: TextView?,
        nativeView: TextView?,
        codeRef: String?,
        detectedCode: String?,
        savedCode: String?,
        emptyHintView: TextView?
    ) {
        val code = codeRef
        flagView?.text = Countries.flagEmoji(code)
        nameView?.text = code ?: LocaleHelper.getString(R.string.premium_prompt_btn_select)
        nativeView?.text = LocaleHelper.getString(
            when {
                code == null -> R.string.countries_system_label
                // "Detected" is shown only for a detected code the user hasn't saved; a saved code
                // shows the edit hint.
                code == detectedCode && code != savedCode -> R.string.premium_prompt_detected_short
                else -> R.string.premium_prompt_edit_tap
            }
        )
        // The empty hint is hidden only once a code exists; a null code leaves its visibility to
        // the caller.
        if (code != null) emptyHintView?.visibility = View.GONE
    }

    fun computeDialogHeight(activity: AppCompatActivity): Int {
        val metrics = activity.resources.displayMetrics
        // Usable height excludes the top and bottom system bars; without insets the full display
        // height is used.
        val screenHeight = try {
            val decorView = activity.window?.decorView
            decorView?.let { v ->
                ViewCompat.getRootWindowInsets(v)?.let { insets ->
                    val bars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                    metrics.heightPixels - bars.top - bars.bottom
                } ?: metrics.heightPixels
            } ?: metrics.heightPixels
        } catch (_: Exception) { metrics.heightPixels }

        // The sheet takes 96% of the usable height, but never less than 320dp unless the screen
        // itself is shorter; e.g. 2000px usable at density 3 gives max(1920, 960) = 1920.
        val ninetySixPercent = (screenHeight * 0.96f).toInt()
        val min = (320f * metrics.density).toInt()
        val target = if (min <= screenHeight) min else screenHeight
        return if (ninetySixPercent >= target) ninetySixPercent else target
    }
}
