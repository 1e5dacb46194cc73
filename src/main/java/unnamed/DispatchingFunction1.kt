package unnamed

import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.gestures.UpdatableAnimationState
import androidx.compose.foundation.lazy.layout.LazyLayoutScrollScope
import androidx.compose.runtime.SnapshotMutableStateImpl
import androidx.compose.ui.graphics.BlendModeColorFilter
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.layout.Placeable
import kotlin.jvm.internal.Ref
import kotlin.math.roundToLong

/**
 * One Function1 for four callbacks. kind picks the branch and the casts for state, callback and
 * p1, and kinds other than 0 to 2 take the frame-time animation path.
 */
class DispatchingFunction1 private constructor(
    private val kind: Byte = 0,
    private val offset: Float,
    private val state: Any?,
    private val callback: Any?,
) : Function1<Any?, Unit> {

    constructor(animationState: UpdatableAnimationState, durationScale: Float, onDelta: Function1<Float, Unit>) : this(
        kind = 3,
        offset = durationScale,
        state = animationState,
        callback = onDelta,
    )

    constructor(placeable: Placeable, measureScope: MeasureScope, offset: Float) : this(
        kind = 2,
        offset = offset,
        state = placeable,
        callback = measureScope,
    )

    constructor(offsetValue: Float, stateValue: Any?, callbackValue: Any?, type: Byte) : this(
        kind = type,
        offset = offsetValue,
        state = stateValue,
        callback = callbackValue,
    )

    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            0 -> {
                val bitmap = state as ImageBitmap
                val filter = callback as BlendModeColorFilter
                p1 as ContentDrawScope
                p1.d2()
                val drawContext = p1.K1()
                val size = drawContext.d()
                drawContext.a().n()
                // The finally block restores the draw context and size even if drawing throws, so
                // later drawing is not left shifted and rotated.
                try {
                    // Shift by the offset, then rotate 45 degrees before drawing the bitmap
                    val transform = drawContext.a
                    transform.f(offset, 0.0f)
                    transform.d(45f, 0L)
                    DrawScope.Z(p1, bitmap, 0L, 0.0f, filter, 0, 46)
                } finally {
                    DrawContextRestorer.restore(drawContext, size)
                }
            }
            1 -> {
                val scrolled = state as Ref.FloatRef
                val scrollScope = callback as LazyLayoutScrollScope
                val scope = p1 as AnimationScope<*, *>
                var target = 0.0f
                // Clamps the animated value so it never passes offset in either direction. With
                // offset 100 and value 120 the target is 100, and with offset -50 and value -70 it
                // is -50. A zero offset keeps the target at 0.
                if (offset > 0f) {
                    target = ((scope.e as SnapshotMutableStateImpl<*>).value as Number).toFloat()
                    if (target > offset) {
                        target = offset
                    }
                } else if (offset < 0f) {
                    target = ((scope.e as SnapshotMutableStateImpl<*>).value as Number).toFloat()
                    if (target < offset) {
                        target = offset
                    }
                }
                val delta = target - scrolled.element
                val consumed = scrollScope.d(delta)
                // scope.a() is called when the scroll consumed less than asked or the target was
                // clamped.
                if (consumed != delta || target != ((scope.e as SnapshotMutableStateImpl<*>).value as Number).toFloat()) {
                    scope.a()
                }
                // Advances by the full requested delta, not by the consumed amount.
                scrolled.element += delta
            }
            2 -> {
                val placementScope = p1 as Placeable.PlacementScope
                val placeable = state as Placeable
                val measureScope = callback as MeasureScope
                // x is derived from offset through measureScope, and y is always 0.
                Placeable.PlacementScope.l(placementScope, placeable, measureScope.K0(offset), 0)
            }
            else -> {
                val animationState = state as UpdatableAnimationState
                val onDelta = callback as Function1<Float, Unit>
                val frameTimeNanos = p1 as Long
                var timeNanos = animationState.b
                // Long.MIN_VALUE marks that no frame has been seen yet. The first frame uses its
                // own time, so elapsed time starts at zero.
                if (timeNanos == Long.MIN_VALUE) {
                    animationState.b = frameTimeNanos
                    timeNanos = frameTimeNanos
                }
                val currentValue = animationState.e
                val typeConverter = AnimationVector1D(currentValue)
                val endVector = UpdatableAnimationState.f
                val velocity = animationState.c
                // A zero offset takes the duration from the start, end and velocity vectors.
                // Otherwise elapsed nanos are divided by offset and rounded: 16,000,000 ns with
                // offset 1,000,000 gives 16.
                val durationMillis = if (offset == 0.0f) {
                    val startVector = AnimationVector1D(currentValue)
                    animationState.a.c(startVector, endVector, velocity)
                } else {
                    ((frameTimeNanos - timeNanos).toFloat() / offset).roundToLong()
                }
                val vector = animationState.a.g(durationMillis, typeConverter, endVector, velocity)
                val newValue = (vector as AnimationVector1D).a
                val newVelocity = animationState.a.f(durationMillis, typeConverter, endVector, velocity)
                animationState.c = newVelocity as AnimationVector1D
                // Stores the frame time so the next frame measures from here.
                animationState.b = frameTimeNanos
                // The delta is old minus new value, so a move from 10 to 7 reports 3.
                val delta = animationState.e - newValue
                animationState.e = newValue
                onDelta.invoke(delta)
            }
        }
    }
}
