package unnamed;

import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that draws the context menu content through the provider; both kinds do the
 * same.
 */
public final class ContextMenuComposable implements Function2 {

    public final byte kind;
    public final BasicTextContextMenuProvider provider;
    public final Function0 content;

    public ContextMenuComposable(BasicTextContextMenuProvider basicTextContextMenuProvider, Function0 function0, int i, byte b) {
        this.kind = b;
        this.provider = basicTextContextMenuProvider;
        this.content = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        Function0 function0 = this.content;
        BasicTextContextMenuProvider basicTextContextMenuProvider = this.provider;
        Composer composer = (Composer) obj;
        ((Integer) obj2).intValue();
        switch (kind) {
            case 0:
                // The value 7 is turned into update flags the recompose scope expects.
                basicTextContextMenuProvider.b(function0, composer, RecomposeScopeImplKt.a(7));
                return unit;
            default:
                basicTextContextMenuProvider.b(function0, composer, RecomposeScopeImplKt.a(7));
                return unit;
        }
    }
}
