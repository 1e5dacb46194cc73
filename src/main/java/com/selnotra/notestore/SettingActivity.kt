package com.selnotra.notestore

import com.selnotra.notestore.utils.AdPreloadHub
import android.app.Activity
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.content.SharedPreferences
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.preference.PreferenceManager
import android.provider.Settings
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.graphics.drawable.DrawableCompat

import com.android.volley.DefaultRetryPolicy
import com.selnotra.notestore.dashboard.BookLanguages
import com.selnotra.notestore.dashboard.adapters.LanuageAdapter
import com.selnotra.notestore.utils.AdMobIds
import com.selnotra.notestore.utils.CustomToast
import com.selnotra.notestore.utils.FolderScanHelper
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.MobileAdsInitHelper
import com.selnotra.notestore.utils.CredentialResultHandler
import com.selnotra.notestore.utils.ParentalPinStore
import com.selnotra.notestore.utils.ParentalPinUi
import com.selnotra.notestore.utils.SoftHaptics
import com.selnotra.notestore.utils.SystemBarsHelper
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.switchmaterial.SwitchMaterial

import java.io.File
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import unnamed.ActionClickListener4
import unnamed.AdapterInitDispatcher
import unnamed.BottomSheetShowListener
import unnamed.CheckChangeListener
import unnamed.DismissDispatcher
import unnamed.SettingLanguagesCallback
import unnamed.ParentalPinToggleListener
import unnamed.SettingActionRunnable
import unnamed.SettingActivityCallback
import unnamed.SettingClickListener
import unnamed.SettingsClickListener
import unnamed.SwitchClickListener
import unnamed.ThemeSwitchListener

class SettingActivity : BaseActivity() {

    lateinit var prefs: SharedPreferences
    lateinit var folderNameText: TextView
    lateinit var folderRow: View
    lateinit var adapter: LanuageAdapter
    var bookLanguageText: TextView? = null
    var loadingDialog: AlertDialog? = null
    @JvmField var consentManager: GoogleMobileAdsConsentManager? = null
    lateinit var container: LinearLayout
    lateinit var aboutText: TextView
    @JvmField var sheetDialog: BottomSheetDialog? = null

    // Backup Vault dialog state
    var scanDialog: AlertDialog? = null
    var scanStatusText: TextView? = null
    @JvmField var updatingSwitches = false
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    
    lateinit var headerImage: ImageView
    lateinit var morningRow: View
    lateinit var streakRow: View
    var goalRow: View? = null
    lateinit var morningTimeText: TextView
    lateinit var streakTimeText: TextView
    @JvmField var goalText: TextView? = null

    lateinit var languageText: TextView

    /**
     * Index i here, the flagIcons entry i and the language_array string i describe the same
     * language; all three must keep the same order and length of ten.
     */
    @JvmField val languageCodes = arrayOf("en","hi","de","fr","ur","bn","es","pt","it","zh")

    @JvmField val flagIcons = intArrayOf(
        R.drawable.global,
        R.drawable.ic_flag_hi_24dp,
        R.drawable.ic_flag_de_24dp,
        R.drawable.ic_flag_fr_24dp,
        R.drawable.ic_flag_pak_24dp,
        R.drawable.ic_flag_hi_24dp,
        R.drawable.ic_flag_hi_24dp,
        R.drawable.ic_flag_portuguese_24dp,
        R.drawable.ic_flag_it_24dp,
        R.drawable.ic_flag_zh_24dp
    )

    fun dismissLoadingDialog() {
        if (loadingDialog?.isShowing == true)
            loadingDialog?.dismiss()
    }

    // AdMob init
    val adsInitStarted = AtomicBoolean(false)

