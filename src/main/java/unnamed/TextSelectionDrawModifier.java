package unnamed;

import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.foundation.text.selection.TextSelectionColorsKt;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.DrawModifierKt;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;

/**
 * Compose modifier factory that adds a draw step built from the current text selection color, the
 * action and the enabled flag.
 */
public final class TextSelectionDrawModifier implements Function3 {
    public final Function0 onAction;
    public final boolean enabled;

    public TextSelectionDrawModifier(final Function0 onAction, final boolean enabled) {
        this.onAction = onAction;
        this.enabled = enabled;
    }

    @Override
    public final Object invoke(final Object o, final Object o2, final Object o3) {
        final Modifier modifier = (Modifier)o;
        final Composer composer = (Composer)o2;
        composer.U(-196777734);
        final long selectionColor = ((TextSelectionColors)composer.m(TextSelectionColorsKt.a)).a;
        final boolean e = composer.e(selectionColor);
        final Function0 onAction = this.onAction;
        final boolean changed = e | composer.T(onAction);
        final boolean enabled = this.enabled;
        // Single | instead of || makes each comparison call run even when an earlier one already
        // reported a change.
        final boolean changedAll = changed | composer.b(enabled);
        // reuse the remembered draw lambda unless an input changed
        Object cached = composer.B();
        if (changedAll || cached == Composer.Companion.a) {
            // The new CachedImageDraw captures color, action and flag together, so a change to any
            // one of them replaces the whole draw lambda.
            cached = new CachedImageDraw(selectionColor, onAction, enabled);
            composer.s(cached);
        }
        final Modifier result = DrawModifierKt.c(modifier, (Function1)cached);
        composer.O();
        return result;
    }
}
