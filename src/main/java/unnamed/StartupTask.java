package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Handler;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.profileinstaller.ProfileInstaller;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.dashboard.RecentlyViewedStore;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.CustomToast;
import com.selnotra.notestore.utils.ReadingCloudSync;
import com.selnotra.notestore.utils.UiStability;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class StartupTask implements Runnable {
    public final byte kind;
    public final Context context;

    public StartupTask(Context context, byte kind) {
        this.kind = kind;
        this.context = context;
    }

    @Override
    public final void run() {
        Context context = this.context;

        // The task kind picks one startup job. Any kind above 9 runs the idle autofill check.
        switch (kind) {
            case 0:
                AdPreloadHub.startPreloaders(context);
                break;
            case 1:
                AdPreloadHub.startPreloaders(context);
                AdPreloadHub.startPreloader(new com.selnotra.notestore.utils.RewardedInterstitialStarter(), "ca-app-pub-0000000000000000/0000000000");
                break;
            case 2:
                // appcompat's locale sync step (package-private in appcompat), reached by reflection.
                try {
                    java.lang.reflect.Method sync = AppCompatDelegate.class.getDeclaredMethod("syncRequestedAndStoredLocales", Context.class);
                    sync.setAccessible(true);
                    sync.invoke(null, context);
                } catch (Exception ignored) {
                }
                break;
            case 3:
                Handler handler = CustomToast.mainHandler;
                try {
                    // Play the tone only in normal ringer mode with notification volume on.
                    AudioManager audioManager = (AudioManager) context.getSystemService("audio");
                    // Ringer mode 2 is normal mode and stream 5 is the notification stream, so
                    // nothing plays when the phone is silent, on vibrate, or muted.
                    if (audioManager != null && audioManager.getRingerMode() == 2 && audioManager.getStreamVolume(5) != 0) {
                        ToneGenerator toneGenerator = CustomToast.toneGenerator;
                        // One generator is reused across calls. It is cleared on any failure so
                        // the next call builds a new one.
                        if (toneGenerator == null) {
                            toneGenerator = new ToneGenerator(5, 55);
                            CustomToast.toneGenerator = toneGenerator;
                        }
                        toneGenerator.startTone(25, 90);
                    }
                } catch (Throwable e) {
                    CustomToast.toneGenerator = null;
                }
                break;
            case 4:
                Set set = MyWidget.pendingIds;
                int[] widgetIds;
                // The ids are copied and cleared under the same lock, so ids added concurrently
                // are either in this batch or wait for the next one, never lost.
                synchronized (set) {
                    widgetIds = new int[set.size()];
                    int i = 0;
                    Iterator it = set.iterator();
                    while (it.hasNext()) {
                        widgetIds[i] = ((Integer) it.next()).intValue();
                        i++;
                    }
                    MyWidget.pendingIds.clear();
                }

                try {
                    // Update failures are swallowed and the ids are not put back.
                    MyWidget.updateWidgets(context, AppWidgetManager.getInstance(context), widgetIds);
                } catch (Throwable ignored) {
                }
                break;
            case 5:
                // A pool with at most one thread and no idle keep-alive runs the profile install
                // (kind 6) off the calling thread.
                new ThreadPoolExecutor(0, 1, 0L, TimeUnit.MILLISECONDS, new LinkedBlockingQueue())
                        .execute(new StartupTask(context, (byte) 6));
                break;
            case 6:
                ProfileInstaller.writeProfile(context);
                break;
            case 7:
                try {
                    StartupTask afterSync = new StartupTask(context, (byte) 8);
                    Handler syncHandler = ReadingCloudSync.mainHandler;
                    AtomicBoolean syncing = ReadingCloudSync.syncing;
                    // Only one sync runs at a time; otherwise go straight to the follow-up task.
                    if (!syncing.compareAndSet(false, true)) {
                        syncHandler.post(afterSync);
                    } else {
                        try {
                            // On completion the listener is expected to run afterSync. If starting
                            // the request throws, the flag is released here so a later sync can
                            // run.
                            BookBoard.instance.api().getReadingSync(new AccountDeleteListener(context, afterSync, (byte) 17));
                        } catch (Throwable e) {
                            syncing.set(false);
                            syncHandler.post(afterSync);
                        }
                    }
                } catch (Throwable ignored) {
                }
                break;
            case 8:
                ReadingCloudSync.finishSync(context);
                break;
            case 9:
                HashSet hashSet = RecentlyViewedStore.allowedKeys;
                context.getSharedPreferences("recently_viewed_books", 0).edit().remove("items").apply();
                break;
            default:
                UiStability.runIdleAutofillCheck(context);
                break;
        }
    }
}
