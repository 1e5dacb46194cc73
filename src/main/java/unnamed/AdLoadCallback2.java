package unnamed;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.os.Vibrator;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.camera.core.DynamicRange;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.os.CancellationSignal;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.datasource.DataSpec;
import androidx.media3.exoplayer.analytics.AnalyticsListener;
import androidx.media3.exoplayer.source.LoadEventInfo;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.transition.Transition;
import androidx.work.DirectExecutor;
import androidx.work.impl.utils.taskexecutor.SerialExecutor;

import com.android.billingclient.api.ConsumeParams;
import com.android.volley.Response;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.library.LibraryCoverProgress;
import com.selnotra.notestore.library.ReadingLocatorPrefs;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkScheduler;
import com.google.android.datatransport.runtime.time.Clock;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.internal.concurrency.CrashlyticsTasks;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import kotlin.jvm.functions.Function0;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One holder for several unrelated callbacks; kind picks which branch of each interface method
 * runs, and first, second and third must hold the types that branch casts them to. A mismatch
 * fails only when the callback fires, with a ClassCastException.
 */
public final class AdLoadCallback2 implements Response.Listener, Continuation, ListenerSet.Event, SynchronizationGuard.CriticalSection, CallbackToFutureAdapter.Resolver, BookChapterDialog.OnReaderDismissListener, CancellationSignal.OnCancelListener, AdPreloadHub.RewardDone {
    public final byte kind;
    public final Object first;
    public final Object second;
    public final Object third;

    public AdLoadCallback2(DefaultSurfaceProcessor defaultSurfaceProcessor, DynamicRange dynamicRange) {
        // Kind 5 is the DefaultSurfaceProcessor branch of attachCompleter; third is set to an
        // empty map only so that every field is assigned.
        this.kind = (byte) 5;
        Map emptyMap = Collections.EMPTY_MAP;
        this.first = defaultSurfaceProcessor;
        this.second = dynamicRange;
        this.third = emptyMap;
    }

    public AdLoadCallback2(DualSurfaceProcessor dualSurfaceProcessor, DynamicRange dynamicRange) {
        // Kind 6 is the DualSurfaceProcessor branch of attachCompleter.
        this.kind = (byte) 6;
        Map emptyMap = Collections.EMPTY_MAP;
        this.first = dualSurfaceProcessor;
        this.second = dynamicRange;
        this.third = emptyMap;
    }

