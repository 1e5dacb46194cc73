package unnamed

import com.selnotra.notestore.reader.ReaderActivity

/**
 * Captures the notice arguments so they can be shown later on the reader's notice view.
 */
class ShowNoticeAction(
    @JvmField val activity: ReaderActivity,
    @JvmField val message: CharSequence,
    @JvmField val cancelable: Boolean,
    @JvmField val actionText: CharSequence,
    @JvmField val onAction: (() -> Unit),
) : () -> Unit {

    override fun invoke() {
        activity.readerNotice.show(message, cancelable, actionText, onAction)
    }
}
