package unnamed

import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref

/**
 * Places children in three groups inside a layout of the given height.
 */
class PlacementLayoutAction(
    val startItems: ArrayList<Placeable>,
    val endItems: ArrayList<Placeable>,
    val bottomItems: ArrayList<Placeable>,
    val stepRef: Ref.IntRef,
    val height: Int,
) : Function1<Placeable.PlacementScope, Unit> {
    /**
     * Start items sit on the top edge, spaced horizontally by stepRef times their index: with step
     * 40, x is 0, 40, 80. End and bottom items are placed at x 0, with their bottom edge on the
     * layout bottom (y is height minus item.b).
     */
    override fun invoke(scope: Placeable.PlacementScope) {
        for ((i, item) in startItems.withIndex()) {
            Placeable.PlacementScope.u(scope, item, stepRef.element * i, 0)
        }
        for (item in endItems) {
            Placeable.PlacementScope.u(scope, item, 0, height - item.b)
        }
        for (item in bottomItems) {
            Placeable.PlacementScope.u(scope, item, 0, height - item.b)
        }
    }
}
