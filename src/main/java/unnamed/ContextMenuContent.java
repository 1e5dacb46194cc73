package unnamed;

import androidx.compose.foundation.text.CommonContextMenuAreaKt;
import androidx.compose.foundation.text.ContextMenu_androidKt;
import androidx.compose.foundation.text.selection.TextFieldSelectionManager;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Composable lambda that renders the text field context menu through one of two helpers, picked by
 * kind.
 */
public final class ContextMenuContent implements Function2 {
    public final byte kind;
    public final TextFieldSelectionManager manager;
    public final ComposableLambdaImpl content;

    public ContextMenuContent(final TextFieldSelectionManager manager, final ComposableLambdaImpl content, final int n, byte kind) {
        this.kind = kind;
        this.manager = manager;
        this.content = content;
    }

    @Override
    public final Object invoke(final Object o, final Object o2) {
        final byte kind = this.kind;
        final Unit unit = Unit.INSTANCE;
        final ComposableLambdaImpl content = this.content;
        final TextFieldSelectionManager manager = this.manager;
        final Composer composer = (Composer) o;
        ((Integer)o2).getClass();
        switch (kind) {
            default: {
                // Any kind other than 0 uses the Android context menu; 0 uses the common one.
                ContextMenu_androidKt.a(manager, content, composer, RecomposeScopeImplKt.a(49));
                break;
            }
            case 0: {
                CommonContextMenuAreaKt.a(manager, content, composer, RecomposeScopeImplKt.a(49));
                break;
            }
        }
        return unit;
    }
}
