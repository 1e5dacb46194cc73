package com.selnotra.notestore.reader

internal class ReaderUnlockCheck(
    private val receiver: ReaderActivity
) : () -> Boolean {
    /**
     * Reports whether the reader is currently unlocked, as decided by the activity.
     */
    override fun invoke(): Boolean {
        return receiver.isUnlocked()
    }
}
