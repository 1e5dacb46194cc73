package unnamed

import android.view.View
import android.widget.CompoundButton

import com.selnotra.notestore.aiEbooks.BookCustomizeActivity

class BookCustomizeToggleListener(
    private val activity: BookCustomizeActivity,
    private val mode: Byte,
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (mode.toInt()) {
        0 -> {
            // While the activity is binding views, checks are set from the stored settings, so
            // writing back here would only copy them again.
            if (!activity.isBindingViews) {
                activity.settings = activity.settings.copy(showCoverPage = isChecked)
            }
        }
        1 -> {
            if (!activity.isBindingViews) {
                activity.settings = activity.settings.copy(showTitlePage = isChecked)
                // Only title-page and drop-cap changes ask for a preview here.
                activity.schedulePreview(false)
            }
        }
        2 -> {
            if (!activity.isBindingViews) {
                activity.settings = activity.settings.copy(showPageNumbers = isChecked)
            }
            // Option rows follow the toggle even while binding, so they match the restored state.
            activity.binding.pageNumberOptions.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        3 -> {
            if (!activity.isBindingViews) {
                activity.settings = activity.settings.copy(showHeaders = isChecked)
            }
            activity.binding.headerOptions.visibility = if (isChecked) View.VISIBLE else View.GONE
        }
        4 -> {
            if (!activity.isBindingViews) {
                activity.settings = activity.settings.copy(showImages = isChecked)
            }
        }
        5 -> {
            if (!activity.isBindingViews) {
                activity.settings = activity.settings.copy(dropCaps = isChecked)
                activity.schedulePreview(false)
            }
        }
        else -> {
            if (!activity.isBindingViews) {
                activity.settings = activity.settings.copy(includeToc = isChecked)
            }
        }
        }
    }
}
