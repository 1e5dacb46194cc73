package unnamed;

import android.app.ApplicationExitInfo;

import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;

import java.util.function.Predicate;

/**
 * Filters ApplicationExitInfo records by type. Type 0 uses f, type 1 uses i, and any other value
 * uses b.
 */
public final class ExitInfoFilter implements Predicate {
    public final byte type;

    public ExitInfoFilter(byte b) {
        this.type = b;
    }

    @Override
    public final boolean test(Object obj) {
        // The cast assumes the stream holds only ApplicationExitInfo, an Android 11 API. Any other
        // element throws ClassCastException.
        ApplicationExitInfo info = (ApplicationExitInfo) obj;
        switch (this.type) {
            case 0:
                return SessionReportingCoordinator.f(info);
            case 1:
                return SessionReportingCoordinator.i(info);
            default:
                return SessionReportingCoordinator.b(info);
        }
    }
}
