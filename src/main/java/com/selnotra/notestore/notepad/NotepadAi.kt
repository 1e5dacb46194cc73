package com.selnotra.notestore.notepad

import android.content.Context
import androidx.appcompat.app.AppCompatActivity
import com.selnotra.notestore.BookBoard
import org.json.JSONObject

object NotepadAi {

    @JvmStatic
    fun isBookBoardUnlocked(activity: AppCompatActivity): Boolean {
        val unlockedPref = activity
            .getSharedPreferences("MyPref", Context.MODE_PRIVATE)
            .getBoolean("bookboard", false)
        // Access is unlocked by either the stored flag or a trimmed unlock-code match. A null code
        // only fails the second check.
        return unlockedPref || BookBoard.getUnlockCode()?.trim() == "31"
    }

    @JvmStatic
    fun extractResponseText(rawResponse: String): String {
        // Input that is not valid JSON yields an empty string instead of throwing.
        val json = runCatching { JSONObject(rawResponse) }.getOrNull() ?: return ""
        // Without a "candidates" array, the top-level "response" field is used. optString gives ""
        // when it is absent.
        val candidates = json.optJSONArray("candidates") ?: return json.optString("response")
        if (candidates.length() == 0) return ""
        val content = candidates.optJSONObject(0)?.optJSONObject("content") ?: return ""
        val parts = content.optJSONArray("parts") ?: return ""
        if (parts.length() == 0) return ""
        // Only the text of the first part of the first candidate is returned. Any later parts are
        // ignored.
        return parts.optJSONObject(0)?.optString("text").orEmpty()
    }
}
