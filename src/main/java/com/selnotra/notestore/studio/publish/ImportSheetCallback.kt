package com.selnotra.notestore.studio.publish

import androidx.lifecycle.lifecycleScope
import com.selnotra.notestore.studio.ui.PickerSheet
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.launch

internal class ImportSheetCallback(
    val foundRef: Ref.ObjectRef<List<AiEpubScanner.Found>>,
    val activity: PublishWizardActivity,
) : (PickerSheet.Option) -> Unit {

    override fun invoke(option: PickerSheet.Option) {
        // The picked option's id is the position in the scanned list.
        val found = foundRef.element.getOrNull(option.id) ?: return
        // The import runs in the activity's lifecycle scope, so it is cancelled if the activity is
        // destroyed.
        activity.lifecycleScope.launch { activity.importFound(found) }
    }
}
