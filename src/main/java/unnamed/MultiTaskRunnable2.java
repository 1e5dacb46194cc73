package unnamed;

import ads_mobile_sdk.a72;
import ads_mobile_sdk.b94;
import ads_mobile_sdk.ex1;
import ads_mobile_sdk.ez2;
import ads_mobile_sdk.h94;
import ads_mobile_sdk.j21;
import ads_mobile_sdk.ka;
import ads_mobile_sdk.l14;
import ads_mobile_sdk.la;
import ads_mobile_sdk.m11;
import ads_mobile_sdk.on3;
import ads_mobile_sdk.qn3;
import ads_mobile_sdk.r84;
import ads_mobile_sdk.sn3;
import ads_mobile_sdk.t84;

import android.content.Context;
import android.os.ParcelFileDescriptor;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.camera.camera2.impl.UseCaseThreads;
import androidx.camera.core.impl.DeferrableSurface;
import androidx.camera.video.VideoCapture;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.widget.NestedScrollView;
import androidx.media3.common.VideoSize;
import androidx.media3.common.util.WakeLockManager;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.webkit.WebViewStartUpResult;

import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.common.util.concurrent.SettableFuture;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;

import java.io.IOException;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Runnable whose mode picks how target and argument are cast. The pair passed in must match the
 * mode.
 */
public final class MultiTaskRunnable2 implements Runnable {
            public final byte mode;
            public final java.lang.Object target;
            public final java.lang.Object argument;

            public MultiTaskRunnable2(Object obj, Object obj2, byte b) {
                this.mode = b;
                this.target = obj;
                this.argument = obj2;
            }

