package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.jt0;
import ads_mobile_sdk.l02;
import ads_mobile_sdk.m02;
import ads_mobile_sdk.n74;
import ads_mobile_sdk.st0;
import ads_mobile_sdk.vr3;
import ads_mobile_sdk.vt0;
import ads_mobile_sdk.wv1;
import ads_mobile_sdk.y14;

import android.content.Context;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.os.ParcelFileDescriptor;
import android.widget.EditText;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.webkit.Navigation;
import androidx.webkit.Page;
import androidx.webkit.internal.JavaScriptReplyProxyImpl;
import androidx.webkit.internal.WebViewRenderProcessImpl;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.Preference;
import androidx.work.impl.utils.IdGenerator;

import com.airbnb.lottie.LottieCompositionFactory;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.google.firebase.installations.FirebaseInstallations;
import com.google.firebase.installations.FirebaseInstallationsException;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.concurrent.Callable;


import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewNavigationBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewPageBoundaryInterface;
import org.chromium.support_lib_boundary.WebViewRendererBoundaryInterface;

// caseId selects which task runs against the wrapped target.
public final class TaggedCallable implements Callable {
    public final byte caseId;
    public final Object target;

    public TaggedCallable(Object obj, byte caseId) {
        this.caseId = caseId;
        this.target = obj;
    }

