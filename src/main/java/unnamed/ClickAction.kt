package unnamed

import android.view.View

/**
 * The click listener DispatchedTask names ClickAction: the same object as [ActionClickListener4]
 * (kind 14 writes the edit form's store description with AI, kind 20 opens a writer project from
 * the shelf).
 */
class ClickAction(target: Any, argument: Any, kind: Byte) :
    View.OnClickListener by ActionClickListener4(target, argument, kind)
