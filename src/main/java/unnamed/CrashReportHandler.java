package unnamed;

import ads_mobile_sdk.i24;

/**
 * Reports an uncaught error and then always passes it on to the previous handler when there is
 * one. This holds even if reporting throws, so normal crash handling is never skipped.
 */
public final class CrashReportHandler implements Thread.UncaughtExceptionHandler {
    public final Thread.UncaughtExceptionHandler defaultHandler;

    public CrashReportHandler(i24 reporter, Thread.UncaughtExceptionHandler defaultHandler) {
        this.reporter = reporter;
        this.defaultHandler = defaultHandler;
    }

    public final i24 reporter;

    @Override
    public final void uncaughtException(Thread thread, Throwable error) {
        final i24 reporter = this.reporter;
        final Thread.UncaughtExceptionHandler uncaughtExceptionHandler = this.defaultHandler;

        try {
            reporter.a(error);
        } catch (Throwable t) {
            if (uncaughtExceptionHandler != null) {
                uncaughtExceptionHandler.uncaughtException(thread, error);
            }

            return;
        }

        if (uncaughtExceptionHandler == null) {
            return;
        }

        uncaughtExceptionHandler.uncaughtException(thread, error);
    }
}
