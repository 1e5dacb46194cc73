/*
 * Holds the fragment and ignores the kind; invoke only forwards to openVerification.
 */
package unnamed

import com.selnotra.notestore.studio.author.StudioScrollFragment

/** Kind 8: the "verify to withdraw" dialog's OK opens the author verification screen. */
class ConfirmCallback(val fragment: StudioScrollFragment, val kind: Byte) : () -> Unit {
    override fun invoke() {
        fragment.openVerification()
    }
}
