/*
 * Maps plain ints onto Compose semantics values, so callers pass a number instead of the value
 * class.
 */
package unnamed

import androidx.compose.ui.semantics.LiveRegionMode
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.liveRegion
import androidx.compose.ui.semantics.role

/**
 * The semantics setters whose JVM names Java cannot call (their value-class parameter mangles the
 * name), for the merged dispatchers: the int is the value class's own value.
 */
object SemanticsCalls {
    /** 0 polite, 1 assertive. */
    @JvmStatic fun setLiveRegion(receiver: SemanticsPropertyReceiver, mode: Int) {
        // Any value other than 1, including out-of-range ones, sets Polite.
        receiver.liveRegion = if (mode == 1) LiveRegionMode.Assertive else LiveRegionMode.Polite
    }

    /** 0 button, 1 checkbox, 2 switch, 3 radio button, 4 tab, 5 image, 6 drop-down list, 7 value picker, 8 carousel. */
    @JvmStatic fun setRole(receiver: SemanticsPropertyReceiver, role: Int) {
        // 8 and every value outside 0–7, negatives included, fall to Carousel, e.g. 9 or -1 gives
        // Carousel.
        receiver.role = when (role) {
            0 -> Role.Button
            1 -> Role.Checkbox
            2 -> Role.Switch
            3 -> Role.RadioButton
            4 -> Role.Tab
            5 -> Role.Image
            6 -> Role.DropdownList
            7 -> Role.ValuePicker
            else -> Role.Carousel
        }
    }
}
