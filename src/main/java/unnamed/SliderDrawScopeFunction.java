package unnamed;

import androidx.compose.material3.SliderColors;
import androidx.compose.material3.SliderDefaults;
import androidx.compose.ui.geometry.Offset;
import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Draws a slider stop indicator at the given offset. All kind values, including unknown ones, run
 * the same code, so the kind does not change the output.
 */
public final class SliderDrawScopeFunction implements Function2 {
  public final byte kind;
  public final SliderColors colors;
  public final boolean enabled;

  public SliderDrawScopeFunction(SliderColors colors, boolean enabled, byte kind) {
    this.kind = kind;
    this.colors = colors;
    this.enabled = enabled;
  }

  @Override
  public final Object invoke(Object p1, Object p2) {
    Unit unit = Unit.INSTANCE;

    switch(kind){
      case 0: {
        DrawScope scope = (DrawScope) p1;
        Offset center = (Offset) p2;
        SliderDefaults defaults = SliderDefaults.INSTANCE;
        // Passing true as the second argument picks the active-track color regardless of position;
        // only enabled varies.
        long color = colors.b(enabled, true);
        float radius = SliderDefaults.b;
        SliderDefaults.h(scope, center.a, radius, color);
        return unit;
      }
      case 1: {
        DrawScope scope = (DrawScope) p1;
        Offset center = (Offset) p2;
        SliderDefaults defaults = SliderDefaults.INSTANCE;
        long color = colors.b(enabled, true);
        float radius = SliderDefaults.b;
        SliderDefaults.h(scope, center.a, radius, color);
        return unit;
      }
      default: {
        DrawScope scope = (DrawScope) p1;
        Offset center = (Offset) p2;
        SliderDefaults defaults = SliderDefaults.INSTANCE;
        long color = colors.b(enabled, true);
        float radius = SliderDefaults.b;
        SliderDefaults.h(scope, center.a, radius, color);
        return unit;
      }
    }
  }
}
