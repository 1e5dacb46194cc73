package unnamed

import com.selnotra.notestore.reader.ReaderMark
import com.selnotra.notestore.reader.ReaderMarkSheet
import okhttp3.internal.http2.Http2Connection
import okhttp3.internal.http2.Settings

/**
 * One function type serves two unrelated callbacks; kind selects the branch and fixes the runtime
 * types of receiver and payload, so the casts in invoke only hold for instances built through the
 * secondary constructors.
 */
class MarkRestoreAction private constructor(
    private val receiver: Any,
    private val kind: Byte,
    private val isNote: Boolean,
    private val payload: Any
) : () -> Any? {

    constructor(isNote: Boolean, reader: ReaderMarkSheet, mark: ReaderMark) : this(reader, 1, isNote, mark) {}

    constructor(connection: Http2Connection.ReaderRunnable, isNote: Boolean, settings: Settings) : this(connection, 0, isNote, settings) {}

    // kind 0 applies HTTP/2 settings; any other kind restores a reader mark
    override fun invoke(): Any? = when (kind.toInt()) {
        0 -> (receiver as Http2Connection.ReaderRunnable).applyAndAckSettings(isNote, payload as Settings)

        else -> {
            val reader = receiver as ReaderMarkSheet
            val position = reader.resourceId

            val mark = payload as ReaderMark
            val marks = reader.marks

            // isNote picks which restore call gets the mark; both use the sheet's current
            // resourceId.
            if (isNote) {
                marks.restoreNote(position, mark)
            } else {
                marks.restoreHighlight(position, mark)
            }

            // Dismissal runs only after the mark is restored.
            reader.onDismiss()
            Unit
        }
    }
}
