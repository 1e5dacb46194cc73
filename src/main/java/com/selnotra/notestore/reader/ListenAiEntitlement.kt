package com.selnotra.notestore.reader

import android.content.Context
import android.content.ContextWrapper

/**
 * Decides whether Listen AI features are unlocked, from the stored purchase preferences.
 */
object ListenAiEntitlement {

    /** True when the entitlement flag is set and the stored purchase key is an AI subscription. */
    fun hasAiEntitlement(ctx: ContextWrapper): Boolean {
        val entitled = try {
            ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false)
        } catch (e: Throwable) {
            false
        }
        if (!entitled) return false
        val key = try {
            ctx.getSharedPreferences("MyPref", Context.MODE_PRIVATE).getString("purchase_key", "") ?: ""
        } catch (e: Throwable) {
            ""
        }
        return isAiPurchaseKey(key)
    }

    fun isAiPurchaseKey(key: String?): Boolean {
        val k = key?.trim().orEmpty()
        if (k.isEmpty()) return false
        if (k.equals("ai_monthly_bookboard", ignoreCase = true)) return true
        return k.contains("ai_monthly", ignoreCase = true)
    }
}
