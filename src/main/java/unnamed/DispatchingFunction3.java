package unnamed;

import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;
import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;
import com.vladsch.flexmark.formatter.NodeRepositoryFormatter;
import com.vladsch.flexmark.formatter.internal.CoreNodeFormatter;
import com.vladsch.flexmark.util.misc.Utils;

import java.util.Map;
import java.util.function.BiFunction;
import java.util.function.Function;

/**
 * One class stands in for several one-method functions; the mode byte fixed at construction
 * decides which call apply() makes and how target and arg are cast.
 */
public final class DispatchingFunction3 implements Function {
    // Selects which wrapped call apply() makes.
    public final byte mode;
    public final Object target;

    public DispatchingFunction3(Object obj, byte b) {
        this.mode = b;
        this.target = obj;
    }

    @Override // java.util.function.Function
    public final Object apply(Object arg) {
        byte b = this.mode;
        Object obj = this.target;
        switch (b) {
            case 0:
                return CoreNodeFormatter.o((CoreNodeFormatter) obj, (String) arg);
            case 1:
                return CrashlyticsReportPersistence.b((CrashlyticsReport.Session.Event) obj, (CrashlyticsReport.ProfilingManagerInfo) arg);
            case 2:
                return NodeRepositoryFormatter.d((NodeRepositoryFormatter) obj, (String) arg);
            default:
                // Every mode other than 0, 1 and 2 lands here, so an unknown mode casts target to
                // BiFunction and arg to Map.Entry.
                return Utils.a((BiFunction) obj, (Map.Entry) arg);
        }
    }
}
