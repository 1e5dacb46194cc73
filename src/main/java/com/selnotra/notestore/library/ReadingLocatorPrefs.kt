/*
 * Stores one string per book key in its own preferences file. save writes the value or removes the
 * key, while get and find read values back and treat empty values as absent. saveLocator and
 * getLocator only forward to save and find.
 */
package com.selnotra.notestore.library

import android.content.Context

/**
 * The last reading position of each book: a Readium locator as JSON, or a page/offset as text,
 * kept in the "reading_locators" preferences under the book's key. An empty value clears it.
 */
object ReadingLocatorPrefs {

    private fun prefs(context: Context) =
        context.applicationContext.getSharedPreferences("reading_locators", Context.MODE_PRIVATE)

    @JvmStatic
    fun save(context: Context, key: String?, value: String?) {
        // A blank key writes nothing at all.
        if (key.isNullOrBlank()) return
        val editor = prefs(context).edit()
        // An empty or null value deletes the entry, so a cleared position reads back as null, the
        // same as one never saved.
        if (value.isNullOrEmpty()) editor.remove(key) else editor.putString(key, value)
        editor.apply()
    }

    @JvmStatic
    fun saveLocator(context: Context, key: String?, value: String?) = save(context, key, value)

    /** The saved position under [key], or null. */
    @JvmStatic
    fun get(context: Context?, key: String?): String? {
        if (context == null || key.isNullOrBlank()) return null
        // Blank keys give null here, so find may be handed nulls, e.g. find(ctx, null, "local_3")
        // only reads "local_3".
        return prefs(context).getString(key, null)?.takeIf { it.isNotEmpty() }
    }

    /** The first saved position among [keys], in their order. */
    @JvmStatic
    fun find(context: Context, vararg keys: String?): String? = keys.firstNotNullOfOrNull { get(context, it) }

    @JvmStatic
    fun getLocator(context: Context, vararg keys: String?): String? = find(context, *keys)
}
