package unnamed

import ads_mobile_sdk.f2
import androidx.camera.camera2.adapter.ZoomValue
import androidx.camera.core.ZoomState
import com.google.gson.JsonObject
import java.util.function.UnaryOperator
import kotlin.jvm.internal.Ref

/**
 * The type picks the operation: 0 merges zoom states, any other value reads a key from the
 * referenced JSON object.
 */
class ZoomStateMerger(
    val target: Any?,
    val type: Byte,
) : UnaryOperator<Any?> {
    override fun apply(value: Any?): Any? {
        return when (type.toInt()) {
            0 -> {
                val baseZoomState = target as ZoomState
                val zoomState = value as ZoomState?
                val mergedRatio: Float =
                    if (baseZoomState.c() == 1.0f) {
                        zoomState!!.c()
                    } else {
                        baseZoomState.c()
                    }
                // An existing ZoomValue is updated through its own helper; any other ZoomState is
                // rebuilt from its fields with the merged ratio.
                val zoomValue = baseZoomState as? ZoomValue
                if (zoomValue != null) {
                    ZoomValue.e(zoomValue, mergedRatio)
                } else {
                    ZoomValue(
                        baseZoomState.d(),
                        baseZoomState.b(),
                        baseZoomState.a(),
                        mergedRatio,
                        null,
                    )
                }
            }
            else -> {
                val ref = target as Ref.ObjectRef<*>
                val key = value as String
                f2.c(ref.element as JsonObject, key)
            }
        }
    }
}
