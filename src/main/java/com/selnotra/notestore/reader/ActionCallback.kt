package com.selnotra.notestore.reader

/**
 * A reader action run later, from a dialog button or when a sheet closes; [kind] picks it.
 * Kind 1: keep translating the book online (the offline engine cannot take the language);
 * any other kind refreshes the translation line.
 */
class ActionCallback(private val activity: ReaderActivity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        if (activity.isFinishing || activity.isDestroyed) return
        when (kind.toInt()) {
            1 -> activity.startTranslationIfNeeded()
            else -> activity.updateTranslateUi()
        }
    }
}
