/*
 * Always throws UnsupportedOperationException with the given message, so rejectUpdate never
 * returns normally.
 */
package unnamed;

/** Failures of a work UPDATE that would change the work's shape (a chain, or another worker type). */
public abstract class UpdateErrors {
    public static void rejectUpdate(String message) {
        throw new UnsupportedOperationException(message);
    }
}