    fun initAds() {
        val premiumUser = applicationContext.getSharedPreferences("MyPref", MODE_PRIVATE)
            .getBoolean("bookboard", false)
        // Premium users never initialise the ads SDK.
        if (premiumUser) return
        // getAndSet makes initialisation run at most once per activity, even if both the consent
        // callback and onCreate reach here.
        if (adsInitStarted.getAndSet(true)) return
        MobileAdsInitHelper.initialize(
            this,
            InitializationConfig.Builder(
                AdMobIds.getAppId(this)
            ).build(),
            AdapterInitDispatcher(this, 12)
        )
    }

    // Runs on the UI thread once the ads SDK has initialised (AdapterInitDispatcher 12 ->
    // SettingActionRunnable 2): the screen's banner loads and ad preloading starts, as on the
    // other screens that start the SDK themselves.
    fun refreshScreen() {
        setupAds()
        AdPreloadHub.ensurePreloaderStarted(this)
    }

    fun updateBackupStatus() {
        // Show chosen folder (or prompt to choose)
        val uri = FolderScanHelper.getSavedFolderUri(this)
        if (uri != null) {
            try {
                var lastSegment = uri.lastPathSegment
                // Document tree segments look like "volume:path"; only the part after the first
                // colon is shown, so "primary:Books/Vault" becomes "Books/Vault".
                if (lastSegment != null && lastSegment.contains(":")) {
                    lastSegment = lastSegment.substring(lastSegment.indexOf(":") + 1)
                }
                // A null last segment falls back to the generic "selected folder" label.
                folderNameText.text = lastSegment ?: LocaleHelper.getLocalizedString(R.string.selected_folder)
            } catch (e: Exception) {
                folderNameText.text = LocaleHelper.getLocalizedString(R.string.selected_folder)
            }
        } else {
            folderNameText.text = LocaleHelper.getLocalizedString(R.string.choose_external_folder)
        }

        // Backup status line
        val tvStatus = findViewById<TextView?>(R.id.text_backup_status)
        if (tvStatus != null) {
            val hasFolder = (uri != null)
            if (!hasFolder) {
                tvStatus.visibility = View.GONE
            } else {
                val currentUri = FolderScanHelper.getSavedFolderUri(this)
                val currentUriString = currentUri?.toString()
                val prefs = getSharedPreferences("reading_vault", MODE_PRIVATE)
                val lastBackupFor = prefs.getString("last_backup_for", null)
                // A stored backup time counts only when it was recorded for the folder chosen now;
                // picking a new folder shows "never" until that folder is backed up.
                val lastBackupAt = if (currentUri == null || currentUriString == null) {
                    0L
                } else {
                    if (lastBackupFor == currentUriString) prefs.getLong("last_backup_at", 0L) else 0L
                }

                // Zero or a negative stored time means no backup was recorded for this folder.
                val statusLine = if (lastBackupAt <= 0L) {
                    LocaleHelper.getLocalizedString(R.string.backup_never)
                } else {
                    val now = System.currentTimeMillis()
                    val diff = now - lastBackupAt
                    // Under one minute shows a fixed "just now" label; otherwise the relative span
                    // is rounded to minutes, for example a backup 3,600,000 ms ago reads as one
                    // hour ago.
                    val rel = if (diff < DateUtils.MINUTE_IN_MILLIS) {
                        LocaleHelper.getLocalizedString(R.string.just_now)
                    } else {
                        DateUtils.getRelativeTimeSpanString(
                            lastBackupAt,
                            now,
                            DateUtils.MINUTE_IN_MILLIS
                        ).toString()
                    }
                    LocaleHelper.formatLocalizedString(R.string.backup_last, rel)
                }

                val drivePart = LocaleHelper.getLocalizedString(R.string.backup_drive_disabled)

                tvStatus.text = drivePart + "\n" + statusLine
                tvStatus.visibility = View.VISIBLE
            }
        }
    }