            public final void run() {
                switch (this.mode) {
                    case 0:
                        UseCaseThreads useCaseThreads = (UseCaseThreads) this.target;
                        Runnable runnable = (Runnable) this.argument;
                        ThreadLocal threadLocal = useCaseThreads.d;
                        // The thread-local flag is set only while the task runs. finally clears it
                        // even when the task throws, so pooled threads do not keep it.
                        threadLocal.set(Boolean.TRUE);
                        try {
                            runnable.run();
                            return;
                        } finally {
                            threadLocal.remove();
                        }
                    case 1:
                        UserMetadata.b((UserMetadata) this.target, (List) this.argument);
                        return;
                    case 2:
                        byte[] bArr = (byte[]) this.target;
                        ParcelFileDescriptor.AutoCloseOutputStream autoCloseOutputStream = (ParcelFileDescriptor.AutoCloseOutputStream) this.argument;
                        try {
                            // Write errors are ignored. The stream is still closed on every path,
                            // and close errors are ignored too.
                            autoCloseOutputStream.write(bArr);
                            autoCloseOutputStream.flush();
                        } catch (IOException unused2) {
                        } catch (Throwable th) {
                            try {
                                autoCloseOutputStream.close();
                            } catch (IOException unused3) {
                            }
                            throw th;
                        }
                        try {
                            autoCloseOutputStream.close();
                        } catch (IOException unused) {
                        }
                        return;
                    case 3:
                        VideoCapture videoCapture = (VideoCapture) this.target;
                        DeferrableSurface deferrableSurface = (DeferrableSurface) this.argument;
                        // Acts only if this surface is still the current w. A stale surface from
                        // an earlier setup is ignored.
                        if (deferrableSurface == videoCapture.w) {
                            videoCapture.M();
                            return;
                        }
                        return;
                    case 4:
                        VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                        String str = (String) this.argument;
                        ((VideoRendererEventListener) PrivateLambdas.field(VideoRendererEventListener.EventDispatcher.class, "listener", eventDispatcher)).onVideoDecoderReleased(str);
                        return;
                    case 5:
                        ((VideoRendererEventListener) PrivateLambdas.field(VideoRendererEventListener.EventDispatcher.class, "listener", this.target)).onVideoSizeChanged((VideoSize) this.argument);
                        return;
                    case 6:
                        VideoRendererEventListener.EventDispatcher eventDispatcher2 = (VideoRendererEventListener.EventDispatcher) this.target;
                        Exception exception = (Exception) this.argument;
                        ((VideoRendererEventListener) PrivateLambdas.field(VideoRendererEventListener.EventDispatcher.class, "listener", eventDispatcher2)).onVideoCodecError(exception);
                        return;
                    case 7:
                        VideoRendererEventListener.EventDispatcher eventDispatcher3 = (VideoRendererEventListener.EventDispatcher) this.target;
                        CodecParameters codecParameters = (CodecParameters) this.argument;
                        // media3 1.8's listener has no codec-parameters callback, so nothing is reported.
                        Object listener3 = PrivateLambdas.field(VideoRendererEventListener.EventDispatcher.class, "listener", eventDispatcher3);
                        return;
                    case 8:
                        ViewTransition viewTransition = (ViewTransition) this.target;
                        View[] viewArr = (View[]) this.argument;
                        if ((int) PrivateLambdas.field(ViewTransition.class, "mSetsTag", viewTransition) != -1) {
                            // Every view gets the same tag key p, but each one gets its own
                            // nanoTime timestamp. The value -1 means no tag key is set.
                            for (View tag : viewArr) {
                                tag.setTag((int) PrivateLambdas.field(ViewTransition.class, "mSetsTag", viewTransition), Long.valueOf(System.nanoTime()));
                            }
                        }
                        if ((int) PrivateLambdas.field(ViewTransition.class, "mClearsTag", viewTransition) != -1) {
                            for (View tag2 : viewArr) {
                                tag2.setTag((int) PrivateLambdas.field(ViewTransition.class, "mClearsTag", viewTransition), null);
                            }
                            return;
                        }
                        return;
                    case 9:
                        AtomicBoolean atomicBoolean = (AtomicBoolean) this.argument;
                        WakeLockManager.WakeLockManagerInternal wakeLockManagerInternal = ((WakeLockManager) this.target).a;
                        // The thread starts only while the flag is still set, so a request that
                        // was cancelled first starts nothing.
                        if (atomicBoolean.get()) {
                            Thread wakeLockThread = new Thread(new androidx.media3.common.util.c(wakeLockManagerInternal, atomicBoolean, (byte) 2), "ExoPlayer:WakeLockManager");
                            wakeLockThread.start();
                            return;
                        }
                        return;
                    case 10:
                        ((h94) this.target).onSuccess((WebViewStartUpResult) this.argument);
                        return;
                    case 11:
                        ((TaggedListener) this.target).onSuccess((WebViewStartUpResult) this.argument);
                        return;
                    case 12:
                        TextView textView = (TextView) this.target;
                        NestedScrollView nestedScrollView = (NestedScrollView) this.argument;
                        try {
                            ViewParent parent = textView.getParent();
                            View parentView = null;
                            if (parent instanceof View) {
                                parentView = (View) parent;
                            }
                            if (parentView != null) {
                                // The offset of the text inside its parent is added to the
                                // parent's top. If the parent is not a View, nothing scrolls.
                                nestedScrollView.smoothScrollTo(0, parentView.getTop() + textView.getTop());
                                return;
                            }
                            return;
                        } catch (Exception unused4) {
                            return;
                        }
                    case 13:
                        a72 a72Var = (a72) this.target;
                        String str2 = (String) this.argument;
                        a72Var.getClass();
                        // The lock and the d check keep the view from being added after d is set.
                        synchronized (a72Var) {
                            if (!a72Var.d.get()) {
                                FrameLayout frameLayout = a72Var.c;
                                if (frameLayout != null) {
                                    Context context = frameLayout.getContext();
                                    if (context != null) {
                                        FrameLayout frameLayout2 = new FrameLayout(context);
                                        frameLayout2.setLayoutParams(new FrameLayout.LayoutParams(-1, -1));
                                        b94.a(context, frameLayout2, str2);
                                        frameLayout.addView(frameLayout2);
                                    }
                                }
                            }
                        }
                        return;
                    case 14:
                        m11 m11Var = (m11) this.target;
                        SettableFuture settableFuture = (SettableFuture) this.argument;
                        m11Var.c.execute(new AdVersionCheckTask(m11Var, settableFuture, 1, 0L, (byte) 1));
                        return;
                    case 15:
                        Integer num = (Integer) this.target;
                        Runnable runnable2 = (Runnable) this.argument;
                        j21.b(new l14(num));
                        // The priority is set on the thread that runs this, before the wrapped
                        // task, so the task runs at that priority.
                        android.os.Process.setThreadPriority(num.intValue());
                        runnable2.run();
                        return;
                    case 16:
                        on3 querySession = (on3) this.target;
                        ez2 ez2Var = (ez2) this.argument;
                        t84 t84Var = querySession.a;
                        t84Var.getClass();
                        ka kaVar = t84Var.c;
                        long currentTimeMillis = System.currentTimeMillis();
                        try {
                            TaskCompletionSource taskCompletionSource = new TaskCompletionSource();
                            t84Var.a(t84Var.a(ez2Var));
                            ((ex1) ((la) kaVar).a).a(3000, System.currentTimeMillis() - currentTimeMillis, null, null);
                            taskCompletionSource.setResult(Boolean.valueOf(true));
                            taskCompletionSource.getTask();
                        } catch (r84 e) {
                            kaVar.a(e.a, System.currentTimeMillis() - currentTimeMillis, e);
                            // Every failure is rethrown as qn3(2) after logging. Because of this,
                            // h is set only on success.
                            throw new qn3(2);
                        } catch (Exception e2) {
                            kaVar.a(4010, System.currentTimeMillis() - currentTimeMillis, e2);
                            throw new qn3(2);
                        }
                        querySession.h.set("2.1009080615." + ez2Var.a.y());
                        return;
                   default:
                        ((sn3) this.target).b((MotionEvent) this.argument);
                        return;
                }
            }
        }
