package unnamed

import android.widget.TextView
import com.selnotra.notestore.onboarding.WelcomeDialog
import kotlin.jvm.internal.Ref

/**
 * Stores the picked item, then refreshes all labels from the shared holder.
 */
class WelcomeDialogTextCallback(
    val resultHolder: Ref.ObjectRef<String?>,
    val titleView: TextView,
    val subtitleView: TextView,
    val countView: TextView,
    val label: String?,
    val value: String?,
    val hintView: TextView
) : (String?) -> Unit {

    override operator fun invoke(item: String?) {
        // The item must be a String, or this cast throws.
        resultHolder.element = item as String
        WelcomeDialog.setCountryLabels(titleView, subtitleView, countView, resultHolder.element, label, value, hintView)
    }
}