    @Override
    public final Object call() throws FirebaseInstallationsException, IOException {
        switch (this.caseId) {
            case 0:
                // Glide's ImageDecoder source callable (a newer Glide than the one served) hands back the descriptor.
                return (AssetFileDescriptor) this.target;
            case 1:
                EditText editText = (EditText) this.target;
                // A missing field or text yields an empty string rather than null.
                if (editText == null || editText.getText() == null) {
                    return "";
                }
                return editText.getText().toString().trim();
            case 2:
                return CrashlyticsCore.b((CrashlyticsCore) this.target);
            case 3:
                // FirebaseInstallations' deleteFirebaseInstallationId() is private; delete() runs it on its own executor.
                try {
                    java.lang.reflect.Method delete = FirebaseInstallations.class.getDeclaredMethod("deleteFirebaseInstallationId");
                    delete.setAccessible(true);
                    return delete.invoke(this.target);
                } catch (java.lang.reflect.InvocationTargetException e) {
                    if (e.getCause() instanceof FirebaseInstallationsException) throw (FirebaseInstallationsException) e.getCause();
                    throw new IllegalStateException(e.getCause());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            case 4:
                WorkDatabase workDatabase;
                try {
                    java.lang.reflect.Field database = IdGenerator.class.getDeclaredField("workDatabase");
                    database.setAccessible(true);
                    workDatabase = (WorkDatabase) database.get(this.target);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                Long storedId = workDatabase.preferenceDao().getLongValue("next_job_scheduler_id");
                // Missing stored id starts the sequence at 0.
                int longValue = storedId != null ? (int) storedId.longValue() : 0;
                // The next id wraps to 0 after Integer.MAX_VALUE so it never overflows; e.g.
                // stored 5 returns 5 and stores 6.
                workDatabase.preferenceDao().insertPreference(new Preference("next_job_scheduler_id", (long) (longValue == Integer.MAX_VALUE ? 0 : longValue + 1)));
                // A negative stored value is reset: 0 is returned and 1 stored as the next id.
                if (longValue < 0 || longValue > Integer.MAX_VALUE) {
                    longValue = 0;
                    workDatabase.preferenceDao().insertPreference(new Preference("next_job_scheduler_id", 1L));
                }
                return longValue;
            case 5:
                JsReplyProxyBoundaryInterface jsReplyProxyBoundaryInterface = (JsReplyProxyBoundaryInterface) this.target;
                return new JavaScriptReplyProxyImpl(jsReplyProxyBoundaryInterface);
            case 6:
                return LottieCompositionFactory.fromJsonInputStreamSync((ByteArrayInputStream) this.target, null);
            case 7:
                WebViewNavigationBoundaryInterface webViewNavigationBoundaryInterface = (WebViewNavigationBoundaryInterface) this.target;
                return new Navigation(webViewNavigationBoundaryInterface);
            case 8:
                WebViewPageBoundaryInterface webViewPageBoundaryInterface = (WebViewPageBoundaryInterface) this.target;
                return new Page(webViewPageBoundaryInterface);
            case 9:
                // The same source callable for a ParcelFileDescriptor wraps it as a whole-file AssetFileDescriptor.
                return new AssetFileDescriptor((ParcelFileDescriptor) this.target, 0, AssetFileDescriptor.UNKNOWN_LENGTH);
            case 10:
                WebViewRendererBoundaryInterface webViewRendererBoundaryInterface = (WebViewRendererBoundaryInterface) this.target;
                WebViewRenderProcessImpl webViewRenderProcessImpl = new WebViewRenderProcessImpl();
                webViewRenderProcessImpl.a = webViewRendererBoundaryInterface;
                return webViewRenderProcessImpl;
            case 11:
                ads_mobile_sdk.cl appInfoTracker = (ads_mobile_sdk.cl) this.target;
                ValueFunction valueFunction = new ValueFunction(appInfoTracker, (byte) 5);
                // Holding the tracker's lock keeps the stored future consistent with the one
                // logged for this init.
                synchronized (appInfoTracker) {
                    b34 eventLogger = appInfoTracker.b;
                    is0 eventId = is0.EVENT_ID_INIT_APP_INFO_TRACKER;
                    Context context = appInfoTracker.a;
                    ads_mobile_sdk.ab config = appInfoTracker.c;
                    ListenableFuture future = Futures.transform(CallbackToFutureAdapter.getFuture(new TaskCallbackHandler(context, config, (byte) 3)), valueFunction, appInfoTracker.d);
                    eventLogger.a(eventId, future);
                    appInfoTracker.f = future;
                }
                return "";
            case 12:
                jt0 initTask = (jt0) this.target;
                ((ads_mobile_sdk.a) initTask.c.get()).a();
                l02 provider = (l02) initTask.b.get();
                m02 methodProvider = (m02) provider;
                synchronized (methodProvider) {
                    b34 eventLogger = methodProvider.e;
                    is0 eventId = is0.EVENT_ID_FALLBACK_INIT_METHOD_PROVIDER;
                    y14 tracker = new y14(eventId, eventLogger.b, eventLogger.a);
                    // The tracker records start, failure and finish; the vr3 failure is recorded
                    // and swallowed, leaving j false, while any other throwable is recorded and
                    // rethrown.
                    try {
                        tracker.b();
                        methodProvider.a();
                        methodProvider.c();
                        methodProvider.d();
                        methodProvider.j = true;
                    } catch (vr3 e) {
                        tracker.a(e);
                    } catch (Throwable th) {
                        tracker.a(th);
                        throw th;
                    } finally {
                        tracker.a();
                    }
                }
                return null;
            case 13:
                return (ads_mobile_sdk.to) ((wv1) this.target).get();
            case 14:
                n74 screenReceiver = (n74) this.target;
                IntentFilter intentFilter = new IntentFilter();
                intentFilter.addAction("android.intent.action.USER_PRESENT");
                intentFilter.addAction("android.intent.action.SCREEN_OFF");
                // Registers for unlock and screen-off broadcasts; the receiver is the target
                // itself.
                screenReceiver.a.registerReceiver(screenReceiver, intentFilter);
                return null;
            default:
                vt0 fileStore = (vt0) this.target;
                // Reads under the store's lock. A missing file yields the default value; read or
                // parse failures go to the error handler, with plain IOException wrapped as st0
                // first.
                synchronized (fileStore) {
                    try {
                        try (FileInputStream fileInputStream = new FileInputStream(fileStore.a)) {
                            return fileStore.c.a(fileInputStream);
                        }
                    } catch (FileNotFoundException unused) {
                        return fileStore.c.a();
                    } catch (st0 e2) {
                        return fileStore.d.apply(e2);
                    } catch (IOException e3) {
                        return fileStore.d.apply(new st0(e3));
                    }
                }
        }
    }
}
