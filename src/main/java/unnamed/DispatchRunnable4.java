package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCaptureSession;
import android.media.AudioManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.core.CameraState;
import androidx.camera.core.Logger;
import androidx.camera.core.impl.CameraInfoInternal;
import androidx.camera.core.impl.CameraInternal;
import androidx.camera.core.impl.CameraRepository;
import androidx.camera.core.impl.CameraSessionLifecycleCallback;
import androidx.core.util.Consumer;
import androidx.media3.common.audio.AudioManagerCompat;
import androidx.media3.common.util.BackgroundThreadStateHandler;
import androidx.media3.common.util.ConditionVariable;
import androidx.media3.common.util.HandlerWrapper;
import androidx.media3.exoplayer.CodecParameters;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BuyPremiumActivity;
import com.selnotra.notestore.ai.ApplicationWriterActivity;
import com.selnotra.notestore.ai.core.AiAds;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.audio.AudioPlaybackService;
import com.selnotra.notestore.author.AuthorFollowApi;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.books.AuthorBookAdapter;
import com.selnotra.notestore.books.BookReviewAdapter;
import com.selnotra.notestore.books.adapters.BooksMirrorAdapter;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.books.model.ReviewModel;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.library.BookListFragment;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.response.BookDescriptionResponse;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.LocaleHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.libraries.ads.mobile.sdk.common.AdRequest;
import com.google.android.libraries.ads.mobile.sdk.common.PreloadConfiguration;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAdPreloader;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.base.Function;

import java.lang.reflect.Field;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.functions.Function1;

/**
 * Runnable that performs one of several small tasks, selected by {@link #type}.
 */
public final class DispatchRunnable4 implements Runnable {
    /**
     * Selects the branch in run(); values 0 to 28 have their own cases and any other value falls
     * through to the Consumer call at the end.
     */
    public final byte type;
    public final Object secondArg;
    public final Object firstArg;

    /**
     * The String parameter is ignored; this constructor always builds a type 26 task.
     */
    public DispatchRunnable4(CameraInfoInternal cameraInfoInternal, ObserverDispatcher observerDispatcher, String str) {
        this.type = (byte) 26;
        this.firstArg = cameraInfoInternal;
        this.secondArg = observerDispatcher;
    }

