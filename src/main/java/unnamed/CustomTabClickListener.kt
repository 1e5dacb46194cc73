package unnamed

import ads_mobile_sdk.dm0
import ads_mobile_sdk.f34
import ads_mobile_sdk.qm0
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle

/**
 * The type picks which dialog button this listener stands for.
 */
class CustomTabClickListener(val controller: qm0, val type: Byte) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type.toInt()) {
            0 -> {
                // Open the link as a custom tab
                controller.g.a(Intent(Intent.ACTION_VIEW, qm0.q).apply {
                    putExtras(Bundle().apply {
                        // A null session extra still marks the intent as a custom tab request.
                        putBinder("android.support.customtabs.extra.SESSION", null)
                        putString("com.android.browser.application_id", controller.p)
                    })
                })
            }
            1 -> {
                f34.a(controller.b, null, dm0(controller, null), 3)
            }
            // Both the negative and the default case only clear the flag, so the dialog can be
            // shown again.
            2 -> {
                controller.k.set(false)
            }
            else -> {
                controller.k.set(false)
            }
        }
    }
}
