package unnamed;

import ads_mobile_sdk.zr3;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.google.common.util.concurrent.AsyncFunction;
import com.google.common.util.concurrent.ListenableFuture;

/**
 * Chains an ad load after a Void step. Kind 0 calls a() on the loader and any other kind calls
 * b(), both with the same context, ad unit, view and activity.
 */
public final class AdLoadChain implements AsyncFunction {
    public final byte kind;
    public final ads_mobile_sdk.va adManager;
    public final Context context;
    public final String adUnitId;
    public final View anchorView;
    public final Activity activity;

    public AdLoadChain(ads_mobile_sdk.va manager, Context context, String str, View view, Activity activity, byte kind) {
        this.kind = kind;
        this.adManager = manager;
        this.context = context;
        this.adUnitId = str;
        this.anchorView = view;
        this.activity = activity;
    }

    @Override // com.google.common.util.concurrent.AsyncFunction
    public final ListenableFuture apply(Object obj) {
        byte kind = this.kind;
        Activity activity = this.activity;
        View view = this.anchorView;
        String str = this.adUnitId;
        Context context = this.context;
        ads_mobile_sdk.va manager = this.adManager;
        Void unused = (Void) obj;
        switch (kind) {
            case 0:
                // The loader is fetched from f.get() on each apply and not cached, so each chained
                // load gets the value current at that time.
                return ((zr3) manager.b.f.get()).a(context, str, view, activity);
            default:
                return ((zr3) manager.b.f.get()).b(context, str, view, activity);
        }
    }
}
