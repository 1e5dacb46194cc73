package unnamed;

import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Captures every argument of a Text call so the composable can be re-run with the same inputs on
 * recomposition.
 */
public final class ComposableTextLambda implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final long color, fontSize, letterSpacing;
    public final TextAlign textAlign;
    public final long lineHeight;
    public final boolean softWrap, singleLine;
    public final int maxLines;
    public final boolean overflowEllipsis;
    public final TextStyle textStyle;
    public final int changedBits;
    public final short defaultBits;
    public final int extraBits;

    /**
     * softWrap and overflowEllipsis arrive as ints, where any non-zero value means true, and are
     * turned back into 1 or 0 when passed on.
     */
    public ComposableTextLambda(String text, Modifier modifier, long color, long fontSize, long letterSpacing,
                                TextAlign textAlign, long lineHeight, int softWrap, boolean singleLine,
                                int maxLines, int overflowEllipsis, TextStyle textStyle, int changedBits,
                                int defaultBits, int extraBits) {
        this.text = text;
        this.modifier = modifier;
        this.color = color;
        this.fontSize = fontSize;
        this.letterSpacing = letterSpacing;
        this.textAlign = textAlign;
        this.lineHeight = lineHeight;
        this.softWrap = softWrap != 0;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.overflowEllipsis = overflowEllipsis != 0;
        this.textStyle = textStyle;
        this.changedBits = changedBits;
        // Only the low 16 bits of defaultBits are kept; higher bits are dropped by the cast.
        this.defaultBits = (short) defaultBits;
        this.extraBits = extraBits;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedInt) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedInt).getClass();
        // OR-ing in 1 sets the lowest changed flag before the flags are updated for the restarted
        // call.
        int changed = RecomposeScopeImplKt.updateChangedFlags(changedBits | 1);
        int changed1 = RecomposeScopeImplKt.updateChangedFlags(defaultBits);
        TextKt.b(text, modifier, color, fontSize, letterSpacing, textAlign, lineHeight, softWrap ? 1 : 0,
                singleLine, maxLines, overflowEllipsis ? 1 : 0, textStyle, composer, changed, changed1, extraBits);
        return Unit.INSTANCE;
    }
}
