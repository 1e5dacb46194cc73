package unnamed;

import androidx.compose.foundation.text.contextmenu.internal.AndroidTextContextMenuToolbarProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.DefaultTextContextMenuDropdownProvider_androidKt;
import androidx.compose.foundation.text.contextmenu.internal.PlatformDefaultTextContextMenuProviders_androidKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for the text context menu providers; kind selects which provider
 * composable is run again with the captured modifier and content.
 */
public final class TextContextMenuLambda implements Function2 {
    public final byte kind;
    public final Modifier modifier;
    public final ComposableLambdaImpl content;
    public final int changed;

    public TextContextMenuLambda(Modifier modifier, ComposableLambdaImpl composableLambdaImpl, int changed, byte kind) {
        this.kind = kind;
        this.modifier = modifier;
        this.content = composableLambdaImpl;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object object2) {
        byte kind = this.kind;
        Unit unit = Unit.INSTANCE;
        int changed = this.changed;
        ComposableLambdaImpl composableLambdaImpl = this.content;
        Modifier modifier = this.modifier;
        Composer composer = (Composer) object;
        ((Number) object2).intValue();
        // The captured changed flags have bit 1 forced on, so the provider recomposes instead of
        // being skipped.
        int updatedChanged = RecomposeScopeImplKt.a(changed | 1);
        switch (kind) {
            case 0: {
                AndroidTextContextMenuToolbarProvider_androidKt.a(modifier, composableLambdaImpl, composer, updatedChanged);
                break;
            }
            case 1: {
                AndroidTextContextMenuToolbarProvider_androidKt.b(modifier, composableLambdaImpl, composer, updatedChanged);
                break;
            }
            case 2: {
                DefaultTextContextMenuDropdownProvider_androidKt.d(modifier, composableLambdaImpl, composer, updatedChanged);
                break;
            }
            case 3: {
                PlatformDefaultTextContextMenuProviders_androidKt.b(modifier, composableLambdaImpl, composer, updatedChanged);
                break;
            }
            // Kind 4 and any unlisted kind fall through to the default platform provider a.
            default: {
                PlatformDefaultTextContextMenuProviders_androidKt.a(modifier, composableLambdaImpl, composer, updatedChanged);
            }
        }
        return unit;
    }
}
