package unnamed;

import androidx.compose.foundation.text.BasicTextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposes a BasicText call with the captured arguments.
public final class BasicTextComposable implements Function2 {
    public final String text;
    public final Modifier modifier;
    public final TextStyle style;
    public final boolean softWrap;
    public final boolean singleLine;
    public final int maxLines;
    public final boolean extraFlag;
    public final int changed;
    public final short defaultMask;

    public BasicTextComposable(String text, Modifier modifier, TextStyle style, int softWrap, boolean singleLine,
            int maxLines, int extraFlag, int changed, int defaultMask) {
        this.text = text;
        this.modifier = modifier;
        this.style = style;
        // Flags arrive as ints and are stored as booleans; they are turned back into 0 or 1 when
        // the call is made.
        this.softWrap = softWrap != 0;
        this.singleLine = singleLine;
        this.maxLines = maxLines;
        this.extraFlag = extraFlag != 0;
        this.changed = changed;
        // The default mask is narrowed to a short, so only its low 16 bits are kept.
        this.defaultMask = (short) defaultMask;
    }

    @Override
    public final Object invoke(Object o, Object o1) {
        Composer composer = (Composer) o;
        ((Integer) o1).getClass();
        // Bit 1 is set on the changed flags before recomposition, as with the other recomposition
        // lambdas.
        int updatedChanged = RecomposeScopeImplKt.a(changed | 1);
        BasicTextKt.a(this.text, modifier, this.style, softWrap ? 1 : 0, singleLine, maxLines, extraFlag ? 1 : 0,
                composer, updatedChanged, defaultMask);
        return Unit.INSTANCE;
    }
}
