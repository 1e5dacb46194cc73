/*
 * Kotlin helpers that read and write a named field by reflection. The search starts at the
 * receiver's runtime class and then moves through each superclass.
 */
package unnamed

/**
 * Private fields of served library classes that the merged dispatchers read or write and that have no public
 * accessor: looked up on the object's class and then its superclasses.
 */
internal fun findField(type: Class<*>, name: String): java.lang.reflect.Field {
    var c: Class<*>? = type
    while (c != null) {
        try {
            // The most derived declaration wins, so a subclass field hides a same-named field
            // higher up.
            return c.getDeclaredField(name).also { it.isAccessible = true }
        } catch (e: NoSuchFieldException) {
            c = c.superclass
        }
    }
    // Reached only after the search has passed Object without finding the name.
    throw NoSuchFieldException(name)
}

/** Reads a private field of a served library class that has no public accessor. */
@Suppress("UNCHECKED_CAST")
internal fun <T> privateField(owner: Any, name: String): T = findField(owner.javaClass, name).get(owner) as T

/** Writes a private field of a served library class that has no public setter. */
internal fun setPrivateField(owner: Any, name: String, value: Any?) =
    findField(owner.javaClass, name).set(owner, value)
