/*
 * Both values sit in Ref.ObjectRef holders, so a refresh assigned after this handler was built is
 * still the one that runs; the kind is not read.
 */
package unnamed

import kotlin.jvm.internal.Ref

/**
 * A choice row's pick (cover mode kind 1, description source kind 0): stores the value, then runs
 * the refresh held in [refresh] so the hint and previews follow it.
 */
class ChoiceSelectHandler(
    val ref: Ref.ObjectRef<String>,
    val refresh: Ref.ObjectRef<() -> Unit>,
    val kind: Byte
) : (String) -> Unit {
    override fun invoke(value: String) {
        ref.element = value
        refresh.element.invoke()
    }
}
