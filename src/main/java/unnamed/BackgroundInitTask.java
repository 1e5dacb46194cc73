package unnamed;

import android.app.Activity;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.collection.ObjectList;
import androidx.compose.ui.platform.AndroidComposeView;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.audio.ExoPlayerManager;
import com.selnotra.notestore.audio.ListenHub;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.ReadingCloudSync;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.AlarmManagerSchedulerBroadcastReceiver;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsWorker;

import java.lang.ref.Reference;
import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.Result;

/**
 * A set of unrelated Runnables selected by classId; several branches only touch a static field and
 * do nothing more.
 */
public final class BackgroundInitTask implements Runnable {
    public final byte classId;

    public BackgroundInitTask(byte b) {
        this.classId = b;
    }

    private final void doNothing() {
    }

    @Override // java.lang.Runnable
    public final void run() {
        int i = this.classId;
        switch (i) {
            case 0: {
                AtomicBoolean atomicBoolean = AdPreloadHub.preloadStarted;
                return;
            }
            case 1: {
                int receiverState = 0; // AlarmManagerSchedulerBroadcastReceiver's class initialisation (no public static in the served datatransport)
                return;
            }
            case 2: {
                ObjectList objectList = (ObjectList) PrivateLambdas.field(AndroidComposeView.class, "composeViews", null);
                // The view list is locked while it is iterated so that no view is added or removed
                // during the loop.
                synchronized (objectList) {
                    Object[] views = objectList.content;
                    int count = objectList._size;
                    // Below API 30 the layout-bounds flag is re-read for each view, and a view is
                    // posted only when the flag changed; from API 30 every view is posted.
                    if (Build.VERSION.SDK_INT < 30) {
                        for (int index = 0; index < count; index++) {
                            AndroidComposeView androidComposeView = (AndroidComposeView) views[index];
                            boolean showLayoutBounds = androidComposeView.getShowLayoutBounds();
                            Class viewClass = (Class) PrivateLambdas.field(AndroidComposeView.class, "systemPropertiesClass", null);
                            androidComposeView.setShowLayoutBounds((boolean) PrivateLambdas.invoke(AndroidComposeView.Companion.class, "getIsShowingLayoutBounds", AndroidComposeView.Companion));
                            if (showLayoutBounds != androidComposeView.getShowLayoutBounds()) {
                                androidComposeView.post(new AndroidComposeViewTask(androidComposeView, (byte) 2));
                            }
                        }
                    } else {
                        for (int index = 0; index < count; index++) {
                            AndroidComposeView androidComposeView = (AndroidComposeView) views[index];
                            androidComposeView.post(new AndroidComposeViewTask(androidComposeView, (byte) 3));
                        }
                    }
                }
                return;
            }
            case 3: {
                String str = BuyPremiumActivity.TAG;
                return;
            }
            case 4: {
                // Clears the pending flag and the reference first, so a later request can schedule
                // again even if this run leaves early.
                ContinueReadingInsets.scheduled = false;
                Reference reference = ContinueReadingInsets.pendingActivity;
                Activity activity = reference != null ? (Activity) reference.get() : null;
                ContinueReadingInsets.pendingActivity = null;
                if (activity != null && !activity.isFinishing()) {
                    // If the isDestroyed check throws, the run stops and no insets are applied.
                    try {
                        if (activity.isDestroyed()) {
                            return;
                        }
                    } catch (Throwable e) {
                        return;
                    }
                    ContinueReadingInsets.cancelRunningAnimation();
                    ContinueReadingInsets.applyToActivity(activity, ContinueReadingInsets.pendingExtraPadding);
                }
                return;
            }
            case 5:
                CrashlyticsWorker.c();
                return;
            case 6: {
                ThreadLocal threadLocal = DefaultSurfaceProcessor.k;
                return;
            }
            case 7: {
                ThreadLocal threadLocal = DualSurfaceProcessor.j;
                return;
            }
            case 8:
                ExoPlayerManager.onScheduledRun();
                return;
            case 9: {
                CopyOnWriteArrayList copyOnWriteArrayList = ListenHub.listeners;
                // Iterating the CopyOnWriteArrayList walks a snapshot; the contains check skips
                // listeners removed since that snapshot was taken.
                Iterator it = copyOnWriteArrayList.iterator();
                it.getClass();
                while (it.hasNext()) {
                    ListenHub.Listener listener = (ListenHub.Listener) it.next();
                    if (copyOnWriteArrayList.contains(listener)) {
                        // A listener that throws is ignored, so the remaining listeners are still
                        // notified.
                        try {
                            listener.onChanged();
                        } catch (Throwable e) {
                            new Result.Failure(e);
                        }
                    }
                }
                return;
            }
            case 10:
                Looper.myLooper();
                throw null;
            case 11:
                break;
            default: {
                Handler handler = ReadingCloudSync.handler;
                // The sync is skipped when no BookBoard instance exists, and any error from it is
                // ignored.
                try {
                    BookBoard bookBoard = BookBoard.instance;
                    if (bookBoard != null) {
                        ReadingCloudSync.sync(bookBoard);
                    }
                } catch (Throwable e) {
                }
                break;
            }
        }
    }

    /**
     * The object argument is not stored; only the byte is kept.
     */
    public BackgroundInitTask(Object obj, byte b) {
        this.classId = b;
    }
}
