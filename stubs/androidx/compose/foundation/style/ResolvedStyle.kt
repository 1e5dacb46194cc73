// Stands in for Compose foundation 1.11 (androidx.compose.foundation.style, only in 1.11 alphas; 1.10 is served here): the
// resolved values of a Style that its outer node writes into the graphics layer; only the fields the merged dispatchers
// read. No served composable creates a styled node, so nothing creates it.
package androidx.compose.foundation.style

import androidx.compose.ui.graphics.TransformOrigin

class ResolvedStyle {
    /** The node and density the style was last resolved for. */
    @JvmField var c: StyleOuterNode? = null
    @JvmField var b: Float = 1.0f
    @JvmField var E: Float = 8.0f
    @JvmField var F: Float = 1.0f
    @JvmField var G: Float = 1.0f
    @JvmField var H: Float = 1.0f
    @JvmField var I: Float = 0.0f
    @JvmField var J: Float = 0.0f
    @JvmField var K: Float = 0.0f
    @JvmField var L: Float = 0.0f
    @JvmField var M: Float = 0.0f
    var N: TransformOrigin = TransformOrigin.Center
}
