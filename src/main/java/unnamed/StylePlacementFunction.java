package unnamed;

import androidx.compose.foundation.style.ResolvedStyle;
import androidx.compose.foundation.style.StyleOuterNode;
import androidx.compose.ui.layout.Placeable;
import androidx.compose.ui.unit.Constraints;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Places the styled child at its computed position, anchoring to the right or bottom edge when
 * only that inset is set.
 */
public final class StylePlacementFunction implements Function1 {
  public final StyleOuterNode styleNode;
  public final long constraints;
  public final Placeable placeable;
  public final float rightInset;
  public final float fallbackX;
  public final float bottomInset;
  public final float fallbackY;

  public StylePlacementFunction(
      StyleOuterNode styleNode,
      long constraints,
      Placeable placeable,
      float rightInset,
      float fallbackX,
      float bottomInset,
      float fallbackY
  ) {
    this.styleNode = styleNode;
    this.constraints = constraints;
    this.placeable = placeable;
    this.rightInset = rightInset;
    this.fallbackX = fallbackX;
    this.bottomInset = bottomInset;
    this.fallbackY = fallbackY;
  }

  @Override
  public final Object invoke(Object p1) {
    Placeable.PlacementScope scope = (Placeable.PlacementScope) p1;
    StyleOuterNode node = styleNode;

    int xValue;
    ResolvedStyle resolvedStyle = node.r;
    boolean right = !Float.isNaN(resolvedStyle.s);
    long constraints = this.constraints;
    Placeable placeable = this.placeable;
    // A right anchor is used only when the right value (s) is set and the left value (q) is NaN.
    // For example, with a max width of 200, a child width of 50 and a right inset of 10.4, x is
    // 200 - 50 - 10 = 140.
    if (!right || !Float.isNaN(resolvedStyle.q)) {
      xValue = Math.round(fallbackX);
    } else {
      xValue = Constraints.i(constraints) - placeable.a - Math.round(rightInset);
    }

    int yValue;
    // A bottom anchor is used only when the bottom value (t) is set and the top value (r) is NaN;
    // otherwise the rounded fallback is used.
    if (Float.isNaN(resolvedStyle.t) || !Float.isNaN(resolvedStyle.r)) {
      yValue = Math.round(fallbackY);
    } else {
      yValue = Constraints.h(constraints) - placeable.b - Math.round(bottomInset);
    }

    ObservedValueHandler lambda = null;
    // Bit 4 selects the layered placement with a layer block. That block is created once and
    // cached on node.y so later passes reuse the same instance.
    if((resolvedStyle.a & 4) != 0){
      lambda = node.y;
      if (lambda == null) {
        lambda = new ObservedValueHandler(node,(byte)14);
        node.y = lambda;
      }
      Placeable.PlacementScope.C(scope, placeable, xValue, yValue, lambda, 4);
    } else {
      Placeable.PlacementScope.l(scope, placeable, xValue, yValue);
    }

    return Unit.INSTANCE;
  }
}
