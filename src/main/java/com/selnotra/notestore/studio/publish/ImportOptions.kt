package com.selnotra.notestore.studio.publish

import android.text.format.Formatter
import com.selnotra.notestore.studio.ui.PickerSheet

/** Scan for EPUBs → picker options carrying the label + size. The scanned
 *  list is handed to [onScanned] so a picked index can be resolved later. */
internal suspend fun PublishWizardActivity.scanImportOptions(
    onScanned: (List<AiEpubScanner.Found>) -> Unit,
): List<PickerSheet.Option> {
    val appCtx = applicationContext
    // The list goes to onScanned before mapping, so option ids are indexes into that same list.
    val found = AiEpubScanner.scanEpubs(appCtx)
    onScanned(found)
    return found.mapIndexed { i, f ->
        PickerSheet.Option(i, f.label + "  ·  " + Formatter.formatShortFileSize(appCtx, f.size))
    }
}
