package com.selnotra.notestore.studio.author

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import com.selnotra.notestore.R
import com.selnotra.notestore.studio.ui.StudioUi

/**
 * The studio guide's WhatsApp row: hands the guide's help text to WhatsApp and closes at once;
 * without WhatsApp it says so.
 */
class WhatsAppRedirect : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val send = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .setPackage("com.whatsapp")
            .putExtra(Intent.EXTRA_TEXT, StudioUi.getString(R.string.studio_guide_whatsapp_text))
        try {
            startActivity(send)
        } catch (e: ActivityNotFoundException) {
            StudioUi.toast(this, R.string.whatsapp_not_installed)
        }
        finish()
    }
}
