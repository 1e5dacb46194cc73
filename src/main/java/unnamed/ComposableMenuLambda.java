package unnamed;

import androidx.compose.foundation.contextmenu.ContextMenuColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Wraps a composable menu item so it can be called as a two-argument function, passing the
 * captured item arguments to the content lambda.
 */
public final class ComposableMenuLambda implements Function2 {
    public final ComposableLambdaImpl content;
    public final int changed;
    public final ContextMenuColors colors;
    public final String label;
    public final Object leadingIcon;
    public final Boolean selected;
    public final Object trailingIcon;

    public ComposableMenuLambda(ComposableLambdaImpl content, String label, Boolean selected, ContextMenuColors colors, Object leadingIcon, Object trailingIcon, int changed) {
        this.content = content;
        this.label = label;
        this.selected = selected;
        this.colors = colors;
        this.leadingIcon = leadingIcon;
        this.trailingIcon = trailingIcon;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object composer, Object changedArg) {
        // The changed flags passed by the caller are ignored; only the flags captured at
        // construction are used.
        invoke((Composer) composer, ((Integer) changedArg).intValue());
        return Unit.INSTANCE;
    }

    private void invoke(Composer composer, int changedArg) {
        // The low bit is always set, forcing the content to recompose instead of skipping.
        int flags = RecomposeScopeImplKt.updateChangedFlags(this.changed) | 1;
        this.content.invoke(this.label, this.selected, this.colors, this.leadingIcon, this.trailingIcon, composer, flags);
    }
}
