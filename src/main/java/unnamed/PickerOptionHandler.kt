package unnamed

import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.write.WriterDetailsActivity

/** Picker callback: writes the chosen option back into the editable field. */
class PickerOptionHandler(
    val activity: WriterDetailsActivity,
    val kind: Byte,
) : (@kotlin.ParameterName(name = "option") PickerSheet.Option) -> Unit {
    override fun invoke(option: PickerSheet.Option) {
        when (kind.toInt()) {
            // Kind 0 writes the subcategory; every other kind writes the language. The draft is
            // updated before the field text is set.
            0 -> run { activity.updateDraft(PickerOptionUpdater(option, 0)); activity.edSubcategory.setText(option.label) }
            else -> run { activity.updateDraft(PickerOptionUpdater(option, 1)); activity.edLang.setText(option.label) }
        }
    }
}
