package unnamed;

import ads_mobile_sdk.j34;
import ads_mobile_sdk.ov3;
import ads_mobile_sdk.sn3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

/**
 * Fills params with signals from the collector's set. Kind 0 passes context and view to each
 * signal, and any other kind uses only the map.
 */
public final class ParamsPopulatingTask implements Runnable {
    public final byte kind;
    public final sn3 collector;
    public final HashMap params;
    public final Context context;
    public final View view;
    public final Activity activity;
    public final String label;

    public ParamsPopulatingTask(sn3 collector, HashMap params, Context context, View view, Activity activity, String label, byte kind) {
        this.kind = kind;
        this.collector = collector;
        this.params = params;
        this.context = context;
        this.view = view;
        this.activity = activity;
        this.label = label;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Context context = this.context;
                ov3 signalSet = this.collector.g;
                signalSet.getClass();
                // Signals write into a fresh map that is merged afterwards, so a signal that
                // throws leaves params unchanged.
                HashMap hashMap = new HashMap();
                Iterator iterator = ((Set) signalSet.a).iterator();
                while (iterator.hasNext()) {
                    ((j34) iterator.next()).a(hashMap, context, this.view);
                }
                this.params.putAll(hashMap);
                break;
            default:
                ov3 signalSet2 = this.collector.g;
                signalSet2.getClass();
                HashMap hashMap2 = new HashMap();
                Iterator iterator2 = ((Set) signalSet2.a).iterator();
                while (iterator2.hasNext()) {
                    ((j34) iterator2.next()).b(hashMap2);
                }
                this.params.putAll(hashMap2);
                break;
        }
        // The collector runs after the signals are merged. The fixed keys written next overwrite
        // any value the collector or a signal stored under the same name.
        this.collector.a(this.params);
        // Marks the variant: "v" for kind 0, "c" for every other kind.
        this.params.put("f", this.kind == 0 ? "v" : "c");
        this.params.put("ctx", this.context);
        this.params.put("view", this.view);
        this.params.put("act", this.activity);
        this.params.put("bds", this.label);
    }
}
