package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.functions.Function8;

/**
 * Composable menu item. Two bits per parameter hold stability: a slot left at 0 is filled with 4
 * or 2 from changed checks, or 32 and 16, and so on up the parameters.
 */
public final class ContextMenuComposable3 implements Function8 {
    @Override // kotlin.jvm.functions.Function8
    public final Object D(Object modifier, Object label, Object enabled, Object colors, Object leadingIcon, Object onClick, Object composerArg, Object flagsArg) {
        String str = (String) label;
        Boolean bool = (Boolean) enabled;
        ContextMenuColors contextMenuColors = (ContextMenuColors) colors;
        Composer composer = (Composer) composerArg;
        Integer flags = (Integer) flagsArg;
        int i;
        boolean booleanValue = bool.booleanValue();
        Function3 function3 = (Function3) leadingIcon;
        Function0 function0 = (Function0) onClick;
        int intValue = flags.intValue();
        int modifierFlags = intValue & 6;
        Modifier.Companion companion = Modifier.Companion.a;
        if (modifierFlags == 0) {
            i = intValue | (composer.T(companion) ? 4 : 2);
        } else {
            i = intValue;
        }
        if ((intValue & 48) == 0) {
            i |= composer.T(str) ? 32 : 16;
        }
        if ((intValue & 384) == 0) {
            i |= composer.b(booleanValue) ? 256 : 128;
        }
        if ((intValue & 3072) == 0) {
            i |= composer.T(contextMenuColors) ? 2048 : 1024;
        }
        if ((intValue & 24576) == 0) {
            i |= composer.D(function3) ? 16384 : 8192;
        }
        if ((intValue & 196608) == 0) {
            i |= composer.D(function0) ? 131072 : 65536;
        }
        // 599186 is the mask pattern when every parameter reports unchanged. The item is skipped
        // only then, and only if the composer allows skipping.
        if (composer.r(i & 1, (i & 599187) != 599186)) {
            // The flags are moved so the modifier slot lines up with the callee's parameter order.
            ContextMenuUiKt.c(str, booleanValue, contextMenuColors, companion, function3, function0, composer, (i & 458752) | ((i >> 3) & 1022) | ((i << 9) & 7168) | (57344 & i));
        } else {
            composer.K();
        }
        return Unit.INSTANCE;
    }
}
