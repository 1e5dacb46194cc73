package unnamed;

import androidx.compose.animation.core.FiniteAnimationSpec;
import androidx.compose.animation.core.Transition;
import androidx.compose.animation.core.TransitionKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.material3.ScaffoldKt$ScaffoldLayout$contentPadding$1$1;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.layout.IntrinsicMeasureScope;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.layout.SubcomposeMeasureScope;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.unit.Constraints;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Id 0 lays out a box hosting a text context menu, id 1 is a scaffold measure step, and id 2
 * drives a transition animation; each constructor fixes its id.
 */
public final class TransitionComposable implements Function2 {
  public final byte id;
  public final Object content;
  public final Object menu;
  public final Object source;
  public final Object spec;
  public final Object target;

  public TransitionComposable(Function2 function2, Function2 function22, Function2 function23, Function2 function24, ScaffoldKt$ScaffoldLayout$contentPadding$1$1 contentPadding, Function2 function25) {
    this.id = (byte) 1;
    this.target = function2;
    this.source = function22;
    this.content = function23;
    this.menu = function24;
    this.spec = function25;
  }

  public TransitionComposable(Transition transition, Transition.TransitionAnimationState animationState, Object initialValue, Object targetValue, FiniteAnimationSpec animationSpec, int i) {
    this.id = (byte) 2;
    this.target = transition;
    this.source = animationState;
    this.content = initialValue;
    this.menu = targetValue;
    this.spec = animationSpec;
  }

  public TransitionComposable(Modifier modifier, MutableState mutableState, ComposableLambdaImpl composableLambdaImpl, BasicTextContextMenuProvider basicTextContextMenuProvider, Function0 function0) {
    this.id = (byte) 0;
    this.target = modifier;
    this.source = mutableState;
    this.content = composableLambdaImpl;
    this.menu = basicTextContextMenuProvider;
    this.spec = function0;
  }

  @Override // kotlin.jvm.functions.Function2
  public final Object invoke(Object obj, Object obj2) {
    byte b = this.id;
    Unit unit = Unit.INSTANCE;
    Object function2 = this.content;
    Object obj3 = this.menu;
    Object obj4 = this.spec;
    Object function22 = this.source;
    Object function23 = this.target;
    switch (b) {
      case 0:
        Modifier modifier = (Modifier) function23;
        MutableState mutableState = (MutableState) function22;
        ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) function2;
        BasicTextContextMenuProvider basicTextContextMenuProvider = (BasicTextContextMenuProvider) obj3;
        Function0 function0 = (Function0) obj4;
        Composer composer = (Composer) obj;
        int intValue = ((Integer) obj2).intValue();
        // The low bit of the int forces work, and a value of 2 in the low two bits means nothing
        // changed, in which case the group is skipped.
        if (composer.r(intValue & 1, (intValue & 3) != 2)) {
          Object callback = composer.B();
          // The positioning callback is remembered in the composer so recomposition reuses one
          // instance instead of creating a new lambda.
          if (callback == Composer.Companion.a) {
            callback = new MeasureStateLambda(mutableState, (byte) 2);
            composer.s(callback);
          }
          Modifier modifier2 = OnGloballyPositionedModifierKt.a(modifier, (Function1) callback);
          MeasurePolicy policy = BoxKt.c(Alignment.Companion.a, true);
          int hashCode = Long.hashCode(composer.n());
          PersistentCompositionLocalMap map = composer.p();
          Modifier modifier3 = ComposedModifierKt.c(composer, modifier2);
          ComposeUiNode.zp.getClass();
          Function0 constructor = ComposeUiNode.Companion.b;
          // Emitting a layout node needs an applier; without one composition cannot continue, so
          // this path always throws.
          if (composer.j() == null) {
            ComposablesKt.a();
            throw null;
          }
          composer.H();
          // A new node is constructed only while inserting; on recomposition the existing node is
          // reused and only its properties are updated below.
          if (composer.f()) {
            composer.J(constructor);
          } else {
            composer.q();
          }
          // Each setter writes a node property only when the stored value changed, so measure
          // policy, locals, hash and modifier stay in step with the node.
          Updater.b(composer, policy, ComposeUiNode.Companion.f);
          Updater.b(composer, map, ComposeUiNode.Companion.e);
          Updater.b(composer, hashCode, ComposeUiNode.Companion.g);
          Updater.a(composer, ComposeUiNode.Companion.h);
          Updater.b(composer, modifier3, ComposeUiNode.Companion.d);
          // Content is emitted before the menu so the menu is the later child inside the same box.
          composableLambdaImpl.invoke(composer, 0);
          basicTextContextMenuProvider.b(function0, composer, 6);
          composer.u();
          break;
        } else {
          composer.K();
          break;
        }
      case 1:
        IntrinsicMeasureScope scope = (SubcomposeMeasureScope) obj;
        Constraints constraints = (Constraints) obj2;
        long value = constraints.a;
        Constraints.b(constraints.a, 0, 0, 0, 0, 10);
        scope.getLayoutDirection();
        // This branch never returns normally; it always ends by throwing.
        throw null;
      default:
        Transition transition = (Transition) function23;
        Transition.TransitionAnimationState transitionAnimationState = (Transition.TransitionAnimationState) function22;
        FiniteAnimationSpec finiteAnimationSpec = (FiniteAnimationSpec) obj4;
        Composer composer2 = (Composer) obj;
        ((Integer) obj2).getClass();
        // The update flag 1 forces the transition animation to be re-registered on every
        // invocation.
        TransitionKt.a(transition, transitionAnimationState, this.content, this.menu, finiteAnimationSpec, composer2, RecomposeScopeImplKt.a(1));
        break;
    }
    return unit;
  }
}
