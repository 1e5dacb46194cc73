package unnamed;

import android.graphics.Canvas;
import android.graphics.Paint;

import androidx.compose.ui.geometry.Rect;
import androidx.compose.ui.geometry.RoundRect;
import androidx.compose.ui.geometry.RoundRectKt;
import androidx.compose.ui.graphics.AndroidPath;
import androidx.compose.ui.graphics.AndroidPath_androidKt;
import androidx.compose.ui.graphics.Outline;
import androidx.compose.ui.graphics.Path;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.platform.style.CustomBulletSpan;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class BulletOutlineDrawer implements Function0 {
    public final CustomBulletSpan span;
    public final long requiredSize;
    /**
     * A positive value means left-to-right and zero or negative means right-to-left. In the
     * rounded and rectangle branches it also sets the direction the shape extends from lineLeft.
     */
    public final int layoutDir;
    public final Canvas canvas;
    public final Paint paint;
    public final int lineLeft;
    public final float centerY;

    public BulletOutlineDrawer(
            CustomBulletSpan customBulletSpan,
            long j,
            int i,
            Canvas canvas,
            Paint paint,
            int i2,
            float f
    ) {
        this.span = customBulletSpan;
        this.requiredSize = j;
        this.layoutDir = i;
        this.canvas = canvas;
        this.paint = paint;
        this.lineLeft = i2;
        this.centerY = f;
    }

    @Override
    public final Object invoke() {
        final CustomBulletSpan customBulletSpan = this.span;
        final Shape shape = customBulletSpan.a;
        final Density density = customBulletSpan.d;
        // The outline is computed for each draw from the span's shape at the required size, using
        // the span's density.
        final Outline outline = shape.a(
                this.requiredSize,
                this.layoutDir > 0 ? LayoutDirection.Ltr : LayoutDirection.Rtl,
                density
        );
        final float lineLeft = this.lineLeft;
        final boolean isGeneric = outline instanceof Outline.Generic;
        final Canvas canvas = this.canvas;
        final Paint paint = this.paint;
        final float centerY = this.centerY;
        if (isGeneric) {
            // save and restore keep the translation local to this bullet. Without them, later
            // drawing on the canvas would be shifted.
            canvas.save();
            final AndroidPath androidPath = ((Outline.Generic) outline).a;
            final Rect rect = androidPath.l();
            // Centers the path vertically on centerY using the height of its bounds. For example,
            // a height of 10 with centerY 20 puts the top at 15.
            canvas.translate((float) lineLeft, centerY - (rect.d - rect.b) / 2.0f);
            canvas.drawPath(androidPath.a, paint);
            canvas.restore();
        }
        else if (outline instanceof Outline.Rounded) {
            final RoundRect roundRect = ((Outline.Rounded)outline).a;
            // A rounded rect that fails this check is drawn as a path. The other case is drawn
            // directly with drawRoundRect.
            if (!RoundRectKt.b(roundRect)) {
                final AndroidPath path = AndroidPath_androidKt.a();
                Path.g(path, roundRect);
                canvas.save();
                canvas.translate((float) lineLeft, centerY - roundRect.a() / 2.0f);
                canvas.drawPath(path.a, paint);
                canvas.restore();
            }
            else {
                // The corner radius is read from the upper 32 bits of the packed radius value.
                final float intBitsToFloat = Float.intBitsToFloat((int)(roundRect.e >> 32));
                // The right edge is lineLeft plus the width times layoutDir, so the shape runs
                // toward the text direction.
                canvas.drawRoundRect((float)lineLeft, centerY - roundRect.a() / 2.0f, this.layoutDir * roundRect.b() + lineLeft, centerY + roundRect.a() / 2.0f, intBitsToFloat, intBitsToFloat, paint);
            }
        }
        else {
            if (outline instanceof Outline.Rectangle) {
                final Rect rectangle = ((Outline.Rectangle)outline).a;
                final float halfHeight = (rectangle.d - rectangle.b) / 2.0f;
                // Top and bottom are placed at half the rectangle's height either side of centerY.
                canvas.drawRect((float) lineLeft, centerY - halfHeight, TextJoiner.directedEdge(rectangle.c, rectangle.a, this.layoutDir, lineLeft), centerY + halfHeight, paint);
                return Unit.INSTANCE;
            }
            // Any other outline kind has no branch and ends here.
            CryptoDispatcher.throwNoWhenBranchMatched();
            return null;
        }
        return Unit.INSTANCE;
    }
}
