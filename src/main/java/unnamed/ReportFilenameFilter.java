package unnamed;

import com.selnotra.notestore.MyWidget;
import com.google.firebase.crashlytics.internal.common.SessionReportingCoordinator;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Filename filter chosen by kind. Kinds 0, 1 and the default defer to report helpers; kind 2
 * matches widget files.
 */
public final class ReportFilenameFilter implements FilenameFilter {
    public final byte kind;

    public ReportFilenameFilter(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file, String name) {
        switch (this.kind) {
            case 0:
                return CrashlyticsReportPersistence.c(file, name);
            case 1:
                return CrashlyticsReportPersistence.d(file, name);
            case 2:
                ThreadPoolExecutor threadPoolExecutor = MyWidget.executor;
                // Matches names such as "widget_3.png" or "widget_3.tmp". Neither the directory
                // nor the executor read is used.
                return name.startsWith("widget_") && (name.endsWith(".png") || name.endsWith(".tmp"));
            default:
                return SessionReportingCoordinator.e(file, name);
        }
    }
}
