package unnamed

import android.content.Intent
import android.net.Uri
import android.view.View

import androidx.core.content.ContextCompat

import com.selnotra.notestore.BuyPremiumActivity
import com.selnotra.notestore.reader.GoogleVoiceSetup
import com.selnotra.notestore.reader.OfflineTranslateModule
import com.selnotra.notestore.reader.ReaderActivity
import com.selnotra.notestore.reader.ReaderListenService
import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.reader.ReaderPanelStyle
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SoftHaptics
import com.google.android.material.bottomsheet.BottomSheetDialog

/**
 * Each instance serves one control, chosen by the action code given at construction; onClick
 * branches on that code.
 */
class ReaderActionClickListener(val activity: ReaderActivity, val action: Byte) : View.OnClickListener {
    override fun onClick(view: View) { when(action.toInt()) {
        0 -> activity.finish()
        1 -> {
            SoftHaptics.pulseViewSoft(view)
            activity.navigator?.currentLocator?.value?.let { locator ->
                val existing = activity.findMark(locator)
                if (existing != null) {
                    // A second tap on an already marked location removes its mark, so the button
                    // toggles.
                    activity.marks.remove(activity.getTitleOrDefault(), existing.id)
                    ReaderActivity.showMessage(activity,LocaleHelper.localizedString(2131955273), 14)
                } else {
                    val key = activity.getTitleOrDefault()
                    // The label falls back from a non-blank locator title, to the first 80
                    // characters of the highlighted text, to the fixed "Bookmark".
                    val label = locator.title?.takeIf(String::isNotBlank) ?: locator.text.highlight?.take(80) ?: "Bookmark"
                    // The new mark is put ahead of the saved ones, so the list stays newest first.
                    // Its id is the current time in milliseconds as text, taken in a separate call
                    // from its timestamp.
                    activity.marks.save(key, "bm",activity.marks.load(key, "bm").let { listOf(
                        ReaderMark(System.currentTimeMillis().toString(),
                            label,
                            locator.toJSON().toString(),System.currentTimeMillis()
                            )) +it
                    })
                    ReaderActivity.showMessage(activity,LocaleHelper.localizedString(2131955274), 14)
                }
                // Runs after both the add and the remove branch, so the button always shows the
                // new state.
                activity.updateBookmarkButton(locator) } }
        2 -> {
            // A tap that lands while the activity is finishing or destroyed does nothing, so no
            // settings screen or message is started from a dying screen.
            if (!activity.isFinishing && !activity.isDestroyed) {
                // With no voice status yet, the tap is handled as CHECKING.
                val state = activity.voiceStatus?.state ?: GoogleVoiceSetup.State.CHECKING
                try {
                    // Branches on the enum's ordinal, so reordering GoogleVoiceSetup.State changes
                    // which branch runs.
                    when (state.ordinal) {
                        2 -> {
                            if (GoogleVoiceSetup.openVoiceDataSettings(activity)) {
                                activity.voiceSetupPending = true
                                activity.onVoiceSetupLaunched()
                            } else {
                                ReaderActivity.showMessage(activity, activity.getString(2131955862), 12)
                            }
                        }
                        3 -> {
                            if (!GoogleVoiceSetup.isGoogleEngineSelected(activity)) activity.selectTtsEngine("google")
                            activity.voiceDialog?.dismiss()
                        }
                        1, 4 -> {
                            // When the engine is reported missing or is not installed, the
                            // engine's store listing opens instead of its voice data settings.
                            val opened = if (state != GoogleVoiceSetup.State.ENGINE_MISSING && GoogleVoiceSetup.isEngineInstalled(activity)) {
                                GoogleVoiceSetup.openVoiceDataSettings(activity)
                            } else {
                                // Play Store app first, then the web listing
                                val intent = Intent("android.intent.action.VIEW",
                                    Uri.parse("market://details?id=com.google.android.tts"))
                                // Pinning the package makes the first attempt open only the Play
                                // Store app. When that fails, the same listing opens as a web
                                // page.
                                intent.setPackage("com.android.vending")
                                GoogleVoiceSetup.startSafely(activity, intent) ||
                                    GoogleVoiceSetup.startSafely(activity,
                                        Intent("android.intent.action.VIEW",
                                            Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.tts")))
                            }
                            if (opened) {
                                activity.voiceSetupPending = true
                                activity.onVoiceSetupLaunched()
                            } else {
                                // A failed launch clears any pending flag left from an earlier
                                // attempt.
                                activity.voiceSetupPending = false
                                ReaderActivity.showMessage(activity, activity.getString(2131955862), 12)
                            }
                        }
                    }
                } catch (e: Throwable) {
                    // Any failure while launching shows the same message as a launch that did not
                    // open.
                    ReaderActivity.showMessage(activity, activity.getString(2131955862), 12)
                }
            } }
        3 -> activity.voiceDlgClose()
        4 -> { activity.voiceSetupPending = false
            activity.checkVoiceSetup() }
        5 -> activity.voiceDlgClose()
        6 -> activity.stopListening()
        // While hasSourceLanguage is set, the listen controls here ignore taps.
        7 -> { if (!activity.hasSourceLanguage) { if (activity.totalPages == 0 && !activity.hasSourceLanguage) activity.startListening()
        else listenServiceControl(activity,"bookboard.listen.TOGGLE") } }
        8 -> { if (!activity.hasSourceLanguage) skipListenButton(activity,"bookboard.listen.PREV") }
        9 -> { if (!activity.hasSourceLanguage) skipListenButton(activity,"bookboard.listen.NEXT") }
        10 -> { if (!activity.hasSourceLanguage) activity.skipSeconds(-10) }
        11 -> { if (!activity.hasSourceLanguage) activity.skipSeconds(10) }
        12 -> { activity.toggleTranslation();
            activity.updateTranslatePill() }
        13 -> activity.startActivity(Intent(activity, BuyPremiumActivity::class.java))
        14 -> {if (OfflineTranslateModule.isOfflineEngineAvailable(activity)) activity.restartApp()
        else { if (activity.downloadProgress == null) activity.requestOfflineTranslateModule() } }
        15 -> { SoftHaptics.pulseViewSoft(view);activity.showNavigatePanel(0) }
        16 -> { SoftHaptics.pulseViewSoft(view); activity.showSearchPanel()}
        17 -> { SoftHaptics.pulseViewSoft(view) ;activity.showDisplaySheet()}
        18 -> {
            SoftHaptics.pulseViewSoft(view)
            val dialog = BottomSheetDialog(activity, 2132018097)
            val sheet = activity.layoutInflater.inflate(2131558979, null)
            ReaderPanelStyle.styleSheet(sheet, activity.panelPalette())
            dialog.setContentView(sheet)
            dialog.setOnShowListener(DialogShowListener(dialog, 15))
            sheet.findViewById<View>(2131363436).setOnClickListener(SheetCloseListener(0, activity, dialog))
            sheet.findViewById<View>(2131363432).setOnClickListener(SheetCloseListener(1, activity, dialog))
            sheet.findViewById<View>(2131363433).setOnClickListener(SheetCloseListener(2, activity, dialog))
            sheet.findViewById<View>(2131363434).setOnClickListener(SheetCloseListener(3, activity, dialog))
            sheet.findViewById<View>(2131363435).setOnClickListener(SheetCloseListener(4, activity, dialog))
            activity.menuSheet = dialog
            activity.ttsBar.visibility = View.GONE
            dialog.setOnDismissListener(ReaderDismissListener(1, activity, dialog))
            dialog.show()
        }
        // Posting defers the action until after the current click has been handled.
        19 -> { SoftHaptics.pulseViewStrong(view) ;view.post { ReaderLazyAction(activity, 10).invoke() } }
        20 -> activity.hidePanels()
        21 -> activity.hidePanels()
        22 -> activity.showNavigatePanel(0)
        23 -> activity.showNavigatePanel(1)
        24 -> activity.showNavigatePanel(2)
        // Read before jumpBack is hidden below, since the delayed task needs its earlier
        // visibility.
        25 -> {val done = activity.jumpBack.visibility == View.VISIBLE
            activity.setBarsVisible(false, false)
            activity.aiRow.visibility = View.GONE
            activity.jumpBack.visibility = View.GONE
            activity.bannerContainer?.visibility = View.GONE
            activity.hideSystemBars()
            // The follow-up runs 220 ms later, after the bars and rows above have been hidden.
            activity.root.postDelayed(DeferredActionRunnable(4, activity, done),220)
        }
        26 -> activity.showNavigatePanel(3)
        27 -> activity.exportMarksToPdf()
        28 -> activity.stopListening()
        else -> { if (activity.totalPages == 0 && !activity.hasSourceLanguage) activity.startListening()
        else listenServiceControl(activity,"bookboard.listen.TOGGLE") }
    } }

    private fun listenServiceControl(activity: ReaderActivity, action: String) {
        val intent = Intent(activity, ReaderListenService::class.java)
        intent.action = action
        // Started as a foreground service. Once started that way, a service is expected to call
        // startForeground promptly.
        ContextCompat.startForegroundService(activity, intent)
        // Refreshed right after the request, so the controls reflect it without waiting for the
        // service.
        activity.refreshListenControls()
    }

    // A stop request only goes to a service that is already running
    private fun skipListenButton(activity: ReaderActivity, action: String) {
        val intent = Intent(activity, ReaderListenService::class.java)
        intent.action = action
        if (action == "bookboard.listen.STOP") {
            if (ReaderListenService.isRunning) activity.startService(intent)
        } else {
            ContextCompat.startForegroundService(activity, intent)
            activity.refreshListenControls()
        }
    }
}
