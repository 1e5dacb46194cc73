package unnamed;

import androidx.compose.foundation.text.CoreTextFieldKt;
import androidx.compose.foundation.text.CoreTextFieldKt$CoreTextField$8$1$1$2;
import androidx.compose.foundation.text.HandleState;
import androidx.compose.foundation.text.LegacyTextFieldState;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.text.input.OffsetMapping;
import androidx.compose.ui.text.input.TextFieldValue;
import androidx.compose.ui.unit.Density;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Compose content lambda that lays out the text field node and then decides which selection or
 * cursor handles to draw.
 */
public final class CoreTextFieldHandles implements Function2 {
    public final TextFieldSelectionManager selectionManager;
    public final LegacyTextFieldState textFieldState;
    public final boolean showHandles;
    public final Function1 onValueChange;
    public final TextFieldValue value;
    public final OffsetMapping offsetMapping;
    public final Density density;
    public final int lines;

    public CoreTextFieldHandles(
            TextFieldSelectionManager selectionManager,
            LegacyTextFieldState textFieldState,
            boolean showHandles,
            Function1 onValueChange,
            TextFieldValue value,
            OffsetMapping offsetMapping,
            Density density,
            int lines) {
        this.selectionManager = selectionManager;
        this.textFieldState = textFieldState;
        this.showHandles = showHandles;
        this.onValueChange = onValueChange;
        this.value = value;
        this.offsetMapping = offsetMapping;
        this.density = density;
        this.lines = lines;
    }

    @Override
    public Object invoke(Object p1, Object p2) {
        Composer $composer = (Composer) p1;
        int $changed = ((Integer) p2).intValue();
        // When the changed bits show no input changed and skipping is allowed, the whole body is
        // skipped and the group is marked skipped below.
        if ($composer.r(($changed & 1), (($changed & 3) != 2))) {
            CoreTextFieldKt$CoreTextField$8$1$1$2 measurePolicy = new CoreTextFieldKt$CoreTextField$8$1$1$2(textFieldState, onValueChange, value, offsetMapping, density, lines);
            int hashCode = Long.hashCode($composer.n());
            PersistentCompositionLocalMap map = $composer.p();
            Modifier modifier = ComposedModifierKt.c($composer, Modifier.Companion.a);
            ComposeUiNode.zp.getClass();
            Function0 function0 = ComposeUiNode.Companion.b;
            // A node can only be emitted inside an applier. With none present this call throws
            // before any node is started.
            if ($composer.j() == null) {
                ComposablesKt.a();
                throw null;
            }
            $composer.H();
            // While inserting, a new layout node is created from the factory; on recomposition the
            // existing node is reused.
            if ($composer.f()) {
                $composer.J(function0);
            } else {
                $composer.q();
            }
            // Measure policy, locals, the composite key hash and the modifier are written into the
            // node after it starts and before it ends.
            Updater.b($composer, measurePolicy, ComposeUiNode.Companion.f);
            Updater.b($composer, map, ComposeUiNode.Companion.e);
            Updater.b($composer, hashCode, ComposeUiNode.Companion.g);
            Updater.a($composer, ComposeUiNode.Companion.h);
            Updater.b($composer, modifier, ComposeUiNode.Companion.d);
            $composer.u();
            HandleState state = textFieldState.a();
            HandleState handleState = HandleState.None;

            // Selection handles only show while a handle is active and the layout is attached
            boolean z = (state == handleState || textFieldState.c() == null || !textFieldState.c().d()) ? false : showHandles;

            TextFieldSelectionManager presenterForSelectionHandles = selectionManager;
            CoreTextFieldKt.c(presenterForSelectionHandles, z, (Composer) $composer, 0);
            // The cursor handle needs both the Cursor state and showHandles. The two group keys
            // keep the slot table stable whichever branch runs.
            if (textFieldState.a() == HandleState.Cursor && showHandles) {
                $composer.U(-714666198);
                CoreTextFieldKt.d(presenterForSelectionHandles, $composer, 0);
                $composer.O();
            } else {
                $composer.U(-714589318);
                $composer.O();
            }
        } else {
            $composer.K();
        }
        return Unit.INSTANCE;
    }
}
