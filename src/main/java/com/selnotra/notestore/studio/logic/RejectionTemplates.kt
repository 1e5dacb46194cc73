/*
 * Lists the fixed rejection reasons as string resources, in the order callers receive them.
 */
package com.selnotra.notestore.studio.logic

import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi

/** The ready-made rejection reasons the admin review sheet offers as chips. */
object RejectionTemplates {

    /** One reason: its chip label, which is also the text written into the rejection reason. */
    class Template(val labelRes: Int) {
        /**
         * Read through StudioUi.getString on every access rather than stored, so each template
         * holds only its resource id.
         */
        val text: String get() = StudioUi.getString(labelRes)
    }

    val templates: List<Template> = listOf(
        Template(R.string.admin_reject_tpl_file),
        Template(R.string.admin_reject_tpl_cover),
        Template(R.string.admin_reject_tpl_description),
        Template(R.string.admin_reject_tpl_category),
        Template(R.string.admin_reject_tpl_copyright),
        Template(R.string.admin_reject_tpl_quality)
    )
}
