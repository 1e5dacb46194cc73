package unnamed

import androidx.compose.animation.core.Animation
import androidx.compose.animation.core.AnimationScope
import androidx.compose.animation.core.AnimationState
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.g
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke

import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Ref

/**
 * One Function1 for two jobs: kind 0 draws an outline in a DrawScope, and any other kind steps an
 * animation frame using a frame time passed as a Long.
 */
class ShapeDrawOrAnimation private constructor(
    private val kind: Byte,
    private val subject: Any,
    private val strokeWidth: Float,
    private val secondary: Any,
    private val state: Any,
    private val extra: Any
) : Function1<Any?, Unit> {

    constructor(
        subject: Rect,
        secondary: Outline.Generic,
        state: Brush,
        strokeWidth: Float,
        extra: Path
    ) : this(0.toByte(), subject, strokeWidth, secondary, state, extra)

    constructor(
        subject: Ref.ObjectRef<*>,
        strokeWidth: Float,
        secondary: Animation<*, *>,
        state: AnimationState<*, *>,
        extra: Function1<*, *>
    ) : this(1.toByte(), subject, strokeWidth, secondary, state, extra)

    override fun invoke(p1: Any?) {
        when (kind.toInt()) {
            0 -> {
                val rect = subject as Rect
                val generic = secondary as Outline.Generic
                val brush = state as Brush
                val path = extra as Path
                val scope = p1 as DrawScope
                // The canvas is moved by minus the rect's origin so the shape draws at local
                // coordinates; the outer finally moves it back even if drawing throws.
                scope.K1().a.f(-rect.a, -rect.b)
                try {
                    // The stroke is twice strokeWidth wide; centered on the outline, half of it
                    // falls outside the shape.
                    DrawScope.C0(scope, generic.a, brush, 0f, Stroke(strokeWidth * 2f, 0f, 0, 0, null, 30), null, 0, 52)
                    // Scale up by one pixel about the center before drawing the path
                    val f1 = (Float.fromBits((scope.e() shr 32).toInt()) + 1f) / Float.fromBits((scope.e() shr 32).toInt())
                    val f2 = (Float.fromBits((scope.e() and 4294967295L).toInt()) + 1f) / Float.fromBits((scope.e() and 4294967295L).toInt())
                    val center = scope.S1()
                    val drawContext = scope.K1()
                    val currentSize = drawContext.d()
                    // Save and restore wrap the scale, and the saved size is put back, so later
                    // drawing is not affected; a zero width or height gives an infinite scale.
                    drawContext.a().n()
                    try {
                        drawContext.a.e(f1, f2, center)
                        DrawScope.C0(scope, path, brush, 0f, null, null, 0, 28)
                    } finally {
                        drawContext.a().i()
                        drawContext.h(currentSize)
                    }
                } finally {
                    scope.K1().a.f(-(-rect.a), -(-rect.b))
                }
            }
            else -> {
                val ref = subject as Ref.ObjectRef<*>
                val animation = secondary as Animation<Any, AnimationVector>
                val animationState = state as AnimationState<Any, AnimationVector>
                val function = extra as Function1<AnimationScope<Any, AnimationVector>, Unit>
                // In this mode p1 must be a Long frame time, and ref.element must already hold the
                // AnimationScope.
                val longValue = p1 as Long
                g(ref.element as AnimationScope<Any, AnimationVector>, longValue, strokeWidth, animation, animationState, function)
            }
        }
    }
}
