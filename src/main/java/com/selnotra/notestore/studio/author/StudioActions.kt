/*
 * Holds stateless helpers that the studio's screens call with their own context: opening pages and
 * screens, copying text with a toast, and showing an explanation dialog. Nothing is stored between
 * calls.
 */
package com.selnotra.notestore.studio.author

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import com.selnotra.notestore.R
import com.selnotra.notestore.dashboard.PrivacyActivity
import com.selnotra.notestore.seller.EditProfileSellerActivity
import com.selnotra.notestore.studio.ui.StudioUi
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Actions the studio's menu rows and guide share. */
object StudioActions {

    /** Shows a web page inside the app, as the studio's other page rows do. */
    fun openUrl(context: Context, url: String) {
        // The page address travels to that screen as the "data" extra.
        context.startActivity(Intent(context, PrivacyActivity::class.java).putExtra("data", url))
    }

    fun copyToClipboard(context: Context, label: String, text: String) {
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        // The copy replaces whatever the clipboard held, and the toast confirms it every time.
        clipboard.setPrimaryClip(ClipData.newPlainText(label, text))
        StudioUi.showToast(context, StudioUi.string(R.string.link_copied))
    }

    /** Explains a create option; [onClose] runs once the explanation is closed. */
    fun chooserInfo(context: Context, title: String, subtitle: String, description: String, onClose: () -> Unit) {
        // The dismiss listener runs onClose however the dialog closes, whether by OK, back or a
        // tap outside.
        MaterialAlertDialogBuilder(context)
            .setTitle(title)
            .setMessage(subtitle + "\n\n" + description)
            .setPositiveButton(android.R.string.ok, null)
            .setOnDismissListener { onClose() }
            .show()
    }

    fun editProfile(context: Context) {
        // Starts the screen directly from the caller's context, with no extras.
        context.startActivity(Intent(context, EditProfileSellerActivity::class.java))
    }

    fun submitVerification(context: Context) {
        // Starts the screen directly, with no extras.
        context.startActivity(Intent(context, StudioVerificationActivity::class.java))
    }
}
