package com.selnotra.notestore.studio.write

import com.selnotra.notestore.studio.ui.PickerSheet
import com.selnotra.notestore.utils.LocaleHelper

/** The picker's loader for a list of language codes: each option's id is its index in [codes]. */
internal fun pickLanguage(codes: List<String>): suspend () -> List<PickerSheet.Option> = {
    codes.mapIndexed { i, code -> PickerSheet.Option(i, LocaleHelper.labelForCode(code)) }
}