    /**
     * General constructor; the caller must pair kind with the matching field types, because no
     * check happens here.
     */
    public AdLoadCallback2(Object first, Object second, Object third, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * The load info and the canceled flag are not stored, so listeners get only the event time,
     * the media data and the error.
     */
    public AdLoadCallback2(AnalyticsListener.EventTime eventTime, LoadEventInfo loadEventInfo, MediaLoadData mediaLoadData, IOException error, boolean wasCanceled) {
        this.kind = (byte) 3;
        this.first = eventTime;
        this.second = mediaLoadData;
        this.third = error;
    }

    @Override // com.selnotra.notestore.utils.AdPreloadHub.RewardDone
    public final void onReward(boolean firstFlag, boolean secondFlag) {
        PremiumAudioActivity premiumAudioActivity = (PremiumAudioActivity) this.first;
        TextView textView = (TextView) this.second;
        BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.third;
        // The UI work is posted to the activity's main handler because the reward callback may
        // arrive on another thread.
        premiumAudioActivity.mainHandler.post(new PremiumRewardTask(premiumAudioActivity, secondFlag, textView, firstFlag, bottomSheetDialog));
    }

    @Override // com.google.android.datatransport.runtime.synchronization.SynchronizationGuard.CriticalSection
    public final Object execute() {
        // Kind 4 stores an event and then schedules an upload; every other kind takes the Uploader
        // branch.
        switch (this.kind) {
            case 4:
                DefaultScheduler defaultScheduler = (DefaultScheduler) this.first;
                TransportContext transportContext = (TransportContext) this.second;
                EventInternal eventInternal = (EventInternal) this.third;
                // The scheduler's store and work scheduler are private in datatransport: reached
                // by reflection.
                try {
                    java.lang.reflect.Field storeField = DefaultScheduler.class.getDeclaredField("eventStore");
                    storeField.setAccessible(true);
                    java.lang.reflect.Field workField = DefaultScheduler.class.getDeclaredField("workScheduler");
                    workField.setAccessible(true);
                    ((EventStore) storeField.get(defaultScheduler)).persist(transportContext, eventInternal);
                    // The event is persisted before scheduling, so the scheduled work can find it
                    // in the store.
                    ((WorkScheduler) workField.get(defaultScheduler)).schedule(transportContext, 1);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return null;
            default:
                Uploader uploader = (Uploader) this.first;
                ArrayList events = (ArrayList) this.second;
                TransportContext transportContext2 = (TransportContext) this.third;
                // The uploader's store and clock are private in datatransport: reached by
                // reflection.
                try {
                    java.lang.reflect.Field storeField = Uploader.class.getDeclaredField("eventStore");
                    storeField.setAccessible(true);
                    java.lang.reflect.Field clockField = Uploader.class.getDeclaredField("clock");
                    clockField.setAccessible(true);
                    EventStore eventStore = (EventStore) storeField.get(uploader);
                    // Both store calls run inside the same critical section, so no other guarded
                    // work can run between them.
                    eventStore.recordFailure(events);
                    eventStore.recordNextCallTime(transportContext2, ((Clock) clockField.get(uploader)).getTime());
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return null;
        }
    }

    @Override // androidx.media3.common.util.ListenerSet.Event
    public final void invoke(Object listener) {
        AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
        // The served media3 reports a load error with its load; the load itself is not kept here.
        LoadEventInfo loadEventInfo = new LoadEventInfo(LoadEventInfo.getNewId(), new DataSpec(Uri.EMPTY), SystemClock.elapsedRealtime());
        ((AnalyticsListener) listener).onLoadError(eventTime, loadEventInfo, (MediaLoadData) this.second, (IOException) this.third, false);
    }

    @Override // com.android.volley.Response.Listener
    public final void onResponse(Object response) {
        // Kind 0 handles a BookBoard status reply, kind 1 a coin purchase check, and any other
        // kind a StreakActivity quote reply.
        switch (this.kind) {
            case 0:
                BookBoard bookBoard = (BookBoard) this.first;
                Runnable onSuccess = (Runnable) this.second;
                Runnable onFailure = (Runnable) this.third;
                JSONObject jSONObject = (JSONObject) response;
                try {
                    if (jSONObject.getBoolean("status")) {
                        // The device vibrates for 400 ms, only on success and only when a vibrator
                        // is present.
                        Vibrator vibrator = (Vibrator) bookBoard.getSystemService("vibrator");
                        if (vibrator != null && vibrator.hasVibrator()) {
                            vibrator.vibrate(400L);
                        }
                        onSuccess.run();
                        return;
                    }
                    // A false status and a missing or non-boolean status both run the failure
                    // callback.
                    onFailure.run();
                    return;
                } catch (JSONException ignored) {
                    onFailure.run();
                    return;
                }
            case 1:
                BuyBBCoinsActivity buyBBCoinsActivity = (BuyBBCoinsActivity) this.first;
                String purchaseKey = (String) this.second;
                String purchaseToken = (String) this.third;
                JSONObject jSONObject2 = (JSONObject) response;
                Dialog progressDialog = buyBBCoinsActivity.progressDialog;
                // The progress dialog is dismissed only while the activity is active; a failed
                // dismiss is ignored, so the reply is still handled.
                if (progressDialog != null && progressDialog.isShowing() && buyBBCoinsActivity.isActivityActive()) {
                    try {
                        buyBBCoinsActivity.progressDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                }
                try {
                    if (jSONObject2.getBoolean("status")) {
                        if (buyBBCoinsActivity.isActivityActive()) {
                            buyBBCoinsActivity.refreshViews();
                        }
                        // onPurchaseVerified runs even when the activity is no longer active; only
                        // refreshViews is skipped.
                        buyBBCoinsActivity.onPurchaseVerified(purchaseKey);
                        Toast.makeText(buyBBCoinsActivity.getApplicationContext(), LocaleHelper.getString(2131955334), 0).show();
                        // The purchase is consumed only after the server confirms it and only when
                        // a token and a billing client exist.
                        if (buyBBCoinsActivity.billingClient != null && purchaseToken != null) {
                            buyBBCoinsActivity.billingClient.consumeAsync(ConsumeParams.newBuilder().setPurchaseToken(purchaseToken).build(), new BillingVolleyListener((byte) 3));
                        }
                    } else {
                        if (buyBBCoinsActivity.isActivityActive()) {
                            buyBBCoinsActivity.refreshViews();
                        }
                        Toast.makeText(buyBBCoinsActivity.getApplicationContext(), LocaleHelper.getString(2131956516), 0).show();
                    }
                    return;
                } catch (JSONException e) {
                    e.printStackTrace();
                    return;
                }
            default:
                StreakActivity streakActivity = (StreakActivity) this.first;
                SharedPreferences sharedPreferences = (SharedPreferences) this.second;
                String quoteDate = (String) this.third;
                String body = (String) response;
                // A reply that arrives after the activity is finishing or destroyed is dropped.
                if (streakActivity.isFinishing() || streakActivity.isDestroyed()) {
                    return;
                }
                try {
                    JSONObject jSONObject3 = new JSONObject(body);
                    if (jSONObject3.optInt("status", 0) == 1) {
                        String quote = jSONObject3.optString("quote", "").trim();
                        // An empty quote leaves the cached quote as it is.
                        if (!quote.isEmpty()) {
                            String author = jSONObject3.optString("author", "").trim();
                            String image = jSONObject3.optString("image", "").trim();
                            // The preferences are cleared before the new quote is written, so only
                            // the latest quote and its date stay stored.
                            sharedPreferences.edit().clear().putString("quote_date", quoteDate).putString("quote_text", quote).putString("quote_author", author).putString("quote_image", image).apply();
                            streakActivity.showQuote(quote, author, image, true);
                        }
                    }
                    return;
                } catch (Exception ignored) {
                    return;
                }
        }
    }

    @Override // com.selnotra.notestore.books.bookDetail.BookChapterDialog.OnReaderDismissListener
    public final void onReaderDismissed(final int page) {
        final BookReaderModel bookReaderModel = (BookReaderModel) this.first;
        final BaseActivity baseActivity = (BaseActivity) this.second;
        final String bookKey = (String) this.third;
        try {
            final File file = new File(bookReaderModel.getBookPath());
            if (file.exists()) {
                // The file is opened read-only only to count its pages; the renderer and the
                // descriptor are closed right away.
                ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, 268435456);
                PdfRenderer pdfRenderer = new PdfRenderer(descriptor);
                final int pageCount = pdfRenderer.getPageCount();
                pdfRenderer.close();
                descriptor.close();
                if (pageCount > 0) {
                    // The page index is zero-based, so progress = (page+1)/pageCount in percent,
                    // kept between 1 and 100. For example, page 4 of 10 gives 50.
                    final int max = Math.max(1, Math.min(100, Math.round(((float) (page + 1) / pageCount) * 100.0f)));
                    final String title = bookReaderModel.getTitle();
                    // An empty title falls back to the book name.
                    final String displayName = TextUtils.isEmpty(title) ? bookReaderModel.getBookName() : title;
                    LibraryCoverProgress.saveProgress(max, baseActivity, ShelfBookIds.forBook(bookReaderModel), displayName, null);
                }
            }
            // The locator is saved even when the file is missing or has no pages; only the cover
            // progress is skipped.
            ReadingLocatorPrefs.saveLocator(baseActivity, bookKey, String.valueOf(page));
            bookReaderModel.setReadLocatorJson(String.valueOf(page));
            bookReaderModel.setUpdated_at(System.currentTimeMillis());
            BookReaderModel.updateTransaction(bookReaderModel, baseActivity);
        } catch (Exception ignored) {
        }
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public final Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        switch (this.kind) {
            case 5:
                DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.first;
                DynamicRange dynamicRange = (DynamicRange) this.second;
                defaultSurfaceProcessor.d(new MultiTaskRunnable(defaultSurfaceProcessor, dynamicRange, completer), new BackgroundInitTask((byte) 6));
                // This return value is only the label of the future for debugging.
                return "Init GlRenderer";
            case 6:
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) this.first;
                DynamicRange dynamicRange2 = (DynamicRange) this.second;
                dualSurfaceProcessor.d(new MultiTaskRunnable(dualSurfaceProcessor, dynamicRange2, completer), new BackgroundInitTask((byte) 7));
                return "Init GlRenderer";
            default:
                SerialExecutor serialExecutor = (SerialExecutor) this.first;
                String tag = (String) this.second;
                Function0 function0 = (Function0) this.third;
                // The flag is set on cancellation, so the queued task can check whether the future
                // was cancelled.
                AtomicBoolean atomicBoolean = new AtomicBoolean(false);
                // DirectExecutor runs the cancel listener on the cancelling thread, with no extra
                // hop.
                completer.addCancellationListener(new AtomicFlagSetter(atomicBoolean, (byte) 0), DirectExecutor.INSTANCE);
                serialExecutor.execute(new FutureCompletionRunnable(atomicBoolean, completer, function0, (byte) 0));
                return tag;
        }
    }

    @Override // androidx.core.os.CancellationSignal.OnCancelListener
    public final void onCancel() {
        TaggedRunnable2 taggedRunnable2 = (TaggedRunnable2) this.first;
        Transition transition = (Transition) this.second;
        Runnable runnable = (Runnable) this.third;
        // With no tagged runnable, the transition is cancelled and then the fallback runs;
        // otherwise only the tagged runnable runs.
        if (taggedRunnable2 == null) {
            // Transition.cancel is protected in androidx.transition: reached by reflection.
            try {
                java.lang.reflect.Method cancel = Transition.class.getDeclaredMethod("cancel");
                cancel.setAccessible(true);
                cancel.invoke(transition);
            } catch (ReflectiveOperationException ignored) {
            }
            runnable.run();
        } else {
            taggedRunnable2.run();
        }
    }

    @Override // com.google.android.gms.tasks.Continuation
    public final Object then(Task task) {
        return CrashlyticsTasks.a((TaskCompletionSource) this.first, (AtomicBoolean) this.second, (CancellationTokenSource) this.third, task);
    }
}
