/*
 * Calling one of these any number of times has no effect, so the sheet can hold it until the real
 * action replaces it.
 */
package unnamed

/**
 * The Gutenberg import sheet's placeholder actions (kinds 25-29): a row's own action before its
 * real click listener is attached, and the cover/description refreshes before their rows exist.
 * Each does nothing.
 */
class DefaultCallbacks(val kind: Int) : () -> Unit {
    override fun invoke() = Unit
}
