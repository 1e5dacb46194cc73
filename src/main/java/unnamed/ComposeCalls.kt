@file:Suppress("INVISIBLE_REFERENCE", "INVISIBLE_MEMBER")

package unnamed

import androidx.compose.foundation.background
import androidx.compose.foundation.contextmenu.ContextMenuColors
import androidx.compose.foundation.contextmenu.ContextMenuSpec
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.offset

/**
 * Compose members that the merged Java dispatchers call but Java cannot name: their Dp,
 * Constraints or Color (value class) parameters give them mangled JVM names.
 */
object ComposeCalls {
    /** [dp] in whole pixels of [density]. */
    @JvmStatic fun roundToPx(density: Density, dp: Float): Int = with(density) { dp.dp.roundToPx() }

    /** The packed value of boxed [constraints]. */
    @JvmStatic fun value(constraints: Any): Long = (constraints as Constraints).value

    /** The constraints [value] grown by [horizontal] and [vertical] pixels. */
    @JvmStatic fun offset(value: Long, horizontal: Int, vertical: Int): Long =
        Constraints(value).offset(horizontal, vertical).value

    /** Measures [measurable] under the constraints [value]. */
    @JvmStatic fun measure(measurable: Measurable, value: Long): Placeable = measurable.measure(Constraints(value))

    /**
     * The context menu divider's modifier: full width, the divider's vertical padding and height,
     * filled with the menu's muted colour. The served ContextMenuColors has no divider colour; its
     * disabled text colour stands in.
     */
    @JvmStatic fun contextMenuDivider(colors: Any): Modifier =
        Modifier.padding(vertical = ContextMenuSpec.DividerVerticalPadding).fillMaxWidth()
            .height(ContextMenuSpec.DividerHeight)
            .background((colors as ContextMenuColors).disabledTextColor, RectangleShape)
}
