package unnamed;

import androidx.compose.foundation.layout.PaddingValuesImpl;
import androidx.compose.material3.ButtonColors;
import androidx.compose.material3.ButtonElevation;
import androidx.compose.material3.ButtonKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for a Material3 button: it holds every argument of the original call so
 * the same button can be drawn again with identical inputs.
 */
public final class ButtonComposeLambda implements Function2 {
  public final Function0 onClick;
  public final Modifier modifier;
  public final boolean enabled;
  public final Shape shape;
  public final ButtonColors colors;
  public final ButtonElevation elevation;
  public final PaddingValuesImpl contentPadding;
  public final ComposableLambdaImpl content;
  public final int changed;
  public ButtonComposeLambda(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors, ButtonElevation elevation, PaddingValuesImpl contentPadding, ComposableLambdaImpl content, int changed) {
    this.onClick = onClick;
    this.modifier = modifier;
    this.enabled = enabled;
    this.shape = shape;
    this.colors = colors;
    this.elevation = elevation;
    this.contentPadding = contentPadding;
    this.content = content;
    this.changed = changed;
  }

  @Override
  public final Object invoke(Object p0, Object p1) {
    Composer composer = (Composer) p0;
    ((Integer) p1).intValue();
    // The low bit is forced on before the flags are rebuilt, so the button call treats this as a
    // forced recomposition from its own restart scope.
    int i = RecomposeScopeImplKt.updateChangedFlags(this.changed | 1);
    ButtonKt.a(this.onClick, modifier, this.enabled, shape, colors, elevation, contentPadding, content, composer, i);
    return Unit.INSTANCE;
  }
}