    // Launch the folder picker
    fun openFolderPicker() {
        try {
            val i = Intent(Intent.ACTION_OPEN_DOCUMENT_TREE)
            // Persistable and prefix grants let the chosen tree, and everything under it, stay
            // readable across restarts once the permission is taken in onActivityResult.
            i.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION or
                Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION or
                Intent.FLAG_GRANT_PREFIX_URI_PERMISSION
            )
            // Request code 8821 must match the check in onActivityResult.
            startActivityForResult(i, 8821)
        } catch (e: Exception) {
            CustomToast(applicationContext).apply {
                message = LocaleHelper.getLocalizedString(R.string.unable_to_open_folder_picker)
            }.show()
        }
    }

    // Handle picker result
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Parental PIN state is re-read after returning from request 7193, whatever the result
        // code, so the switch matches the stored state.
        if (requestCode == 7193) {
            (ParentalPinUi.sPendingResult?.get() as? CredentialResultHandler)?.onResult(resultCode)
            refreshParentalPin()
        }

        // Backup Vault folder picker
        if (requestCode == 8821 && resultCode == Activity.RESULT_OK && data?.data != null) {
            handlePickedUri(data.data!!)
        }
    }

    /** Keeps access to the picked Backup Vault folder, saves it and scans it. */
    fun handlePickedUri(picked: Uri) {
        run {
            val treeUri: Uri? = picked
            // Read and write access is requested first; if the provider refuses write, read-only
            // access is kept so the folder can still be scanned.
            try {
                contentResolver.takePersistableUriPermission(
                    treeUri!!,
                    Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION
                )
            } catch (e: SecurityException) {
                try {
                    contentResolver.takePersistableUriPermission(treeUri!!, Intent.FLAG_GRANT_READ_URI_PERMISSION)
                } catch (ignored: SecurityException) {}
            }
            // The folder is saved even when neither permission could be persisted, so access may
            // be lost after a restart.
            FolderScanHelper.saveFolderUri(this, treeUri)
            updateBackupStatus()
            // The scan starts right after saving so the status line and the scan both refer to the
            // same folder.
            showScanDialog(treeUri!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_setting)
        val toolbar = findViewById<Toolbar>(R.id.toolbar_setting)
        headerImage =  findViewById(R.id.headerImageView)
        aboutText = findViewById(R.id.text_app_info)

        languageText = findViewById(R.id.text_item_language)

        container = findViewById(R.id.adView_layout)

        morningRow = findViewById(R.id.morning_reminder_row)
        streakRow = findViewById(R.id.streak_reminder_row)
        morningTimeText = findViewById(R.id.morning_time_text)
        streakTimeText = findViewById(R.id.streak_time_text)
        goalRow = findViewById(R.id.daily_goal_row)
        goalText = findViewById(R.id.daily_goal_text)

        goalText?.text = GoalMinutesStore.formatGoalMinutes(GoalMinutesStore.getGoalMinutes(this), this)
        goalRow?.setOnClickListener(SettingClickListener(this, 0))

        // group click listeners
        val languageRow: TextView = findViewById(R.id.settings_group_language)
        val lookRow: TextView = findViewById(R.id.settings_group_look)
        val behaviorRow: TextView = findViewById(R.id.settings_group_behavior)
        languageRow.setOnClickListener(SettingClickListener(this, 1))

        lookRow.setOnClickListener(SettingClickListener(this, 3))
        behaviorRow.setOnClickListener(SettingClickListener(this, 4))

        // load saved times
        val timePrefs = getSharedPreferences("reading_reminder_pref", MODE_PRIVATE)
        // Defaults apply when no time was saved: morning 20:00 and streak 20:45.
        val mh = timePrefs.getInt("morning_hour", 20)
        val mm = timePrefs.getInt("morning_minute", 0)
        val sh = timePrefs.getInt("streak_hour", 20)
        val sm = timePrefs.getInt("streak_minute", 45)

        morningTimeText.text = formatTime(mh, mm)
        streakTimeText.text = formatTime(sh, sm)

        morningRow.setOnClickListener(
            SettingClickListener(this, 5)
        )
        streakRow.setOnClickListener(
            SettingClickListener(this, 6)
        )

        prefs = PreferenceManager.getDefaultSharedPreferences(this)

        // Setup Toolbar
        setupToolbar(getString(R.string.settings))

        toolbar.setNavigationOnClickListener(SettingClickListener(this, 7))
        tintToolbar(toolbar)

        // ---------- App version info ----------
        val txtAppInfoRow = findViewById<TextView?>(R.id.text_app_version)
        txtAppInfoRow?.let {
            it.text = LocaleHelper.formatLocalizedString(R.string.app_version, "2026.12083-Reader")
        }

        aboutText.setOnClickListener(SettingClickListener(this, 8))


        // UI references
        val autoThemeLayoutRow = findViewById<LinearLayout>(R.id.autoThemeLayout)
        val switchEyeCare = findViewById<SwitchMaterial>(R.id.switch_eye_care)
        val switchBookboardOnOpen = findViewById<SwitchMaterial>(R.id.switch_bookboard_ifsamefile)
        val switchParentalPin = findViewById<SwitchMaterial>(R.id.switch_parental_controls)

        // Related to BookBoard
        findViewById<LinearLayout>(R.id.manageBooksRow).setOnClickListener(SettingClickListener(this, 9))
        findViewById<View?>(R.id.openInReader)?.setOnClickListener(SettingClickListener(this, 10))

        prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext)

        // Initialize switch states
        if (BookBoard.isNightMode()) {
            switchEyeCare?.isChecked = true
            val sharedPref = prefs.edit()
            sharedPref.putBoolean("pdftheme_pref", true)
            sharedPref.apply()
        } else {
            switchEyeCare?.isChecked = false
            val sharedPref = prefs.edit()
            sharedPref.putBoolean("pdftheme_pref", false)
            sharedPref.apply()
        }

        if (prefs.getBoolean("isLibraryOnOpen", false)) {
            switchBookboardOnOpen?.isChecked = true
        } else {
            switchBookboardOnOpen?.isChecked = false
        }
        if (switchParentalPin != null) {
            // Saved state restore is off for this switch so a recreate cannot restore a stale
            // checked value over the stored PIN state.
            switchParentalPin.isSaveEnabled = false
            refreshParentalPin()
            switchParentalPin.setOnCheckedChangeListener(
                ParentalPinToggleListener(this, switchParentalPin, 1)
            )
        }

        // Initialize Soft Haptics switch states
        try {
            val switchSoftHaptics: SwitchMaterial? = findViewById(R.id.switch_soft_haptics)
            val softHapticsSubtitle = findViewById<TextView?>(R.id.text_soft_haptics_subtitle)
            if (switchSoftHaptics != null) {
                switchSoftHaptics.isSaveEnabled = false
                val enabled = SoftHaptics.isEnabled(this)
                // The listener is removed before setting the initial value so loading the saved
                // state does not fire a toggle.
                switchSoftHaptics.setOnCheckedChangeListener(null)
                switchSoftHaptics.isChecked = enabled
                if (softHapticsSubtitle != null) {
                    softHapticsSubtitle.text = LocaleHelper.getLocalizedString(if (enabled) R.string.soft_haptics_on else R.string.soft_haptics_off)
                }

                findViewById<View?>(R.id.row_soft_haptics)?.setOnClickListener(SwitchClickListener(switchSoftHaptics, 1))

                switchSoftHaptics.setOnCheckedChangeListener(
                    CheckChangeListener(this, softHapticsSubtitle, 1)
                )
            }
        } catch (t: Throwable) {
            // no-op
        }

        consentManager = GoogleMobileAdsConsentManager(this)
        consentManager?.gatherConsent(SettingActivityCallback(this))

        // Ads are started immediately only when consent info already allows it; otherwise the
        // consent callback is expected to do it.
        if (consentManager?.consentInformation?.canRequestAds() == true) {
            initAds()
        }

        // Show ads only if user is NOT premium
        val isPremiumUser = applicationContext.getSharedPreferences(
            "MyPref",
            MODE_PRIVATE
        ).getBoolean("bookboard", false)

        if (isPremiumUser) {

            // Premium user → hide ads completely
            hideView(container)

        } else {
            // Free user → show ads
            showView(container)
        }

        autoThemeLayoutRow.setOnClickListener(SettingClickListener(this, 13))
        bookLanguageText = findViewById(R.id.text_item_book_language)
        val llBookLanguage = findViewById<View>(R.id.row_smart_language)
        llBookLanguage.setOnClickListener(SettingClickListener(this, 14))
        
        updateLanguageLabel()

        // Fetch language list, but only for Pro users.
        val isPaid = BookBoard.isProUser()
        // The language list is fetched only for Pro users who have not yet chosen a book language.
        if (isPaid && BookLanguages.getSelectedLanguage().isEmpty()) {
            BookLanguages.fetchLanguages(SettingLanguagesCallback(this, 20))
        }

        // Language picker UI
        val names = resources.getStringArray(R.array.language_array)
        val flags = flagIcons

        adapter = LanuageAdapter(this, flags, names)

        val openResetTheme: TextView? = findViewById(R.id.text_auto_theme)
        openResetTheme?.text = if (switchEyeCare.isChecked) LocaleHelper.getLocalizedString(R.string.us_pdf_theme_in_night_mode_also) else LocaleHelper.getLocalizedString(R.string.use_pdf_theme_in_night_mode_also)
        findViewById<View?>(R.id.row_eye_care)?.setOnClickListener(SwitchClickListener(switchEyeCare, 2))
        switchEyeCare.isSaveEnabled = false
        // -----------------------------
        // Manual day/night mode switch
        // -----------------------------
        val switchDayNightMode = findViewById<SwitchMaterial?>(R.id.switch_day_night_mode)
        if (switchDayNightMode != null) {
            switchDayNightMode.isSaveEnabled = false
            // The switch is checked when the stored night mode setting is 0.
            switchDayNightMode.isChecked = (BookBoard.getNightModeSetting() == 0)
            findViewById<View?>(R.id.row_day_night_mode)?.setOnClickListener(SwitchClickListener(switchDayNightMode, 3))
            switchDayNightMode.setOnCheckedChangeListener(ThemeSwitchListener(this, 1))
        }

        // Row click listeners
        findViewById<View?>(R.id.row_source_code)?.setOnClickListener(SwitchClickListener(switchBookboardOnOpen, 0))
        findViewById<View?>(R.id.row_parental_pin)?.setOnClickListener(SettingsClickListener(this, switchParentalPin, 0))

        switchEyeCare.setOnCheckedChangeListener(
            ThemeSwitchListener(this, 0)
        )

        // Library on open toggle storage
        switchBookboardOnOpen.setOnClickListener(SettingsClickListener(this, switchBookboardOnOpen, 1))

        // Use current app locale to localize language display name
        languageText.text = LocaleHelper.getLanguageDisplayName(LocaleHelper.getSavedLanguage(this))

        // Backup Vault UI
        folderRow = findViewById(R.id.row_select_folder)
        folderNameText = findViewById(R.id.text_selected_folder_name)

        updateBackupStatus()

        folderRow.setOnClickListener(
            SettingClickListener(this, 2)
        )
    }

    fun fetchBookInfo(bookId: String) {

        val request = BookInfoRequest(
            this,
            SettingActivityCallback(this),  // Response listener
            SettingActivityCallback(this), // Error listener
            bookId
        )

        // Each attempt waits 15 s, with up to 2 retries and no growth in timeout between them.
        request.setRetryPolicy(
            DefaultRetryPolicy(
                15000,
                2,
                1.0f
            )
        )

        BookBoard.getRequestQueue(this).add(request)

    }

    companion object {
        const val INITIAL_STATE: Int = 0

        @JvmStatic
        fun formatTime(hour: Int, minute: Int): String {
            // Only hour and minute are replaced, so the date part is today's; for 20 and 45 the
            // result is "08:45 PM" in an English locale.
            val cal = Calendar.getInstance()
            cal.set(Calendar.HOUR_OF_DAY, hour)
            cal.set(Calendar.MINUTE, minute)

            val sdf = SimpleDateFormat(
                "hh:mm a",
                Locale.getDefault()
            )

            return sdf.format(cal.time)
        }

        /**
         * Recursively delete a file, or the contents of a directory.
         * @return true if deletion succeeded, false otherwise
         */
        @JvmStatic
        fun deleteRecursively(fileOrDir: File): Boolean {
            // A directory's children are deleted but the directory itself is kept; a file is
            // deleted directly.
            return if (fileOrDir.isDirectory) {
                // list() returns null for an unreadable directory, which throws here.
                val children = fileOrDir.list()
                var allDeleted = true
                for (i in children.indices) {
                    // The recursive call comes first so every child is tried even after one fails;
                    // the result is false if any failed.
                    allDeleted = deleteRecursively(File(fileOrDir, children[i])) && allDeleted
                }
                allDeleted
            } else {
                fileOrDir.delete()
            }
        }
    }

    fun showScanDialog(folderUri: Uri) {
        // A finishing activity cannot show a dialog, so no dialog or scan starts then.
        if (isFinishing || isDestroyed) return
        val content = LayoutInflater.from(this).inflate(R.layout.dialog_scan_progress, null)
        val title = content.findViewById<TextView?>(R.id.tv_title)
        val subtitle = content.findViewById<TextView?>(R.id.tv_subtitle)
        val hint = content.findViewById<TextView?>(R.id.tv_hint)
        val pause = content.findViewById<View?>(R.id.btn_dialog_pause)
        val resume = content.findViewById<View?>(R.id.btn_dialog_resume)
        val stop = content.findViewById<View?>(R.id.btn_dialog_stop)
        val minimize = content.findViewById<View?>(R.id.btn_dialog_minimize)
        val hide = content.findViewById<View?>(R.id.btn_dialog_hide)
        scanStatusText = content.findViewById<TextView?>(R.id.tv_status)

        title?.text = LocaleHelper.getLocalizedString(R.string.backup_vault_title)
        subtitle?.text = LocaleHelper.getLocalizedString(R.string.feedback_deleting_scanning)
        hint?.text = LocaleHelper.getLocalizedString(R.string.scan_hint_minimize)
        pause?.visibility = View.GONE
        resume?.visibility = View.VISIBLE
        stop?.visibility = View.GONE

        val dismiss = SettingClickListener(this, 11)
        minimize?.setOnClickListener(dismiss)
        hide?.setOnClickListener(dismiss)

        // Ensure singleton dialog
        dismissScanDialog()

        scanDialog = MaterialAlertDialogBuilder(this)
            .setView(content)
            .setCancelable(false)
            .create()

        scanDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        scanDialog?.show()

        // Run scan in background
        val task = ActivityUpdateRunnable(this, folderUri, 3)
        executor.execute(task)
    }


    fun dismissScanDialog() {
        try {
            scanDialog?.let {
                if (it.isShowing) it.dismiss()
            }
        } catch (_: Exception) {}
    }

    fun updateLanguageLabel() {
        val tv = bookLanguageText ?: return
        val isPaid = BookBoard.isProUser()
        // Free users always see the automatic label, whatever language is stored.
        val code = if (isPaid) BookLanguages.getSelectedLanguage() else ""
        tv.text = if (code.isEmpty()) LocaleHelper.getLocalizedString(R.string.auto_book_language) else code
    }

    fun requestPinWidget(widgetClass: Class<*>) {
        // Pinning widgets needs API 26 or higher.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(this)
            val componentName = ComponentName(this, widgetClass)
            val isPinSupported = appWidgetManager.isRequestPinAppWidgetSupported
            if (isPinSupported) {
                val successIntent = Intent(this, javaClass)
                val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                val successPendingIntent = PendingIntent.getActivity(
                    this,
                    widgetClass.name.hashCode(),
                    successIntent,
                    flags
                )
                appWidgetManager.requestPinAppWidget(componentName, null, successPendingIntent)
            } else {
                // Without pinning support the widget picker is opened, then home settings; if both
                // fail nothing happens.
                try {
                    startActivity(Intent(AppWidgetManager.ACTION_APPWIDGET_PICK))
                } catch (e: Exception) {
                    try {
                        startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
                    } catch (_: Exception) {}
                }
            }
        } else {
            try {
                startActivity(Intent(AppWidgetManager.ACTION_APPWIDGET_PICK))
            } catch (e: Exception) {
                try {
                    startActivity(Intent(Settings.ACTION_HOME_SETTINGS))
                } catch (_: Exception) {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // folderNameText is assigned in onCreate before any onResume.
        if (folderNameText != null) {
            updateBackupStatus()
        }
        goalText?.text = GoalMinutesStore.formatGoalMinutes(GoalMinutesStore.getGoalMinutes(this), this)
        refreshParentalPin()
    }

    fun refreshParentalPin() {
        val sw = findViewById<SwitchMaterial?>(R.id.switch_parental_controls)
        val row = findViewById<TextView?>(R.id.text_parental_controls)
        val enabled = ParentalPinStore.isPinEnabled(this)
        sw?.let {
            // The listener is removed and rebound around the value change so updating from storage
            // does not look like a user toggle.
            it.setOnCheckedChangeListener(null)
            it.isChecked = enabled
            bindSwitchListener(it)
        }
        row?.text = if (enabled) LocaleHelper.getLocalizedString(R.string.parental_pin_enabled) else LocaleHelper.getLocalizedString(R.string.parental_pin_disabled)
    }

    fun bindSwitchListener(switchMaterial: SwitchMaterial) {
        switchMaterial.setOnCheckedChangeListener(ParentalPinToggleListener(this, switchMaterial, 0))
    }

    fun applyReaderTheme(enabled: Boolean) {
        val isNightNow = BookBoard.isNightMode()
        prefs?.edit()?.apply {
            putBoolean("pdftheme_pref", isNightNow)
            putBoolean("pdf_theme_manual", false)
            putString("reader_theme_mode", if (isNightNow) "NIGHT" else "DAY")
            apply()
        }

        // When the applied night state already matches the request, only the switches and colours
        // are refreshed in place, avoiding a recreate.
        if (isNightNow == enabled) {
            val switchEyeCare = findViewById<SwitchMaterial?>(R.id.switch_eye_care)
            val switchDayNight = findViewById<SwitchCompat?>(R.id.switch_day_night_mode)
            val switchLabel = findViewById<TextView?>(R.id.text_auto_theme)

            // updatingSwitches marks programmatic changes so switch listeners can ignore them.
            updatingSwitches = true
            try {
                switchEyeCare?.isChecked = BookBoard.isNightMode()
                switchDayNight?.isChecked = (BookBoard.getNightModeSetting() == 0)
                switchLabel?.text = if (switchEyeCare?.isChecked == true) {
                    LocaleHelper.getLocalizedString(R.string.us_pdf_theme_in_night_mode_also)
                } else {
                    LocaleHelper.getLocalizedString(R.string.use_pdf_theme_in_night_mode_also)
                }
                tintToolbar(findViewById(R.id.toolbar_setting))
                SystemBarsHelper.updateSystemBarIcons(this)
            } catch (_: Exception) {
            } finally {
                updatingSwitches = false
                setControlsEnabled(true)
            }
            return
        }

        updatingSwitches = true
        // Controls stay disabled until recreate so the theme cannot be toggled twice during the
        // switch.
        setControlsEnabled(false)
        AppCompatDelegate.setDefaultNightMode(
            if (BookBoard.isNightMode()) AppCompatDelegate.MODE_NIGHT_YES else AppCompatDelegate.MODE_NIGHT_NO
        )
        recreate()
    }

    fun setControlsEnabled(enabled: Boolean) {
        val ids = intArrayOf(
            R.id.switch_eye_care,
            R.id.row_eye_care,
            R.id.switch_day_night_mode,
            R.id.row_day_night_mode
        )
        for (id in ids) {
            findViewById<View?>(id)?.isEnabled = enabled
        }
    }

    fun showConfirmSheet(title: String, message: String, primaryText: String, secondaryText: String?, showSecondary: Boolean, onPrimary: Runnable, onSecondary: SettingActionRunnable?) {
        try {
            // Only one confirm sheet exists at a time; an earlier one is closed first.
            dismissSheet()
            if (isFinishing || isDestroyed) {
                return
            }

            val dialog = BottomSheetDialog(this, R.style.TransparentBottomSheetDialog)
            val dialogView = layoutInflater.inflate(R.layout.dialog_confirm_action, null, false)

            val tvTitle = dialogView.findViewById<TextView?>(R.id.tv_confirm_title)
            val tvMessage = dialogView.findViewById<TextView?>(R.id.tv_confirm_message)
            val btnPrimary = dialogView.findViewById<MaterialButton?>(R.id.btn_confirm_primary)
            val btnSecondary = dialogView.findViewById<MaterialButton?>(R.id.btn_confirm_secondary)
            val btnCancel = dialogView.findViewById<MaterialButton?>(R.id.btn_confirm_cancel)

            tvTitle?.text = title
            tvMessage?.text = message

            btnPrimary?.let {
                it.text = primaryText
                it.setOnClickListener(ActionClickListener4(this, onPrimary, 7))
            }

            btnSecondary?.let {
                if (showSecondary && !TextUtils.isEmpty(secondaryText)) {
                    it.visibility = View.VISIBLE
                    it.text = secondaryText
                    it.setOnClickListener(ActionClickListener4(this, onSecondary, 8))
                } else {
                    it.visibility = View.GONE
                }
            }

            btnCancel?.let {
                it.text = LocaleHelper.getLocalizedString(R.string.cancel)
                it.setOnClickListener(SettingClickListener(this, 12))
            }

            dialog.setContentView(dialogView)
            dialog.setCancelable(true)
            dialog.setCanceledOnTouchOutside(true)
            dialog.setOnDismissListener(DismissDispatcher(this, 3))
            sheetDialog = dialog
            dialog.setOnShowListener(BottomSheetShowListener(dialog, 23))
            dialog.show()
        } catch (_: Exception) {
            // If the sheet cannot be shown, the primary action runs directly so the request is not
            // lost.
            if (!isFinishing && !isDestroyed) {
                try { onPrimary.run() } catch (_: Exception) {}
            }
        }
    }

    fun dismissSheet() {
        val d = sheetDialog
        // The field is cleared before dismissing so the dismiss listener sees no current sheet.
        sheetDialog = null
        try { if (d?.isShowing == true) d.dismiss() } catch (_: Exception) {}
    }

    override fun onDestroy() {
        dismissSheet()
        dismissScanDialog()
        // shutdown lets a running scan finish but accepts no new tasks.
        try { if (!executor.isShutdown) executor.shutdown() } catch (_: Exception) {}
        super.onDestroy()
    }

    fun tintToolbar(toolbar: Toolbar?) {
        if (toolbar == null) return
        val bg = getColor(R.color.app_bar_color)
        val fg = getColor(R.color.colorWhite)
        toolbar.setBackgroundColor(bg)
        // Apply the same color to the parent app bar
        findViewById<View?>(R.id.app_bar)?.setBackgroundColor(bg)
        toolbar.setTitleTextColor(fg)
        val navIcon = toolbar.navigationIcon
        if (navIcon != null) {
            // mutate() keeps this tint from changing the same drawable used elsewhere.
            val wrapped = DrawableCompat.wrap(navIcon.mutate())
            DrawableCompat.setTint(wrapped, fg)
            toolbar.navigationIcon = wrapped
        }
    }

}
