/*
 * Each invoke calls importAi on the held writer home screen, whatever kind was given.
 */
package unnamed

import com.selnotra.notestore.studio.write.WriterHomeActivity

/** The shelf's tools row (kind 1): import an EPUB found on the device. */
class RowClickAction(private val activity: WriterHomeActivity, private val kind: Byte) : () -> Unit {
    override fun invoke() {
        activity.importAi()
    }
}
