package unnamed;

import androidx.compose.foundation.contextmenu.ComposableSingletons$ContextMenuUiKt;
import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.foundation.contextmenu.ContextMenuScope;
import androidx.compose.foundation.internal.InlineClassHelperKt;
import androidx.compose.runtime.Composer;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.text.StringsKt;

/**
 * Renders one context-menu item: the label comes from labelProvider, and the colors, onClick and
 * action are passed on to the shared item content.
 */
public final class ContextMenuItemLambda implements Function3 {
    public final Function2 labelProvider;
    public final ContextMenuScope menuScope;
    public final Function3 onClick;
    public final Function0 action;

    public ContextMenuItemLambda(Function2 labelProvider, ContextMenuScope menuScope, Function3 onClick, Function0 action) {
        this.labelProvider = labelProvider;
        this.menuScope = menuScope;
        this.onClick = onClick;
        this.action = action;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        ContextMenuColors contextMenuColors = (ContextMenuColors) obj;
        Composer composer = (Composer) obj2;
        int intValue = ((Number) obj3).intValue();
        // Bits 1-2 (mask 6) carry the colors argument's state. When both are clear, they are
        // filled here with 4 or 2 depending on composer.T.
        if ((intValue & 6) == 0) {
            intValue |= composer.T(contextMenuColors) ? 4 : 2;
        }
        // (intValue & 19) != 18 is false only when bits 1 and 4 are set and bit 0 is clear.
        // Otherwise the body runs or is skipped as composer.r decides.
        if (composer.r(intValue & 1, (intValue & 19) != 18)) {
            String str = (String) this.labelProvider.invoke(composer, 0);
            // Whitespace-only labels count as blank and are rejected as well as empty ones.
            if (StringsKt.isBlank(str)) {
                InlineClassHelperKt.c("Label must not be blank");
            }
            this.menuScope.getClass();
            // Shifting by 9 and masking with 7168 moves bits 1-3 to bits 10-12. For example, 4 <<
            // 9 = 2048.
            ComposableSingletons$ContextMenuUiKt.a.D(str, Boolean.TRUE, contextMenuColors, this.onClick, this.action, composer, (intValue << 9) & 7168);
        } else {
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
