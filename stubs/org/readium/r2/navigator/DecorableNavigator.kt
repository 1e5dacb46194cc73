// Stands in for Readium kotlin-toolkit (readium-navigator): a navigator that keeps groups of
// decorations and tells listeners when the user activates one.
package org.readium.r2.navigator

import android.graphics.PointF
import android.graphics.RectF

interface DecorableNavigator {
    suspend fun applyDecorations(decorations: List<Decoration>, group: String)
    fun addDecorationListener(group: String, listener: Listener)
    fun removeDecorationListener(listener: Listener)

    interface Listener {
        fun onDecorationActivated(event: OnActivatedEvent): Boolean
    }

    data class OnActivatedEvent(
        val decoration: Decoration,
        val group: String,
        val rect: RectF?,
        val point: PointF? = null,
    )
}
