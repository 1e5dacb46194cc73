package unnamed

import android.app.Activity
import android.app.AlertDialog
import android.app.TimePickerDialog
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.selnotra.notestore.BookBoard
import com.selnotra.notestore.DailyMotivationWidgetProvider
import com.selnotra.notestore.GoalMinutesPicker
import com.selnotra.notestore.MyWidget
import com.selnotra.notestore.R
import com.selnotra.notestore.ReadingStreakWidgetProvider
import com.selnotra.notestore.SettingActivity
import com.selnotra.notestore.books.LoginActivity
import com.selnotra.notestore.dashboard.BookLanguages
import com.selnotra.notestore.dashboard.BookLanguagesSheet
import com.selnotra.notestore.dashboard.FeatureRequestActivity
import com.selnotra.notestore.utils.CustomToast
import com.selnotra.notestore.utils.FolderScanHelper
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.SoftHaptics
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref
import java.io.File
import java.util.ArrayList

/**
 * Routes every settings-row click through one listener; the byte id picks the action, and any id
 * outside 0..13 falls through to the logged-in book-selection sheet.
 */
class SettingClickListener(
    val activity: SettingActivity,
    val id: Byte
): View.OnClickListener{
        override fun onClick(view: View) {

            when(id.toInt()){
                0 -> {
                    SoftHaptics.tap(view)
                    GoalMinutesPicker.showGoalMinutesPicker(activity, SettingActivityCallback(activity))
                }

                1 -> {
                    activity.requestPinWidget(MyWidget::class.java)
                }

                2 -> {
                    // The confirm sheet is attached to the activity window, so it must not be
                    // shown once the activity is finishing or destroyed.
                    if (activity.isFinishing || activity.isDestroyed) return

                    val savedUri = FolderScanHelper.getSavedFolderUri(activity)

                    // With no folder saved yet there is nothing to confirm, so the picker opens
                    // directly.
                    if (savedUri == null) {
                        activity.openFolderPicker()
                        return
                    }

                    activity.showConfirmSheet(
                        LocaleHelper.getString(2131954143),
                        LocaleHelper.getString(2131954142),
                        LocaleHelper.getString(2131954144),
                        LocaleHelper.getString(2131954139),
                        true,
                        CaptureCallbackTask(activity, savedUri, 7),
                        SettingActionRunnable(activity, 1)
                    )
                }
                3 ->
                {
                    activity.requestPinWidget(DailyMotivationWidgetProvider::class.java)
                }
                4 ->
                {
                    activity.requestPinWidget(ReadingStreakWidgetProvider::class.java)
                }
                5 ->
                {
                    val prefs = activity.getSharedPreferences("reading_reminder_pref", Activity.MODE_PRIVATE)
                    // Defaults apply only until a time is saved: 20:00 for this reminder.
                    val hour = prefs.getInt("morning_hour", 20)
                    val minute = prefs.getInt("morning_minute", 0)

                    // The last argument false shows a 12-hour clock.
                    val timePicker = TimePickerDialog(
                        activity,
                        ReminderTimeListener(activity, prefs,0),
                        hour,
                        minute,
                        false
                    )

                    timePicker.show()
                    // Buttons exist only after show(), so the colors are set afterwards; before
                    // that getButton returns null.
                    val yesButton = timePicker.getButton(AlertDialog.BUTTON_POSITIVE)
                    val noButton = timePicker.getButton(AlertDialog.BUTTON_NEGATIVE)
                    yesButton.setTextColor(activity.getColor(R.color.positive_btn))
                    noButton.setTextColor(activity.getColor(R.color.neutral_btn))
                }

                6 ->
                {
                    val prefs = activity.getSharedPreferences("reading_reminder_pref", Activity.MODE_PRIVATE)
                    // Defaults to 20:45 until a streak reminder time is saved.
                    val hour = prefs.getInt("streak_hour", 20)
                    val minute = prefs.getInt("streak_minute", 45)

                    val timePicker = TimePickerDialog(
                        activity,
                        ReminderTimeListener(activity, prefs, 1),
                        hour,
                        minute,
                        false
                    )

                    timePicker.show()
                    val yesButton = timePicker.getButton(AlertDialog.BUTTON_POSITIVE)
                    val noButton = timePicker.getButton(AlertDialog.BUTTON_NEGATIVE)
                    yesButton.setTextColor(activity.getColor(R.color.positive_btn))
                    noButton.setTextColor(activity.getColor(R.color.neutral_btn))
                }

                7 -> {
                    activity.finish()
                }

                8 -> {

                    // Wipes everything in the app's data directory except the native libraries.
                    val packageName = activity.cacheDir.parent
                    val appInfo = File(packageName)

                    if (appInfo.exists()) {
                        // list() returns null on an I/O error, so a failed listing throws here;
                        // "lib" is kept.
                        appInfo.list().forEach { folder ->
                            if (folder != "lib") {
                                SettingActivity.deleteRecursively(File(appInfo, folder))
                            }
                        }
                    }


                }

                9 ->
                {
                    val customSheetDialog = BottomSheetDialog(activity)
                    val customSheet = activity.layoutInflater.inflate(R.layout.bid_bt_bottomsheet, null)
                    customSheetDialog.setContentView(customSheet)

                    customSheetDialog.setCancelable(true)
                    customSheetDialog.setCanceledOnTouchOutside(true)

                    val totalBid = customSheet.findViewById<TextView>(R.id.bottom_sheet_title)
                    val noBid = customSheet.findViewById<EditText>(R.id.edt_tweet_report_reason)
                    val cancelBid = customSheet.findViewById<Button>(R.id.btn_cancel_report)
                    val BidBt = customSheet.findViewById<Button>(R.id.btn_submit_report)

                    val tweetText = LocaleHelper.getString(R.string.bid_bottm)
                    totalBid.text = tweetText

                    BidBt.visibility = View.VISIBLE

                    // Submit only closes the sheet; the text typed into the reason field is
                    // handled by the cancel button's listener.
                    BidBt.setOnClickListener(
                        SheetDismissListener(customSheetDialog, 25)
                    )

                    cancelBid.setOnClickListener(
                        MultiActionClickListener(activity, noBid, customSheetDialog, 26)
                    )

                    customSheetDialog.setOnShowListener(
                        DialogShowListener(customSheetDialog, 23)
                    )

                    customSheetDialog.show()

                }

                10 ->{

                    SoftHaptics.tap(view)
                    val intent = Intent(activity, FeatureRequestActivity::class.java)
                    activity.startActivity(intent)

                }

                11 ->{

                    // The scan dialog is minimized (the scan goes on); the toast is shown right
                    // after, whatever the import did.
                    activity.dismissScanDialog()
                    val toast = CustomToast(activity.applicationContext).apply {
                        message = LocaleHelper.getString(R.string.import_success)
                    }
                    toast.show()

                }


                12 ->{

                    activity.sheetDialog?.dismiss()

                }

                13 -> {

                    SoftHaptics.tap(view)
                    val languageSheet = BottomSheetDialog(activity)
                    languageSheet.setContentView(R.layout.bottom_sheet_language)

                    // The non-null assertion throws if the layout has no languagesRecycleView.
                    val list = languageSheet.findViewById<RecyclerView>(R.id.languagesRecycleView)!!
                    list.apply {
                        setHasFixedSize(true)
                        layoutManager = LinearLayoutManager(activity, RecyclerView.VERTICAL, false)
                        adapter = activity.adapter
                    }

                    // The shared adapter's click listener is replaced on each open so clicks reach
                    // the newest sheet.
                    activity.adapter.selectionListener = MultiTypeClickListener(activity, languageSheet, 23)

                    languageSheet.setOnShowListener(DialogShowListener(languageSheet, 23))

                    languageSheet.show()

                }

                else ->{
                    // Book selection needs a login; without it the user gets a message and the
                    // login screen, and no sheet is shown.
                    val auth = BookBoard.isLoggedIn()
                    if (!auth) {
                        activity.showMessage(LocaleHelper.getString(R.string.ai_log_in))
                        activity.startActivity(Intent(activity, LoginActivity::class.java))
                        return
                    }

        // Created before the lifecycle check so the dismiss handler can run it when the sheet
        // closes.
        val pendingAction = SettingActionRunnable(activity, 0)
        if (activity.isFinishing || activity.isDestroyed) return

        val sheetDialog = BottomSheetDialog(activity, R.style.SearchBottomSheetTheme)
        val sheetView = LayoutInflater.from(sheetDialog.getContext()).inflate(R.layout.bottom_sheet_book_selection, null, false)
        sheetDialog.setContentView(sheetView)
        // Opens fully expanded; the flag set next is read by the behavior exactly as named.
        sheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)
        sheetDialog.getBehavior().setSkipCollapsed(true)

        val byEdition: View = sheetView.findViewById<View>(R.id.sheet_option_by_edition)
        val byLanguage: View = sheetView.findViewById<View>(R.id.sheet_option_by_language)
        val headingView: View = sheetView.findViewById<View>(R.id.sheet_heading)
        val subtextView: TextView = sheetView.findViewById<TextView>(R.id.sheet_subtext)

        val spinnerContainer: LinearLayout = sheetView.findViewById<LinearLayout>(R.id.sheet_language_spinner_container)
        val spinner = sheetView.findViewById<MaterialButton>(R.id.sheet_spinner_language)
        val languages: ArrayList<BookLanguages?> = ArrayList<BookLanguages?>()

        // Shared flags: languageLoaded stops a second populate, hasLoadError stops late fetch
        // results from being applied.
        val languageLoaded = Ref.BooleanRef()
        val hasLoadError = Ref.BooleanRef()

        sheetView.findViewById<View>(R.id.sheet_confirm_button).setOnClickListener(
            StudioClickListener(
                headingView, byEdition, byLanguage, spinnerContainer,
                subtextView, activity, sheetDialog, spinner, languages, languageLoaded, hasLoadError
            )
        )

        spinner.setOnClickListener(
            ActionClickListener(hasLoadError, languages, activity, sheetDialog, spinner)
        )

        // The observer ties the sheet to the activity lifecycle and is passed to the dismiss
        // handler.
        val sheetLifecycleObserver = DialogDismissObserver(sheetDialog, 0)
        activity.lifecycle.addObserver(sheetLifecycleObserver)
        sheetDialog.setOnDismissListener(
            DismissHandler(activity, sheetLifecycleObserver, pendingAction, 3)
        )

        // Cached languages fill the sheet at once; otherwise the heading shows and the edition
        // option hides until the fetch returns.
        val cached = BookLanguages.getCached()
        sheetDialog.show()
        if (!cached.isEmpty()) {
            BookLanguagesSheet.populate(
                spinnerContainer, languages, activity, sheetDialog, headingView, byEdition,
                byLanguage, spinner, languageLoaded, cached
            )
        } else {
            headingView.visibility = View.VISIBLE
            byEdition.visibility = View.GONE
            BookLanguages.fetch(
                LanguageLoadCallback(
                    headingView, byEdition, byLanguage, spinnerContainer,
                    subtextView, activity, sheetDialog, spinner, languages, languageLoaded, hasLoadError
                )
            )
        }
                }
            }
        }
}
