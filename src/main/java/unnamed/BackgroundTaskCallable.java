package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.cs3;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.j34;
import ads_mobile_sdk.m02;
import ads_mobile_sdk.nn3;
import ads_mobile_sdk.np3;
import ads_mobile_sdk.on3;
import ads_mobile_sdk.ov3;
import ads_mobile_sdk.pw1;
import ads_mobile_sdk.s84;
import ads_mobile_sdk.sn3;
import ads_mobile_sdk.vt0;
import ads_mobile_sdk.wp0;
import ads_mobile_sdk.xr3;
import ads_mobile_sdk.y14;
import ads_mobile_sdk.yr3;
import ads_mobile_sdk.zr3;

import android.content.Context;
import android.content.Intent;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.google.common.io.Files;
import com.google.firebase.messaging.FcmBroadcastProcessor;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.Callable;

/**
 * A Callable whose work is chosen by kind. Target and payload carry different types in each case,
 * and the casts must match the kind.
 */
public final class BackgroundTaskCallable implements Callable {
    public final byte kind;
    public final Object payload;
    public final Object target;

    public BackgroundTaskCallable(nn3 engine, Context context, byte kind) {
        this.kind = kind;
        this.payload = engine;
        this.target = context;
    }

    @Override
    public final Object call() throws s84, IOException {

        byte i = this.kind;
        Object obj = this.target;
        Object obj2 = null;
        switch (i) {
            case 0:
                return FcmBroadcastProcessor.b((Context) obj, (Intent) this.payload);
            case 1:
                LottieAnimationView lottieAnimationView = (LottieAnimationView) obj;
                String str = (String) this.payload;
                if (lottieAnimationView.j) {
                    Context context = lottieAnimationView.getContext();
                    HashMap hashMap = LottieCompositionFactory.a;
                    return LottieCompositionFactory.b(context, str, "asset_" + str);
                }
                Context context2 = lottieAnimationView.getContext();
                return LottieCompositionFactory.b(context2, str, null);
            case 2:
                cs3 signalProviders = (cs3) obj;
                ads_mobile_sdk.xb signalKind = (ads_mobile_sdk.xb) this.payload;
                zr3 signalValueHolder = null;
                // Only ordinals 1 to 4 map to a provider. Any other ordinal hits the assertion and
                // the result stays null.
                int ordinal = signalKind.ordinal();
                if (ordinal == 1) {
                    signalValueHolder = (zr3) signalProviders.a.get();
                } else if (ordinal != 2) {
                    if (ordinal != 3) {
                        if (ordinal == 4) {
                            signalValueHolder = (zr3) signalProviders.d.get();
                        } else {
                            Assertions.fail();
                        }
                    } else {
                        signalValueHolder = (zr3) signalProviders.c.get();
                    }
                } else {
                    signalValueHolder = (zr3) signalProviders.b.get();
                }
                return signalValueHolder;
            case 3:
                m02 reflectionContext = (m02) obj;
                np3 methodLookupRequest = (np3) this.payload;
                String str2 = methodLookupRequest.a;
                String str3 = methodLookupRequest.b;
                Class[] clsArr = methodLookupRequest.c;
                ClassLoader classLoader = reflectionContext.l;
                yr3 byteStringCodec = reflectionContext.d;
                byte[] bArr = reflectionContext.k;
                // Both names are decoded with the context key before the lookup. Decode, lookup
                // and null failures all become an IllegalStateException.
                try {
                    byteStringCodec.getClass();
                    byte[] bytes = yr3.a(str2, bArr);
                    Charset charset = yr3.a;
                    return classLoader.loadClass(new String(bytes, charset)).getMethod(new String(yr3.a(str3, bArr), charset), clsArr);
                } catch (xr3 | ClassNotFoundException | NoSuchMethodException | NullPointerException e) {
                    ThrowHelpers.throwIllegalState(e);
                    return null;
                }
            case 4:
                on3 querySession = (on3) this.payload;
                Context context3 = (Context) obj;
                pw1 signalEngine = querySession.a.a();
                // With no engine, or with no encoded result below, the event is logged and an
                // empty string is returned instead of null.
                if (signalEngine == null) {
                    querySession.d.b(is0.EVENT_ID_DG_ENGINE_NULL_HANDLE);
                    return "";
                }
                // State is built, stamped and encoded under the engine lock, so concurrent queries
                // cannot share a half-filled map.
                synchronized (signalEngine) {
                    wp0 engineState = (wp0) signalEngine.b;
                    b34 engineConfig = engineState.c;
                    y14 eventTracker = new y14(is0.EVENT_ID_DG_ENGINE_COMPOSE_STATE, engineConfig.b, engineConfig.a);
                    HashMap hashMap3;
                    try {
                        eventTracker.b();
                        ov3 signalSet = engineState.b;
                        signalSet.getClass();
                        hashMap3 = new HashMap();
                        for (j34 contributor : (Set<j34>) signalSet.a) {
                            contributor.a(hashMap3);
                        }
                        engineState.a(hashMap3);
                    } finally {
                        // The tracker is closed even if a contributor throws.
                        eventTracker.a();
                    }
                    hashMap3.put("f", "q");
                    hashMap3.put("ctx", context3);
                    hashMap3.put("aid", null);
                    byte[] a = signalEngine.a(hashMap3);
                    // The map holds the context, so it is cleared after encoding when the engine
                    // asks for that.
                    if (signalEngine.d) {
                        hashMap3.clear();
                    }
                    obj2 = pw1.a(a);
                }
                if (obj2 != null) {
                    return obj2;
                }
                querySession.d.b(is0.EVENT_ID_DG_ENGINE_NULL_QUERY_SIGNALS);
                return "";
            case 5:
                sn3 queryRequest = (sn3) this.payload;
                Context context4 = (Context) obj;
                HashMap hashMap4 = new HashMap();
                queryRequest.h.a(is0.EVENT_ID_ORCAS_ENGINE_COMPOSE_STATE, new TaggedRunnable(queryRequest, hashMap4, context4, (byte) 22));
                String a_32 = queryRequest.a_3(hashMap4);
                hashMap4.clear();
                return a_32;
            default:
                vt0 fileCache = (vt0) obj;
                Object obj3 = this.payload;
                // Writes to a sibling ".temp" file and then renames it over the target, so a
                // failed write never leaves a partial cache file. The temp file is deleted when
                // that happens.
                synchronized (fileCache) {
                    File file = fileCache.a;
                    Files.a(file);
                    File file2 = new File(file.getParent(), file.getName() + ".temp");
                    try {
                        try (FileOutputStream fileOutputStream = new FileOutputStream(file2)) {
                            fileCache.c.a(obj3, fileOutputStream);
                        }
                        if (!file2.renameTo(file)) {
                            throw new IOException("Failed to rename file.");
                        }
                    } catch (IOException e2) {
                        file2.delete();
                        throw e2;
                    }
                }
                return null;
        }
    }

    public BackgroundTaskCallable(Object target, Object payload, byte kind) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
