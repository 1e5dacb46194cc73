// Stands in for Readium kotlin-toolkit (readium-navigator): taps and drags on the navigator's
// content, handed to the app's listener.
package org.readium.r2.navigator.input

import android.graphics.PointF

interface InputListener {
    fun onTap(event: TapEvent): Boolean = false
    fun onDrag(event: DragEvent): Boolean = false
}

data class TapEvent(val point: PointF)

data class DragEvent(val type: Type, val start: PointF, val offset: PointF) {
    enum class Type { Start, Move, End }
}
