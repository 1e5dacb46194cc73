/*
 * Two static helpers that always throw and never return: missingSpec raises IllegalStateException
 * and missingWorker raises IllegalArgumentException, each with the caller's message as given.
 */
package unnamed;

/** Failures of a work UPDATE whose stored spec cannot be found. */
public abstract class WorkErrors {
    /** The unique name matched an id whose spec row is gone. */
    public static void missingSpec(String message) {
        throw new IllegalStateException(message);
    }

    /** The id carried into the new spec has no stored worker. */
    public static void missingWorker(String message) {
        throw new IllegalArgumentException(message);
    }
}
