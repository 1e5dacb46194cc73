package unnamed

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.BookLanguages
import com.selnotra.notestore.dashboard.BookLanguagesSheet
import com.selnotra.notestore.utils.LocaleHelper
import com.selnotra.notestore.utils.NetworkUtils
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.button.MaterialButton
import kotlin.jvm.internal.Ref
import java.util.ArrayList

class LanguageLoadCallback(
    val loadingView: View,
    val emptyStateView: View,
    val placeholderView: View,
    val sheetLayout: LinearLayout,
    val messageText: TextView,
    val activity: AppCompatActivity,
    val sheetDialog: BottomSheetDialog,
    val actionButton: MaterialButton,
    val languageList: ArrayList<BookLanguages?>,
    val pickerInitialized: Ref.BooleanRef,
    val hasLoadError: Ref.BooleanRef
) : (kotlin.collections.List<BookLanguages?>?, kotlin.String?) -> Unit {
    override fun invoke(
        languages: kotlin.collections.List<BookLanguages?>?,
        errorResId: kotlin.String?
    ) {

        // A late result is dropped once the sheet is closed, the activity is gone, the picker is
        // already filled or an error was recorded.
        if (!sheetDialog.isShowing || activity.isFinishing || activity.isDestroyed ||
            pickerInitialized.element || hasLoadError.element) {
            return
        }
        if (!languages.isNullOrEmpty()) {
            BookLanguagesSheet.populate(
                sheetLayout, languageList, activity, sheetDialog, loadingView,
                emptyStateView, placeholderView, actionButton, pickerInitialized, languages
            )
            return
        }
        // An empty result shows the error only if nothing was loaded before; the message depends
        // on whether the device is connected.
        if (languageList.isEmpty()) {
            loadingView.visibility = View.GONE
            val msg = if (NetworkUtils.isNetworkAvailable(activity)) R.string.weak_internet else R.string.network_error
            messageText.text = LocaleHelper.getString(msg)
            emptyStateView.visibility = View.VISIBLE
        }
    }
}
