package unnamed;

import androidx.compose.ui.Alignment;
import androidx.compose.ui.BiasAlignment;
import androidx.compose.ui.layout.Placeable;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places an optional start item, a column of header, center and footer after it, and an optional
 * trailing item at the right edge. Any of the five may be null.
 */
public final class MenuColumnPlacement implements Function1 {
    public final int containerHeight;
    public final int containerWidth;
    public final Placeable centerPlaceable;
    public final boolean useFixedY;
    public final Placeable headerPlaceable;
    public final int fixedY;
    public final int startX;
    public final Placeable footerPlaceable;
    public final int trailingPadding;
    public final Placeable trailingPlaceable;
    public final Placeable start;

    public MenuColumnPlacement(
            Placeable placeable,
            int startX,
            boolean useFixedY,
            int fixedY,
            Placeable placeable2,
            Placeable placeable3,
            Placeable placeable4,
            int containerHeight,
            Placeable placeable5,
            int containerWidth,
            int trailingPadding) {
        this.start = placeable;
        this.startX = startX;
        this.useFixedY = useFixedY;
        this.fixedY = fixedY;
        this.centerPlaceable = placeable2;
        this.headerPlaceable = placeable3;
        this.footerPlaceable = placeable4;
        this.containerHeight = containerHeight;
        this.trailingPlaceable = placeable5;
        this.containerWidth = containerWidth;
        this.trailingPadding = trailingPadding;
    }

    @Override
    public final Object invoke(Object obj) {
        Placeable.PlacementScope layout = (Placeable.PlacementScope) obj;
        Placeable placeable = this.start;
        int x = this.startX;
        boolean fixed = this.useFixedY;
        int y0 = this.fixedY;
        int height = this.containerHeight;
        BiasAlignment.Vertical vertical = Alignment.Companion.k;
        if (placeable != null) {
            // With useFixedY, every item's top is fixedY. Otherwise each position comes from
            // vertical.a with containerHeight.
            Placeable.PlacementScope.u(layout, placeable, x, fixed ? y0 : vertical.a(placeable.b, height));
        }
        // For example, startX 16 and a start a of 40 give columnX 56. Without a start item, the
        // column begins at startX.
        int columnX = x + (placeable != null ? placeable.a : 0);
        Placeable placeable2 = this.centerPlaceable;
        Placeable placeable3 = this.headerPlaceable;
        Placeable placeable4 = this.footerPlaceable;
        int columnY = y0;
        if (!fixed) {
            int centerHeight = placeable2 != null ? placeable2.b : 0;
            int headerHeight = placeable3 != null ? placeable3.b : 0;
            // The three b values are summed and aligned as one block so the pieces stay stacked
            // without gaps. For example, 20 + 30 + 10 aligns a block of 60. A null piece counts as
            // 0.
            columnY = vertical.a(centerHeight + headerHeight + (placeable4 != null ? placeable4.b : 0), height);
        }
        int headerHeight;
        if (placeable3 != null) {
            Placeable.PlacementScope.u(layout, placeable3, columnX, columnY);
            headerHeight = placeable3.b;
        } else {
            headerHeight = 0;
        }
        // The header is always on top, then the center, then the footer. A null piece takes no
        // space, so the next one moves up.
        int centerY = columnY + headerHeight;
        int centerHeight = 0;
        if (placeable2 != null) {
            Placeable.PlacementScope.u(layout, placeable2, columnX, centerY);
            centerHeight = placeable2.b;
        }
        int footerY = centerY + centerHeight;
        if (placeable4 != null) {
            Placeable.PlacementScope.u(layout, placeable4, columnX, footerY);
        }
        Placeable placeable5 = this.trailingPlaceable;
        if (placeable5 != null) {
            // x = containerWidth - trailingPadding - a, for example 360 - 16 - 24 = 320. Nothing
            // clamps it at 0. Its y is aligned from its own b, not from the column block.
            Placeable.PlacementScope.u(layout, placeable5, (this.containerWidth - this.trailingPadding) - placeable5.a, !fixed ? vertical.a(placeable5.b, height) : y0);
        }
        return Unit.INSTANCE;
    }
}
