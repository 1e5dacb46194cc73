package unnamed;

import androidx.compose.animation.core.CubicBezierEasing;
import androidx.compose.animation.core.InfiniteTransition;
import androidx.compose.material3.ProgressIndicatorKt;
import androidx.compose.ui.graphics.drawscope.CanvasDrawScope$drawContext$1;
import androidx.compose.ui.graphics.drawscope.DrawScope;
import androidx.compose.ui.graphics.drawscope.Stroke;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Draws one frame of the circular progress indicator, with the active arc and the track rotated
 * together.
 */
public final class CircularProgressDrawer implements Function1 {
    public final float arcLength;
    public final float arcPadding;
    public final InfiniteTransition.TransitionAnimationState baseState;
    public final long activeColor;
    public final boolean hasGap;
    public final InfiniteTransition.TransitionAnimationState offsetState;
    public final InfiniteTransition.TransitionAnimationState sweepState;
    public final long trackColor;
    public final Stroke stroke;

    public CircularProgressDrawer(InfiniteTransition.TransitionAnimationState sweepState, int hasGap, float arcLength, float arcPadding, InfiniteTransition.TransitionAnimationState offsetState, InfiniteTransition.TransitionAnimationState baseState, long activeColor, Stroke stroke, long trackColor) {
        this.sweepState = sweepState;
        this.hasGap = hasGap != 0;
        this.arcLength = arcLength;
        this.arcPadding = arcPadding;
        this.offsetState = offsetState;
        this.baseState = baseState;
        this.activeColor = activeColor;
        this.stroke = stroke;
        this.trackColor = trackColor;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        DrawScope drawScope = (DrawScope) obj;
        long activeColor = this.activeColor;
        Stroke stroke = this.stroke;
        long trackColor = this.trackColor;
        CubicBezierEasing easing = ProgressIndicatorKt.a;
        float sweep = 360.0f * ((Number) this.sweepState.getValue()).floatValue();
        float arc = this.arcLength;
        // Extra gap when the drawing area is not taller than it is wide
        if (this.hasGap && !(Float.intBitsToFloat((int) (drawScope.e() & 4294967295L)) > Float.intBitsToFloat((int) (drawScope.e() >> 32)))) {
            arc += this.arcPadding;
        }
        // Turns the gap length into degrees of the circumference: for example, a gap of 10 px on a
        // width of 100 px gives 360*10/(100π), about 11.5°.
        float gapSweep = 360.0f * (arc / ((float) (drawScope.w1(Float.intBitsToFloat((int) (drawScope.e() >> 32))) * 3.141592653589793d)));
        float offset = ((Number) this.offsetState.getValue()).floatValue();
        // The active arc starts one gap past the track sweep and is shortened by two gaps, so a
        // gap sits at each end.
        float startAngle = Math.min(sweep, gapSweep) + sweep;
        float sweepAngle = (360.0f - sweep) - (Math.min(sweep, gapSweep) * 2.0f);
        float rotation = ((Number) this.baseState.getValue()).floatValue() + offset;
        long center = drawScope.S1();
        CanvasDrawScope$drawContext$1 drawContext = drawScope.K1();
        long previousSize = drawContext.d();
        // Saves the canvas before rotating; the finally block restores it so the rotation does not
        // leak into later drawing.
        drawContext.a().n();
        try {
            drawContext.a.d(rotation, center);
            ProgressIndicatorKt.b(drawScope, startAngle, sweepAngle, activeColor, stroke);
            ProgressIndicatorKt.b(drawScope, 0.0f, sweep, trackColor, stroke);
        } finally {
            ToastUtils.restoreDrawContext(drawContext, previousSize);
        }
        return Unit.INSTANCE;
    }
}
