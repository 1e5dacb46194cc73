package unnamed;

import ads_mobile_sdk.iw3;
import ads_mobile_sdk.sz2;

import androidx.work.impl.Processor;
import androidx.work.impl.WorkDatabase;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Callable whose meaning depends on kind; first, second and payload are cast to the types that
 * kind expects.
 */
public final class WorkCallable implements Callable {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Serializable payload;

    public WorkCallable(Object first, Object second, Serializable serializable, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.payload = serializable;
    }

    @Override
    public final Object call() {
        int kind = this.kind;
        Serializable serializable = this.payload;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                Processor processor = (Processor) first;
                ArrayList arrayList = (ArrayList) second;
                String str = (String) serializable;
                int processorFlag = Processor.l;
                WorkDatabase workDatabase = processor.e;
                // Adds the results of y().a(str) to the caller's list before returning x().l(str);
                // the list is changed in place.
                arrayList.addAll(workDatabase.y().a(str));
                return workDatabase.x().l(str);
            default:
                ((iw3) first).a.a((sz2) second, null, (byte[]) serializable);
                return null;
        }
    }
}
