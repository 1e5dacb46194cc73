package unnamed;

import androidx.compose.foundation.BorderKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;
import androidx.compose.ui.graphics.drawscope.ContentDrawScope;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Stroke;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ContentBorderDrawer implements Function1 {
    public final Stroke stroke;

    public ContentBorderDrawer(boolean filled, SolidColor solidBrush, long color, float borderWidth, float inset, long offset, long size, Stroke stroke) {
        this.filled = filled;
        this.solidBrush = solidBrush;
        this.color = color;
        this.borderWidth = borderWidth;
        this.inset = inset;
        this.offset = offset;
        this.size = size;
        this.stroke = stroke;
    }

    public final long color;
    public final float inset;
    public final float borderWidth;
    public final long offset;
    public final long size;
    public final SolidColor solidBrush;
    public final boolean filled;

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        ContentDrawScope drawWithContent = (ContentDrawScope) obj;
        drawWithContent.d2();
        if (this.filled) {
            DrawScope.b2(drawWithContent, this.solidBrush, 0L, 0L, this.color, 0.0f, null, null, 0, 246);
        } else if (Float.intBitsToFloat((int) (this.color >> 32)) < this.borderWidth) {
            // e() packs width in the high 32 bits and height in the low 32 bits as float bits.
            float right = Float.intBitsToFloat((int) (drawWithContent.e() >> 32)) - this.inset;
            float bottom = Float.intBitsToFloat((int) (drawWithContent.e() & 0xffffffffL)) - this.inset;
            CanvasDrawScope$drawContext$1 drawContext = drawWithContent.K1();
            long savedSize = drawContext.d();
            // Canvas is saved here so the finally block can restore it even if drawing throws.
            drawContext.a().n();
            try {
                // Clip to the inset area before drawing
                drawContext.a.b(this.inset, this.inset, right, bottom, 0);
                DrawScope.b2(drawWithContent, this.solidBrush, 0L, 0L, this.color, 0.0f, null, null, 0, 246);
            } finally {
                ToastUtils.restoreCanvas(drawContext, savedSize);
            }
        } else {
            // Otherwise a stroked outline is drawn at offset and size.
            DrawScope.b2(drawWithContent, this.solidBrush, this.offset, this.size, BorderKt.a(this.borderWidth, this.color), 0.0f, this.stroke, null, 0, 208);
        }
        return Unit.INSTANCE;
    }
}