    @Override
    public final void run() {
        // Each case casts firstArg and secondArg to the types it expects, so a constructor call
        // with a mismatched type and arguments fails with ClassCastException only when run()
        // executes.
        switch (this.type) {
            case 0: {
                Activity activity = (Activity) this.firstArg;
                Runnable r = (Runnable) this.secondArg;
                // The runnable is dropped without running when the activity is no longer usable.
                if (!AdPreloadHub.isActivityAlive(activity)) return;
                r.run();
                return;
            }
            case 1: {
                Context context = (Context) this.firstArg;
                String adUnitId = (String) this.secondArg;
                AdPreloadHub.ensureInitialized(context);
                // Initialization still happens for an empty or null ad unit id; only the preload
                // is skipped.
                if (TextUtils.isEmpty(adUnitId)) return;
                try {
                    AdRequest request = new AdRequest.Builder(adUnitId).build();
                    // The preload buffer size is 1, so at most one rewarded ad is kept ready for
                    // this unit.
                    PreloadConfiguration conf = new PreloadConfiguration(request, Integer.valueOf(1));
                    RewardedAdPreloader.start(adUnitId, conf, AdPreloadHub.preloadCallback);
                    // The start time is recorded only the first time a unit id is added, so repeat
                    // starts keep the earliest timestamp.
                    if (!AdPreloadHub.preloadedIds.add(adUnitId)) return;
                    AdPreloadHub.preloadTimes.put(adUnitId, SystemClock.elapsedRealtime());
                    return;
                }
                catch (Exception e) {
                    return;
                }
            }
            case 2: {
                Activity activity = (Activity) this.firstArg;
                AdPreloadHub.RewardDone rewardDone = (AdPreloadHub.RewardDone) this.secondArg;
                // The callback is still invoked, with both flags false, so callers waiting on it
                // are never left hanging when the activity is gone.
                if (!AdPreloadHub.isActivityAlive(activity)) {
                    rewardDone.onReward(false, false);
                    return;
                }
                AdPreloadHub.loadAndShowRewardedInterstitial(activity, rewardDone, true);
                return;
            }
            case 3: {
                AdultCovers.updateOverlayLayout((ImageView) this.firstArg, (View) this.secondArg);
                return;
            }
            case 4: {
                AiAds aiAds = (AiAds) this.firstArg;
                CallbackAdapter cb = (CallbackAdapter) this.secondArg;
                AiAds.grantReward(aiAds.activity);
                // The reward is granted before the callback reports success.
                cb.onPremiumResult(true, true);
                return;
            }
            case 5: {
                WeakReference<Activity> ref = (WeakReference<Activity>) this.firstArg;
                Runnable r = (Runnable) this.secondArg;
                // The reference may have been cleared; the activity check receives whatever get()
                // returns, possibly null.
                if (!AiHttp.isActivityAlive(ref.get())) return;
                r.run();
                return;
            }
            case 6: {
                ProgressDialog pd = (ProgressDialog) this.secondArg;
                Activity activity = (Activity) this.firstArg;
                // Dismissing can throw if the dialog's window is already gone; that is ignored so
                // the toast below is still shown.
                try {
                    if (pd.isShowing()) {
                        pd.dismiss();
                    }
                }
                catch (Exception exception) {
                    // empty catch block
                }
                Toast.makeText(activity, LocaleHelper.getString(2131956006), 0).show();
                return;
            }
            case 7: {
                ApplicationWriterActivity awa = (ApplicationWriterActivity) this.firstArg;
                TextInputLayout tapitPromptTil = (TextInputLayout) this.secondArg;
                // Scrolls to 24 px above the prompt field, clamped at 0 so a field near the top
                // never requests a negative scroll, e.g. top 10 scrolls to 0.
                awa.scrollView.smoothScrollTo(0, Math.max(0, tapitPromptTil.getTop() - 24));
                return;
            }
            case 8: {
                Context cxt = (Context) this.firstArg;
                ConditionVariable cv = (ConditionVariable) this.secondArg;
                // audioManager is private in media3: reached by reflection.
                try {
                    Field audioManagerField = AudioManagerCompat.class.getDeclaredField("audioManager");
                    audioManagerField.setAccessible(true);
                    audioManagerField.set(null, (AudioManager) cxt.getSystemService("audio"));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                // Opening the condition variable releases any thread blocked waiting for the audio
                // manager to be set.
                cv.open();
                return;
            }
            case 9: {
                AudioPlaybackService aps = (AudioPlaybackService) this.firstArg;
                String artUrl = (String) this.secondArg;
                // Artwork is requested and scaled to a 256 x 256 square.
                int artSizePx = 256;
                Context appCtx = aps.getApplicationContext();
                int loadTimeoutMs = 10000;
                int fetchTimeoutSec = 15;
                RequestManager rm = Glide.with(appCtx);
                // Hardware bitmaps are disallowed so the result can be scaled and copied in
                // software below.
                RequestBuilder bitmapRr = (RequestBuilder) ((RequestBuilder) ((RequestBuilder) rm.asBitmap().load(artUrl).format(DecodeFormat.PREFER_ARGB_8888)).disallowHardwareConfig()).timeout(loadTimeoutMs);
                FutureTarget ft = bitmapRr.submit(artSizePx, artSizePx);
                try {
                    // Blocks for up to 15 seconds, so this case must not run on the main thread;
                    // the request itself times out after 10000 ms.
                    Bitmap bmp = (Bitmap) ft.get((long) fetchTimeoutSec, TimeUnit.SECONDS);
                    if (bmp == null) return;
                    // The artwork may have changed while loading.
                    if (!artUrl.equals(aps.currentArtUrl)) return;
                    Bitmap scaled = Bitmap.createScaledBitmap(bmp, artSizePx, artSizePx, true);
                    // When scaling returns the same object, an immutable copy is stored so the
                    // field never holds the bitmap owned by the request that is cleared in
                    // finally.
                    aps.artworkBitmap = scaled == bmp ? bmp.copy(Bitmap.Config.ARGB_8888, false) : scaled;
                    // The stored bitmap is applied on the main thread.
                    new Handler(Looper.getMainLooper()).post(new TaggedRunnable2(aps, (byte) 7));
                    return;
                }
                catch (Exception exception) {
                    // Timeouts, interruption and load failures are swallowed; the artwork is left
                    // unchanged.
                    return;
                }
                finally {
                    // Runs on every path, releasing the request's resources even after success.
                    rm.clear(ft);
                }
            }
            case 10: {
                AudioRendererEventListener.EventDispatcher ed = (AudioRendererEventListener.EventDispatcher) this.firstArg;
                String because = (String) this.secondArg;
                eventListener(ed).onAudioDecoderReleased(because);
                return;
            }
            case 11: {
                AudioRendererEventListener.EventDispatcher ed = (AudioRendererEventListener.EventDispatcher) this.firstArg;
                CodecParameters output = (CodecParameters) this.secondArg;
                // onAudioCodecParametersChanged is newer than media3 1.8 (served here): reached by
                // reflection.
                AudioRendererEventListener codecListener = eventListener(ed);
                try {
                    codecListener.getClass().getMethod("onAudioCodecParametersChanged", CodecParameters.class).invoke(codecListener, output);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return;
            }
            case 12: {
                AuthorFollowApi.Callback cb = (AuthorFollowApi.Callback) this.firstArg;
                Exception err = (Exception) this.secondArg;
                String message = err.getMessage();
                // A null exception message is reported as "network_error" so the callback always
                // gets a non-null error text.
                cb.onResult(null, message == null ? "network_error" : message);
                return;
            }
            case 13: {
                AuthorFollowApi.Callback cb = (AuthorFollowApi.Callback) this.firstArg;
                Object followersCount = this.secondArg;
                // Success passes the count with a null error; case 12 passes a null result with an
                // error.
                cb.onResult(followersCount, null);
                return;
            }
            case 14: {
                BackgroundThreadStateHandler btsh = (BackgroundThreadStateHandler) this.firstArg;
                Object o = this.secondArg;
                // The function's result replaces the stored state before the callback is posted.
                // backgroundState and foregroundHandler are private in media3: reached by
                // reflection.
                Object newState;
                HandlerWrapper handlerWrapper;
                try {
                    Field backgroundState = BackgroundThreadStateHandler.class.getDeclaredField("backgroundState");
                    backgroundState.setAccessible(true);
                    newState = ((Function) o).apply(backgroundState.get(btsh));
                    backgroundState.set(btsh, newState);
                    Field foregroundHandler = BackgroundThreadStateHandler.class.getDeclaredField("foregroundHandler");
                    foregroundHandler.setAccessible(true);
                    handlerWrapper = (HandlerWrapper) foregroundHandler.get(btsh);
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                CounterCallbackRunnable callback = new CounterCallbackRunnable(btsh, newState, (byte) 1);
                // Nothing is posted when the handler thread has ended.
                if (!handlerWrapper.getLooper().getThread().isAlive()) return;
                handlerWrapper.post(callback);
                return;
            }
            case 15: {
                BaseActivity baseActivity = (BaseActivity) this.firstArg;
                Runnable r = (Runnable) this.secondArg;
                // The runnable runs only while the activity is neither finishing nor destroyed.
                if (baseActivity.isFinishing()) return;
                if (baseActivity.isDestroyed()) return;
                r.run();
                return;
            }
            case 16: {
                BookChapterDialog dialog = (BookChapterDialog) this.firstArg;
                View myChapter = (View) this.secondArg;
                // Skipped once the dialog is detached, since binding needs a live fragment.
                if (!dialog.isAdded()) return;
                dialog.bindChapterView(myChapter);
                dialog.requireView().requestLayout();
                return;
            }
            case 17: {
                DialogDismisser upsellReason = (DialogDismisser) this.firstArg;
                Runnable r = (Runnable) this.secondArg;
                // The dialog is dismissed before the follow-up action runs.
                upsellReason.run();
                r.run();
                return;
            }
            case 18: {
                BookChapterDialog dialog = (BookChapterDialog) this.firstArg;
                DialogDismisser upsellReason = (DialogDismisser) this.secondArg;
                upsellReason.run();
                // Dismissal happens even when the activity is gone; only the toast is skipped.
                if (!BookChapterDialog.isActivityAlive(dialog.getActivity())) return;
                ToastHelper.show(2131956813, 0, dialog.getActivity());
                return;
            }
            case 19: {
                BookDescriptionNewActivity activity = (BookDescriptionNewActivity) this.firstArg;
                BookDescriptionResponse resp = (BookDescriptionResponse) this.secondArg;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;
                // Each section updates only when its data and adapter are both present; a missing
                // list leaves that section as it was.
                if (resp.getRecommendedBook() != null && activity.booksAdapter != null) {
                    activity.booksAdapter.setBooks(resp.getRecommendedBook());
                }
                if (resp.getAuthorBookList() != null && activity.authorBookAdapter != null) {
                    AuthorBookAdapter authorAdapter = activity.authorBookAdapter;
                    List<BookDescriptionModel> authorBookList = resp.getAuthorBookList();
                    ArrayList items = authorAdapter.items;
                    // The list is replaced, not appended, so repeated responses do not duplicate
                    // books.
                    items.clear();
                    if (authorBookList != null) {
                        items.addAll(authorBookList);
                    }
                    authorAdapter.notifyDataSetChanged();
                    items.size();
                }
                // A null or empty rating list falls through to clearing the reviews and showing
                // the empty view.
                if (resp.getBookratingdata() != null && !resp.getBookratingdata().isEmpty() && activity.reviewAdapter != null) {
                    BaseActivity.hideView(activity.emptyReviewsView);
                    BookReviewAdapter reviewAdapter = activity.reviewAdapter;
                    List<ReviewModel> bookratingdata = resp.getBookratingdata();
                    ArrayList items = reviewAdapter.items;
                    items.clear();
                    // Expanded state is cleared with the items so it never refers to rows that are
                    // gone.
                    reviewAdapter.expandedItems.clear();
                    if (bookratingdata != null) {
                        items.addAll(bookratingdata);
                    }
                    reviewAdapter.notifyDataSetChanged();
                    return;
                }
                // Without a review adapter the empty view is left as it is.
                if (activity.reviewAdapter == null) return;
                activity.reviewAdapter.items.clear();
                activity.reviewAdapter.expandedItems.clear();
                activity.reviewAdapter.notifyDataSetChanged();
                BaseActivity.showView(activity.emptyReviewsView);
                return;
            }
            case 20: {
                BookListFragment fragment = (BookListFragment) this.firstArg;
                MyPurchasedBookNewActivity activity = (MyPurchasedBookNewActivity) this.secondArg;
                if (!fragment.isAdded()) return;
                // Loading is shown and books refreshed only while the fragment is attached and the
                // activity is alive.
                if (activity == null) return;
                if (activity.isFinishing()) return;
                if (activity.isDestroyed()) return;
                try {
                    activity.showLoading(LocaleHelper.getString(2131955474));
                    activity.refreshLibrary();
                    return;
                }
                catch (Throwable throwable) {
                    return;
                }
            }
            case 21: {
                BooksMirrorAdapter booksMirrorAdapter = (BooksMirrorAdapter) this.firstArg;
                BookDescriptionModel book = (BookDescriptionModel) this.secondArg;
                HomeFragment fragment = booksMirrorAdapter.homeFragment;
                // Taps are ignored when no home fragment is attached to the adapter.
                if (fragment == null) return;
                fragment.openBook(book);
                return;
            }
            case 22: {
                BuyBBCoinsActivity activity = (BuyBBCoinsActivity) this.firstArg;
                List coinList = (List) this.secondArg;
                activity.onProductsLoaded(coinList);
                return;
            }
            case 23: {
                BuyPremiumActivity activity = (BuyPremiumActivity) this.firstArg;
                Runnable r = (Runnable) this.secondArg;
                if (!activity.isActive()) return;
                r.run();
                return;
            }
            case 24: {
                BuyPremiumActivity activity = (BuyPremiumActivity) this.firstArg;
                List coinList = (List) this.secondArg;
                activity.onProductsLoaded(coinList);
                return;
            }
            case 25: {
                CameraUseCaseAdapter.CaptureCallbackContainer container = (CameraUseCaseAdapter.CaptureCallbackContainer) this.firstArg;
                CameraCaptureSession session = (CameraCaptureSession) this.secondArg;
                // -1 is passed as the sequence id.
                container.a.onCaptureSequenceAborted(session, -1);
                return;
            }
            case 26: {
                CameraInfoInternal cameraInfoInternal = (CameraInfoInternal) this.firstArg;
                ObserverDispatcher observerDispatcher = (ObserverDispatcher) this.secondArg;
                try {
                    cameraInfoInternal.c().removeObserver(observerDispatcher);
                    return;
                }
                catch (RuntimeException e) {
                    Logger.c("CameraPresencePrvdr");
                }
                return;
            }
            case 27: {
                CameraRepository cameraRepository = (CameraRepository) this.firstArg;
                CameraInternal cameraInternal = (CameraInternal) this.secondArg;
                Object object = cameraRepository.mCamerasLock;
                // Removal and the emptiness check happen under the cameras lock so only one
                // release can complete deinitialization.
                synchronized (object) {
                    cameraRepository.mReleasingCameras.remove(cameraInternal);
                    // Deinitialization completes only after the last releasing camera is removed.
                    if (!cameraRepository.mReleasingCameras.isEmpty()) return;
                    // Fails with NullPointerException if the completer was already cleared.
                    cameraRepository.mDeinitCompleter.getClass();
                    cameraRepository.mDeinitCompleter.set(null);
                    // Completer and future are cleared after completion so a later deinit starts
                    // afresh.
                    cameraRepository.mDeinitCompleter = null;
                    cameraRepository.mDeinitFuture = null;
                    return;
                }
            }
            case 28: {
                Function1 function1 = (Function1) this.firstArg;
                CameraSessionLifecycleCallback cameraSessionLifecycleCallback = (CameraSessionLifecycleCallback) this.secondArg;
                function1.invoke(cameraSessionLifecycleCallback);
                return;
            }
        }
        ((Consumer) this.firstArg).accept((CameraState) this.secondArg);
    }

    /** The event dispatcher's listener, private in media3: reached by reflection. */
    private static AudioRendererEventListener eventListener(AudioRendererEventListener.EventDispatcher dispatcher) {
        try {
            Field listener = AudioRendererEventListener.EventDispatcher.class.getDeclaredField("listener");
            listener.setAccessible(true);
            return (AudioRendererEventListener) listener.get(dispatcher);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Note the argument order: the dialog goes to secondArg and the activity to firstArg.
     */
    public DispatchRunnable4(ProgressDialog pd, Activity fragment) {
        this.type = (byte) 6;
        this.secondArg = pd;
        this.firstArg = fragment;
    }

    /**
     * The int parameter is ignored; this constructor always builds a type 21 task.
     */
    public DispatchRunnable4(BooksMirrorAdapter booksMirrorAdapter, BookDescriptionModel book, int n) {
        this.type = (byte) 21;
        this.firstArg = booksMirrorAdapter;
        this.secondArg = book;
    }

    /**
     * The caller must pass arguments in the order and types the chosen case casts to.
     */
    public DispatchRunnable4(Object object, Object object2, byte by) {
        this.type = by;
        this.firstArg = object;
        this.secondArg = object2;
    }
}
