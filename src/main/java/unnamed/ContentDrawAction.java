package unnamed;

import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.DrawStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draw modifier body that draws the node's content first, then the brush shape over it at the
 * given offset and size.
 */
public final class ContentDrawAction implements Function1 {
    public final SolidColor color;
    public final long offset;
    public final long size;
    public final DrawStyle style;

    public ContentDrawAction(SolidColor solidColor, long j2, long j3, DrawStyle drawStyle) {
        this.color = solidColor;
        this.offset = j2;
        this.size = j3;
        this.style = drawStyle;
    }

    @Override
    public final Object invoke(Object obj) {
        ContentDrawScope contentDrawScope = (ContentDrawScope) obj;
        // Content is drawn before the overlay so the overlay ends up on top.
        contentDrawScope.drawContent();
        // Alpha 0, no color filter and blend mode 0 are passed with mask 104, which marks which
        // parameters take their defaults.
        DrawScope.B1(contentDrawScope, this.color, this.offset, this.size, 0.0f, this.style, null, 0, 104);
        return Unit.INSTANCE;
    }
}
