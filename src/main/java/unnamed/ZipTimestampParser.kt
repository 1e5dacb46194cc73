package unnamed

import java.io.IOException

import kotlin.Unit
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Ref

import okio.RealBufferedSource

/**
 * The mode byte picks the extra-field format, 0 for extended timestamp and 1 for NTFS; the
 * secondary constructors differ only in argument order to choose it.
 */
class ZipTimestampParser private constructor(
    private val mode: Byte,
    private val modified: Ref.ObjectRef<Any?>,
    private val source: RealBufferedSource,
    private val accessed: Ref.ObjectRef<Any?>,
    private val created: Ref.ObjectRef<Any?>,
) : Function2<Int, Long, Unit?> {
    constructor(
        modified: Ref.ObjectRef<Any?>,
        source: RealBufferedSource,
        accessed: Ref.ObjectRef<Any?>,
        created: Ref.ObjectRef<Any?>,
    ) : this(1, modified, source, accessed, created)

    constructor(
        source: RealBufferedSource,
        modified: Ref.ObjectRef<Any?>,
        accessed: Ref.ObjectRef<Any?>,
        created: Ref.ObjectRef<Any?>,
    ) : this(0, modified, source, accessed, created)

    /**
     * Called once per extra-field record with its header id and data size; records with other ids
     * are left unread here.
     */
    override fun invoke(p1: Int, p2: Long): Unit? {
        val headerId = p1
        val dataSize = p2
        when (mode.toInt()) {
        0 -> {
            // Extended timestamp extra field (0x5455)
            if (headerId != 21589) return Unit
            // The flag byte itself must be present before it is read.
            if (dataSize < 1L) {
                throw IOException("bad zip: extended timestamp extra too short")
            }
            val flags: Int = source.readByte().toInt()
            val mtime = flags and 0x1 == 0x1
            val atime = flags and 0x2 == 0x2
            val ctime = flags and 0x4 == 0x4
            var bytesRemaining = dataSize - 1L
            if (mtime) bytesRemaining -= 4L
            if (atime) bytesRemaining -= 4L
            if (ctime) bytesRemaining -= 4L
            // The flags promise 4 bytes per set bit after the flag byte, so a size of 5 with all
            // three bits set leaves -8 and is rejected before any read.
            if (bytesRemaining < 0L) {
                throw IOException("bad zip: extended timestamp extra too short")
            }
            // Times are read in flag order: modified, then accessed, then created.
            if (mtime) {
                modified.element = source.c()
            }
            if (atime) {
                accessed.element = source.c()
            }
            if (ctime) {
                created.element = source.c()
            }
        }
        else -> {
            // NTFS extra field, attribute tag 0x0001
            if (headerId != 1) return Unit
            // A second tag 0x0001 in one field would overwrite the times, so an already set
            // modified time is treated as a repeat.
            if (modified.element != null) {
                throw IOException("bad zip: NTFS extra attribute tag 0x0001 repeated")
            } else if (dataSize != 24L) {
                throw IOException("bad zip: NTFS extra attribute tag 0x0001 size != 24")
            }
            modified.element = source.d()
            accessed.element = source.d()
            created.element = source.d()
        }
        }
        return Unit
    }
}
