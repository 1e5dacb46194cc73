package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.j34;
import ads_mobile_sdk.nn3;
import ads_mobile_sdk.on3;
import ads_mobile_sdk.ov3;
import ads_mobile_sdk.pw1;
import ads_mobile_sdk.s84;
import ads_mobile_sdk.sn3;
import ads_mobile_sdk.wp0;
import ads_mobile_sdk.y14;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * Composes a click-signal string. Kinds 0 and 1 use the sn3 path and differ only in the task
 * variant; any other kind uses the on3 engine.
 */
public final class SignalCollectionCallable implements Callable {
    public final byte kind;
    public final nn3 adEngine;
    public final Context context;
    public final String clickSignals;
    public final View view;
    public final Activity activity;

    public SignalCollectionCallable(nn3 signalSource, Context context, String str, View view, Activity activity, byte b) {
        this.kind = b;
        this.adEngine = signalSource;
        this.context = context;
        this.clickSignals = str;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final Object call() throws s84 {
        switch (this.kind) {
            case 0:
                sn3 queryRequest = (sn3) this.adEngine;
                Context context = this.context;
                String str = this.clickSignals;
                View view = this.view;
                Activity activity = this.activity;
                HashMap map = new HashMap();
                // The map is filled inside a tracked event before a_3 serialises it, and it is
                // cleared after use.
                queryRequest.h.a(is0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE, new ParamsPopulatingTask(queryRequest, map, context, view, activity, str, (byte) 0));
                String strA_3 = queryRequest.a_3(map);
                map.clear();
                return strA_3;
            case 1:
                sn3 queryRequest2 = (sn3) this.adEngine;
                Context context2 = this.context;
                String str2 = this.clickSignals;
                View view2 = this.view;
                Activity activity2 = this.activity;
                HashMap map2 = new HashMap();
                queryRequest2.h.a(is0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE, new ParamsPopulatingTask(queryRequest2, map2, context2, view2, activity2, str2, (byte) 1));
                String strA_32 = queryRequest2.a_3(map2);
                map2.clear();
                return strA_32;
            default:
                on3 querySession = (on3) this.adEngine;
                Context context3 = this.context;
                String str3 = this.clickSignals;
                View view3 = this.view;
                Activity activity3 = this.activity;
                pw1 signalEngineA = querySession.a.a();
                // A missing engine is logged and yields an empty string rather than null.
                if (signalEngineA == null) {
                    querySession.d.b(is0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                    return "";
                }
                String strA;
                // Composition holds the engine's lock so concurrent calls cannot interleave on its
                // state.
                synchronized (signalEngineA) {
                    wp0 engineState = (wp0) signalEngineA.b;
                    b34 engineConfig = engineState.c;
                    is0 eventId = is0.EVENT_ID_DG_ENGINE_COMPOSE_STATE;
                    y14 eventTracker = new y14(eventId, engineConfig.b, engineConfig.a);
                    HashMap mapE;
                    try {
                        // The tracker is closed in finally so the event ends even if a contributor
                        // throws.
                        eventTracker.b();
                        ov3 signalSet = engineState.b;
                        mapE = new HashMap();
                        for (j34 contributor : (Set<j34>) signalSet.a) {
                            contributor.b(mapE);
                        }
                        engineState.a(mapE);
                    } finally {
                        eventTracker.a();
                    }
                    // Call-specific entries are added after the contributors, so they override any
                    // same-named keys.
                    mapE.put("f", "c");
                    mapE.put("ctx", context3);
                    mapE.put("cs", str3);
                    mapE.put("aid", null);
                    mapE.put("view", view3);
                    mapE.put("act", activity3);
                    byte[] bArrA = signalEngineA.a(mapE);
                    // The map is cleared after encoding only when the engine's d flag is set.
                    if (signalEngineA.d) {
                        mapE.clear();
                    }
                    strA = pw1.a(bArrA);
                }
                // A null encoding is logged and replaced with an empty string, so callers never
                // receive null.
                if (strA == null) {
                    querySession.d.b(is0.EVENT_ID_DG_ENGINE_NULL_CLICK_SIGNALS);
                    strA = "";
                }
                return strA;
        }
    }
}
