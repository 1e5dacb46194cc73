package unnamed

import android.view.View
import com.selnotra.notestore.studio.gutenberg.GutenbergImportActivity
import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.studio.ui.StudioUi
import kotlin.jvm.internal.Ref

/**
 * Handles a picker choice by writing the chosen option into the shared refs, so every listener
 * that holds the same refs sees the new state.
 */
class PickerOptionListener(
    @JvmField val selectedIndexRef: Ref.IntRef,
    @JvmField val subRowIndexRef: Ref.IntRef,
    @JvmField val subRowValueRef: Ref.ObjectRef<String>,
    @JvmField val subRowRef: Ref.ObjectRef<*>,
    @JvmField val selectedValueRef: Ref.ObjectRef<String>,
    @JvmField val view: View,
    @JvmField val typeRef: Ref.ObjectRef<*>,
    @JvmField val onPhotoCallbackRef: Ref.ObjectRef<*>,
    @JvmField val optionsRef: Ref.ObjectRef<*>,
    @JvmField val countRef: Ref.IntRef
) : (PickerSheet.Option) -> Unit {
    override fun invoke(o: PickerSheet.Option) {
        val label = o.label
        val id = o.id
        // Choosing a different id clears the sub row, both its index and its value, because that
        // row depends on the main selection.
        if (id != this.selectedIndexRef.element) {
            // A different option resets the dependent sub row.
            this.subRowIndexRef.element = 0
            this.subRowValueRef.element = ""
            GutenbergImportActivity.setRowValue(this.subRowRef.element as View, StudioUi.resString(2131952752))
        }
        // sameLabel is read before selectedValueRef is overwritten; checking afterwards would
        // always find a match.
        val sameLabel = label == this.selectedValueRef.element
        this.selectedIndexRef.element = id
        this.selectedValueRef.element = label
        GutenbergImportActivity.setRowValue(view, label)
        GutenbergImportActivity.refreshOptions(
            optionsRef,
            this.selectedIndexRef,
            countRef,
        )
        // The photo callback runs only when the label really changes and the type is "photo", so
        // picking the same option again does not start it twice.
        if (!sameLabel && this.typeRef.element == "photo") {
            (onPhotoCallbackRef.element as () -> Unit).invoke()
        }
    }
}
