// Stands in for Readium navigator (org.readium.r2.navigator, not served here): the EPUB page's
// touch handler, named by a merged listener of the app.
package org.readium.r2.navigator.pager

import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref

/** This renderer has no page web view, so the touch is left to the view. */
fun b(ref: Ref.ObjectRef<*>, view: View, event: MotionEvent): Boolean = false
