/*
 * Single-method interface: perform() runs the request and returns nothing.
 */
package unnamed

/** A read-aloud request that ListenHub keeps while it is active; perform() carries it out. */
interface TtsRequest {
    fun perform()
}
