package unnamed;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.MotionScheme;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.Typography;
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
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Two composables behind one lambda. Kind 0 is a Box that tracks its layout position and hosts a
 * text context menu; kind 1 calls the Material theme again.
 */
public final class ThemeComposable implements Function2 {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;
    public final Object fourth;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        byte b = this.kind;
        Unit unit = Unit.INSTANCE;
        Object obj3 = this.fourth;
        Object obj4 = this.third;
        Object obj5 = this.second;
        Object obj6 = this.first;
        switch (b) {
            case 0:
                Modifier modifier = (Modifier) obj6;
                MutableState mutableState = (MutableState) obj5;
                ComposableLambdaImpl composableLambdaImpl = (ComposableLambdaImpl) obj4;
                BasicTextContextMenuProvider basicTextContextMenuProvider = (BasicTextContextMenuProvider) obj3;
                Composer composer = (Composer) obj;
                int changed = ((Integer) obj2).intValue();
                // Skips the body only when bit 0 is clear and the low two bits equal 2, meaning
                // the arguments are unchanged; in that case it calls skipToGroupEnd.
                if (composer.r(changed & 1, (changed & 3) != 2)) {
                    Object remembered = composer.B();
                    Object empty = Composer.Companion.a;
                    // The positioning callback is remembered once per composition slot, so the
                    // modifier keeps the same instance across recompositions.
                    if (remembered == empty) {
                        remembered = new MeasureStateLambda(mutableState, (byte) 1);
                        composer.s(remembered);
                    }
                    Modifier positionedModifier = OnGloballyPositionedModifierKt.a(modifier, (Function1) remembered);
                    MeasurePolicy measurePolicy = BoxKt.c(Alignment.Companion.a, true);
                    int compositeKeyHash = Long.hashCode(composer.n());
                    PersistentCompositionLocalMap localMap = composer.p();
                    Modifier materializedModifier = ComposedModifierKt.c(composer, positionedModifier);
                    ComposeUiNode.zp.getClass();
                    Function0 function0 = ComposeUiNode.Companion.b;
                    // A node can only be emitted under a UI applier; otherwise this throws.
                    if (composer.j() == null) {
                        ComposablesKt.a();
                        throw null;
                    }
                    composer.H();
                    // Creates the node while inserting, otherwise reuses the existing one; the
                    // Updater calls after this must stay in this order between start and end.
                    if (composer.f()) {
                        composer.J(function0);
                    } else {
                        composer.q();
                    }
                    Updater.b(composer, measurePolicy, ComposeUiNode.Companion.f);
                    Updater.b(composer, localMap, ComposeUiNode.Companion.e);
                    Updater.b(composer, compositeKeyHash, ComposeUiNode.Companion.g);
                    Updater.a(composer, ComposeUiNode.Companion.h);
                    Updater.b(composer, materializedModifier, ComposeUiNode.Companion.d);
                    // The content runs inside the Box node, before the menu provider, so the
                    // provider's children come after it.
                    composableLambdaImpl.invoke(composer, 0);
                    Object remembered2 = composer.B();
                    if (remembered2 == empty) {
                        remembered2 = new LayoutCoordinatesProvider(mutableState, (byte) 1);
                        composer.s(remembered2);
                    }
                    basicTextContextMenuProvider.b((Function0) remembered2, composer, 6);
                    composer.u();
                } else {
                    composer.K();
                }
                return unit;
            default:
                Composer themeComposer = (Composer) obj;
                ((Integer) obj2).getClass();
                // Only bit 1 is passed, so the theme always recomposes and ignores the outer
                // changed flags.
                MaterialThemeKt.a((ColorScheme) obj6, (MotionScheme) obj5, (Shapes) obj4, (Typography) obj3, themeComposer, RecomposeScopeImplKt.updateChangedFlags(1));
                return unit;
        }
    }

    public ThemeComposable(Modifier modifier, MutableState mutableState, ComposableLambdaImpl composableLambdaImpl, BasicTextContextMenuProvider basicTextContextMenuProvider) {
        this.kind = (byte) 0;
        this.first = modifier;
        this.second = mutableState;
        this.third = composableLambdaImpl;
        this.fourth = basicTextContextMenuProvider;
    }

    /**
     * The int parameter is not stored; kind 1 always recomposes with flag 1.
     */
    public ThemeComposable(ColorScheme colorScheme, MotionScheme motionScheme, Shapes shapes, Typography typography, int i) {
        this.kind = (byte) 1;
        this.first = colorScheme;
        this.second = motionScheme;
        this.third = shapes;
        this.fourth = typography;
    }
}
