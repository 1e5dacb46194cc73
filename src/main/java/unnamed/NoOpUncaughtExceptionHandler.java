package unnamed;

/**
 * Uncaught exceptions routed here are dropped without any logging.
 */
public final class NoOpUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    public final void uncaughtException(Thread thread, Throwable exp) {}
}
