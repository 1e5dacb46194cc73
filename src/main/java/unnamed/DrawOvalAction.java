package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws a line along the top edge using a stroke width converted from sizeDp.
 */
public final class DrawOvalAction implements Function1 {
    public final long color;
    public final float sizeDp;

    public DrawOvalAction(float f, long j) {
        this.sizeDp = f;
        this.color = j;
    }

    @Override
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        float sizeDp = this.sizeDp;
        float strokeWidth = drawScope.H1(sizeDp);
        // Packed point: x bits 0, y bits half the converted size
        long start = Float.floatToRawIntBits(drawScope.H1(sizeDp) / 2.0f) & 0xffffffffL;
        // The high 32 bits of the packed size hold the width as float bits.
        float width = Float.intBitsToFloat((int) (drawScope.e() >> 32));
        float halfStroke = drawScope.H1(sizeDp) / 2.0f;
        // Packed point: x from the high half of the scope size, y half the converted size
        long end = (long) Float.floatToRawIntBits(width) << 32 | Float.floatToRawIntBits(halfStroke) & 0xffffffffL;
        drawScope.g0(this.color, start, end, strokeWidth);
        return Unit.INSTANCE;
    }
}
