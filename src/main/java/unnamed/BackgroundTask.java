package unnamed;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioTrack;
import android.os.Handler;
import android.text.Layout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.camera2.adapter.CaptureResultAdapter;
import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.CameraCaptureFailure;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.fragment.app.FragmentActivity;
import androidx.media3.common.Format;
import androidx.media3.common.util.ListenerSet;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.audio.AudioRendererEventListener;
import androidx.media3.exoplayer.audio.AudioTrackAudioOutput;
import androidx.media3.exoplayer.drm.DrmSessionEventListener;
import androidx.media3.exoplayer.drm.KeyRequestInfo;
import androidx.media3.exoplayer.source.MediaSource;
import androidx.viewpager.widget.ViewPager;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.CancelWorkRunnable;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.PreviewGrabber;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ai.core.AiAnswerView;
import com.selnotra.notestore.aiEbooks.Ebookcreated;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.dashboard.BookLanguages;
import com.selnotra.notestore.dashboard.BookLanguages$save$1$1$1;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.models.request.UserLanguageRequest;
import com.selnotra.notestore.reader.AskAiUnlock;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.google.android.libraries.ads.mobile.sdk.rewarded.RewardedAd;
import com.google.android.libraries.ads.mobile.sdk.rewardedinterstitial.RewardedInterstitialAd;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.crashlytics.internal.common.CrashlyticsCore;
import com.vladsch.flexmark.ast.Heading;
import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.CoreNodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.URLEncoder;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.function.Consumer;


/**
 * One Runnable that carries up to three captured values and dispatches on kind; each case casts
 * target, callback and data to the types that kind expects, so a mismatched constructor call fails
 * with a ClassCastException only when run.
 */
public final class BackgroundTask implements Runnable {

    public final byte kind;
    public final Object callback;
    public final Object data;
    public final Object target;

    public BackgroundTask(Object obj, Object obj2, Object obj3, byte b) {
        this.kind = b;
        this.target = obj;
        this.callback = obj2;
        this.data = obj3;
    }

    /**
     * Here the String goes into data and obj2 into callback, which is the reverse of the first
     * constructor's argument order.
     */
    public BackgroundTask(Object obj, String str, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.data = str;
        this.callback = obj2;
    }

    public BackgroundTask(String str, WebView webView, AiAnswerView.Listener listener) {
        this.kind = (byte) 4;
        this.data = str;
        this.target = webView;
        this.callback = listener;
    }

    /**
     * The CameraCallbackMap argument is not stored, so cases 13 and 14 rebuild their first
     * argument from the request metadata alone.
     */
    public BackgroundTask(CameraCaptureCallback cameraCaptureCallback, CameraCallbackMap cameraCallbackMap, RequestMetadata requestMetadata, Object obj, byte b) {
        this.kind = b;
        this.target = cameraCaptureCallback;
        this.callback = requestMetadata;
        this.data = obj;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Activity activity = (Activity) this.target;
                AdPreloadHub.RewardDone rewardDone = (AdPreloadHub.RewardDone) this.callback;
                String str = (String) this.data;
                // If the activity is gone before the ad step runs, the caller still gets exactly
                // one completion with no reward, so it never waits forever.
                if (!AdPreloadHub.isActivityAlive(activity)) {
                    rewardDone.onReward(false, false);
                    return;
                } else {
                    AdPreloadHub.loadAndShowRewarded(activity, str, rewardDone, true);
                    return;
                }
            case 1:
                Activity activity2 = (Activity) this.target;
                Runnable runnable = (Runnable) this.callback;
                Runnable runnable2 = (Runnable) this.data;
                // When the activity is gone, only the callback runnable runs and the data runnable
                // is skipped.
                if (!AdPreloadHub.isActivityAlive(activity2)) {
                    runnable.run();
                    return;
                } else {
                    AdPreloadHub.loadAndShowInterstitial(activity2, runnable2, runnable, true);
                    return;
                }
            case 2:
                Activity activity3 = (Activity) this.target;
                AdPreloadHub.RewardDone rewardDone2 = (AdPreloadHub.RewardDone) this.callback;
                RewardedAd rewardedAd = (RewardedAd) this.data;
                if (!AdPreloadHub.isActivityAlive(activity3)) {
                    rewardDone2.onReward(false, false);
                    return;
                } else {
                    AdPreloadHub.showRewarded(activity3, rewardedAd, rewardDone2);
                    return;
                }
            case 3:
                Activity activity4 = (Activity) this.target;
                AdPreloadHub.RewardDone rewardDone3 = (AdPreloadHub.RewardDone) this.callback;
                RewardedInterstitialAd rewardedInterstitialAd = (RewardedInterstitialAd) this.data;
                if (!AdPreloadHub.isActivityAlive(activity4)) {
                    rewardDone3.onReward(false, false);
                    return;
                } else {
                    AdPreloadHub.showRewardedInterstitial(activity4, rewardedInterstitialAd, rewardDone3);
                    return;
                }
            case 4:
                String str2 = (String) this.data;
                WebView webView = (WebView) this.target;
                AiAnswerView.Listener listener = (AiAnswerView.Listener) this.callback;
                try {
                    // The text is URL-encoded as UTF-8 and sent as a form body, so any characters
                    // survive the POST; a failure while encoding or posting goes to the listener
                    // instead of propagating.
                    webView.postUrl("https://render-api.example/public/uploads/render.php", ("text=" + URLEncoder.encode(str2, "UTF-8")).getBytes());
                    return;
                } catch (Exception e) {
                    listener.onFailed();
                    return;
                }
            case 5:
                ProgressDialog progressDialog = (ProgressDialog) this.target;
                AppCompatActivity appCompatActivity = (AppCompatActivity) this.callback;
                Runnable runnable3 = (Runnable) this.data;
                // The dialog is dismissed before the liveness check, so it closes even when the
                // follow-up is skipped.
                AskAiUnlock.dismissSafely(progressDialog);
                if (AskAiUnlock.isActivityAlive(appCompatActivity)) {
                    runnable3.run();
                    return;
                }
                return;
            case 6:
                AudioRendererEventListener.EventDispatcher eventDispatcher = (AudioRendererEventListener.EventDispatcher) this.target;
                Format format = (Format) this.callback;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.data;
                AudioRendererEventListener audioRendererEventListener = (AudioRendererEventListener) PrivateLambdas.field(AudioRendererEventListener.EventDispatcher.class, "listener", eventDispatcher);
                String str3 = Util.DEVICE;
                audioRendererEventListener.onAudioInputFormatChanged(format, decoderReuseEvaluation);
                return;
            case 7:
                AudioTrack audioTrack = (AudioTrack) this.target;
                Handler handler = (Handler) this.callback;
                ListenerSet listenerSet = (ListenerSet) this.data;
                try {
                    // Flush and release run first; the finally block then always notifies
                    // listeners and drops the shared count, even if release throws.
                    audioTrack.flush();
                    audioTrack.release();
                    return;
                } finally {
                    // Posting to a handler whose looper thread has died would do nothing, so that
                    // post is skipped.
                    if (handler.getLooper().getThread().isAlive()) {
                        handler.post(new TaggedRunnable2(listenerSet, (byte) 9));
                    }
                    synchronized (AudioTrackAudioOutput.r) {
                        try {
                            // This counts the outputs still releasing; the last one to finish
                            // shuts down the shared executor and clears it, so the next user must
                            // create a new one.
                            int i = AudioTrackAudioOutput.t - 1;
                            AudioTrackAudioOutput.t = i;
                            if (i == 0) {
                                ExecutorService executorService = AudioTrackAudioOutput.s;
                                executorService.getClass();
                                executorService.shutdown();
                                AudioTrackAudioOutput.s = null;
                            }
                        } finally {
                        }
                    }
                }
            case 8:
                BookChapterDialog bookChapterDialog = (BookChapterDialog) this.target;
                String str4 = (String) this.data;
                WebView webView2 = (WebView) this.callback;
                // Posting is skipped once the dialog is detached, and errors are swallowed because
                // there is no listener to tell.
                if (bookChapterDialog.isAdded()) {
                    try {
                        webView2.postUrl("https://render-api.example/public/uploads/render.php", ("text=" + URLEncoder.encode(str4, "UTF-8")).getBytes());
                        return;
                    } catch (Exception unused) {
                        return;
                    }
                }
                return;
            case 9:
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.target;
                IOException iOException = (IOException) this.callback;
                FragmentActivity fragmentActivity = (FragmentActivity) this.data;
                if (bottomSheetDialog.isShowing()) {
                    bottomSheetDialog.dismiss();
                }
                // Timeouts and unknown hosts get their own messages that mention a coin refund;
                // any other IOException shows only a generic network error.
                Toast.makeText(fragmentActivity, iOException instanceof SocketTimeoutException ? "Request Timed Out. Server busy, coin refunded." : iOException instanceof UnknownHostException ? "No Internet Connection. Coin refunded." : "Network Error", 0).show();
                return;
            case 10:
                UserLanguageRequest userLanguageRequest = (UserLanguageRequest) this.target;
                LanguageSaveCallback saveCallback = (LanguageSaveCallback) this.callback;
                ArrayList arrayList = (ArrayList) this.data;
                try {
                    BookBoard.instance.getApiService().setUserLanguage(userLanguageRequest, new BookLanguages$save$1$1$1(saveCallback, arrayList));
                    return;
                } catch (Exception e2) {
                    String message = e2.getMessage();
                    // The callback always gets a non-null string, which is empty when the
                    // exception has no message.
                    saveCallback.invoke(message == null ? "" : message);
                    return;
                }
            case 11:
                TextView textView = (TextView) this.target;
                BookPreviewActivity bookPreviewActivity = (BookPreviewActivity) this.callback;
                View view = (TextView) this.data;
                List list2 = BookPreviewActivity.audioExtensions;
                Layout layout = textView.getLayout();
                if (layout != null) {
                    boolean z = true;
                    // The text counts as overflowing when it has more than 6 lines or its last
                    // line is ellipsized; a zero-line layout counts as not overflowing.
                    if (layout.getLineCount() <= 6 && (layout.getLineCount() <= 0 || layout.getEllipsisCount(layout.getLineCount() - 1) <= 0)) {
                        z = false;
                    }
                    // The toggle view is hidden only when the description is collapsed and nothing
                    // is cut off; otherwise its visibility is left as it was.
                    if (!bookPreviewActivity.descExpanded && !z) {
                        view.setVisibility(8);
                        return;
                    }
                    return;
                }
                return;
            case 12:
                View view2 = (View) this.target;
                ImageView imageView = (ImageView) this.callback;
                View view3 = (View) this.data;
                int height = view2.getHeight();
                // Only a measured height greater than 0 that differs from the image's current
                // height is copied, which avoids a zero height and repeated layout passes.
                if (height > 0 && imageView.getLayoutParams().height != height) {
                    imageView.getLayoutParams().height = height;
                    view3.getLayoutParams().height = height;
                    imageView.requestLayout();
                    view3.requestLayout();
                    return;
                }
                return;
            case 13:
                ((CameraCaptureCallback) this.target).onCaptureCompleted(CameraCallbackMap.m((RequestMetadata) this.callback), (CaptureResultAdapter) this.data);
                return;
            case 14:
                ((CameraCaptureCallback) this.target).onCaptureFailed(CameraCallbackMap.m((RequestMetadata) this.callback), (CameraCaptureFailure) this.data);
                return;
            case 15:
                WorkDatabase workDatabase = (WorkDatabase) this.target;
                String str5 = (String) this.data;
                WorkManagerImpl workManagerImpl = (WorkManagerImpl) this.callback;
                // Each work id returned for the name is cancelled one by one; an empty result does
                // nothing.
                Iterator it = workDatabase.workSpecDao().getUnfinishedWorkWithName(str5).iterator();
                while (it.hasNext()) {
                    PrivateLambdas.invoke(CancelWorkRunnable.class, "cancel", null, workManagerImpl, (String) it.next());
                }
                return;
            case 16:
                PrivateLambdas.invoke(CoreNodeRenderer.class, "lambda$render$0", null, (HtmlWriter) this.target, (Heading) this.callback, (NodeRendererContext) this.data);
                return;
            case 17:
                CrashlyticsCore.i((CrashlyticsCore) this.target, (Throwable) this.callback, (Map) this.data);
                return;
            case 18:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                DownloadTask downloadTask = (DownloadTask) this.callback;
                BookReaderModel bookReaderModel = (BookReaderModel) this.data;
                boolean pending = DashboardActivity.refreshPending;
                // Nothing starts once the activity is finishing or destroyed; a download task
                // takes priority over a book model, and with neither the list reloads and a retry
                // message is shown.
                if (dashboardActivity.isFinishing() || dashboardActivity.isDestroyed()) {
                    return;
                }
                try {
                    if (downloadTask != null) {
                        FileDownloader.openDownloadedTask(dashboardActivity, downloadTask);
                    } else if (bookReaderModel != null) {
                        FileDownloader.openBook(dashboardActivity, bookReaderModel);
                    } else {
                        dashboardActivity.loadContinueReading();
                        Toast.makeText(dashboardActivity, LocaleHelper.getString(R.string.retry_download), 0).show();
                    }
                    return;
                } catch (Throwable unused2) {
                    return;
                }
            case 19:
                DashboardActivity dashboardActivity2 = (DashboardActivity) this.target;
                Handler handler2 = (Handler) this.callback;
                ViewPager viewPager = (ViewPager) this.data;
                boolean pending2 = DashboardActivity.refreshPending;
                // The follow-up on the pager runs 2000 ms later.
                handler2.postDelayed(new DeferredActionRunnable2(dashboardActivity2, viewPager, (byte) 5), 2000L);
                return;
            case 20:
                DefaultSurfaceProcessor defaultSurfaceProcessor = (DefaultSurfaceProcessor) this.target;
                Runnable runnable4 = (Runnable) this.callback;
                Runnable runnable5 = (Runnable) this.data;
                ThreadLocal threadLocal = DefaultSurfaceProcessor.k;
                if (defaultSurfaceProcessor.i) {
                    runnable4.run();
                    return;
                } else {
                    runnable5.run();
                    return;
                }
            case 21:
                DownloadAndSelfFragment downloadAndSelfFragment = (DownloadAndSelfFragment) this.target;
                BookReaderModel bookReaderModel2 = (BookReaderModel) this.callback;
                String str6 = (String) this.data;
                // The pending flag is cleared before the checks, so a load that is skipped still
                // counts as finished.
                downloadAndSelfFragment.hasPendingLoad = false;
                if (bookReaderModel2 == null || !downloadAndSelfFragment.isAdded() || downloadAndSelfFragment.getView() == null) {
                    return;
                }
                downloadAndSelfFragment.openBook(bookReaderModel2);
                String bookId = ShelfBookIds.getBookId(bookReaderModel2);
                // The passed id is used when the model gives no book id, so LAST_READ_BOOK_ID is
                // still written.
                if (TextUtils.isEmpty(bookId)) {
                    bookId = str6;
                }
                SharedPrefUtils.putString(downloadAndSelfFragment.requireContext(), "user_detail", "LAST_READ_BOOK_ID", bookId);
                MyPurchasedBookNewActivity.refreshContinueReading();
                return;
            case 22:
                DownloadAndSelfFragment downloadAndSelfFragment2 = (DownloadAndSelfFragment) this.target;
                Intent intent = (Intent) this.callback;
                String str7 = (String) this.data;
                if (downloadAndSelfFragment2.isAdded()) {
                    // The same image is used for both the front and back cover extras.
                    intent.putExtra("cover", str7);
                    intent.putExtra("backCover", str7);
                    downloadAndSelfFragment2.startActivity(intent);
                    return;
                }
                return;
            case 23:
                DrmSessionEventListener.EventDispatcher eventDispatcher2 = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener drmSessionEventListener = (DrmSessionEventListener) this.callback;
                Exception exc = (Exception) this.data;
                drmSessionEventListener.onDrmSessionManagerError(eventDispatcher2.windowIndex, eventDispatcher2.mediaPeriodId, exc);
                return;
            case 24:
                DrmSessionEventListener.EventDispatcher eventDispatcher3 = (DrmSessionEventListener.EventDispatcher) this.target;
                DrmSessionEventListener drmSessionEventListener2 = (DrmSessionEventListener) this.callback;
                KeyRequestInfo keyRequestInfo = (KeyRequestInfo) this.data;
                int i2 = eventDispatcher3.windowIndex;
                MediaSource.MediaPeriodId mediaPeriodId = eventDispatcher3.mediaPeriodId;
                drmSessionEventListener2.getClass();
                // media3 1.8 reports loaded keys without the request info.
                drmSessionEventListener2.onDrmKeysLoaded(i2, mediaPeriodId);
                return;
            case 25:
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor) this.target;
                Runnable runnable6 = (Runnable) this.callback;
                Runnable runnable7 = (Runnable) this.data;
                ThreadLocal threadLocal2 = DualSurfaceProcessor.j;
                if (dualSurfaceProcessor.e) {
                    runnable6.run();
                    return;
                } else {
                    runnable7.run();
                    return;
                }
            case 26:
                Ebookcreated ebookcreated = (Ebookcreated) this.target;
                BookReaderModel bookReaderModel3 = (BookReaderModel) this.callback;
                Consumer consumer = (Consumer) this.data;
                int i3 = Ebookcreated.$r8$clinit;
                // Loading is cleared before the lifecycle check, so it resets even if the screen
                // is closing.
                ebookcreated.isLoading = false;
                if (ebookcreated.isFinishing() || ebookcreated.isDestroyed()) {
                    return;
                }
                if (bookReaderModel3 == null) {
                    ebookcreated.showError(LocaleHelper.getString(R.string.ebook_toast_load_failed));
                    return;
                } else {
                    consumer.accept(bookReaderModel3);
                    return;
                }
            case 27:
                Ebookcreated ebookcreated2 = (Ebookcreated) this.target;
                String str8 = (String) this.data;
                ImageView imageView2 = (ImageView) this.callback;
                int i4 = Ebookcreated.$r8$clinit;
                Bitmap bitmap = null;
                // The first decode reads only the bounds; a file that cannot be read or decoded
                // leaves the bitmap null, and the result is still posted so the UI step always
                // runs.
                try {
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    options.inJustDecodeBounds = true;
                    BitmapFactory.decodeFile(str8, options);
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    options2.inSampleSize = 1;
                    // Double the sample size while the decoded image stays at least 600x900.
                    while (true) {
                        int i5 = options.outWidth;
                        int i6 = options2.inSampleSize << 1;
                        // Example: a 2400x3600 image keeps 2 (giving 1200x1800) and also keeps 4
                        // (giving 600x900), but stops at 8 (300x450), so it decodes at 600x900.
                        if (i5 / i6 < 600 || options.outHeight / i6 < 900) {
                            break;
                        }
                        options2.inSampleSize = i6;
                    }
                    // RGB_565 uses half the memory of ARGB_8888 but has no alpha channel.
                    options2.inPreferredConfig = Bitmap.Config.RGB_565;
                    bitmap = BitmapFactory.decodeFile(str8, options2);
                } catch (Throwable unused3) {
                }
                ebookcreated2.uiHandler.post(new BackgroundTask(ebookcreated2, (Object) bitmap, (Object) imageView2, (byte) 28));
                return;
            case 28:
                Ebookcreated ebookcreated3 = (Ebookcreated) this.target;
                Bitmap bitmap2 = (Bitmap) this.callback;
                ImageView imageView3 = (ImageView) this.data;
                int i7 = Ebookcreated.$r8$clinit;
                if (ebookcreated3.isFinishing() || ebookcreated3.isDestroyed()) {
                    // A bitmap that arrives after the screen closed is recycled so its pixels are
                    // freed right away.
                    if (bitmap2 != null) {
                        bitmap2.recycle();
                        return;
                    }
                    return;
                } else if (bitmap2 != null) {
                    ebookcreated3.backCoverBitmap = bitmap2;
                    imageView3.setImageBitmap(bitmap2);
                    ebookcreated3.findViewById(R.id.backCoverContainer).setVisibility(0);
                    View findViewById = ebookcreated3.findViewById(R.id.continueRow);
                    ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) findViewById.getLayoutParams();
                    // Pulls the continue row up by 32 dp once the back cover shows, for example 84
                    // px at density 2.625.
                    marginLayoutParams.topMargin = -Math.round(ebookcreated3.getResources().getDisplayMetrics().density * 32.0f);
                    findViewById.setLayoutParams(marginLayoutParams);
                    return;
                } else {
                    return;
                }
            default:
                Ebookcreated ebookcreated4 = (Ebookcreated) this.target;
                String str9 = (String) this.data;
                Consumer consumer2 = (Consumer) this.callback;
                int i8 = Ebookcreated.$r8$clinit;
                Object preview;
                try {
                    preview = new PreviewGrabber(ebookcreated4.getApplicationContext()).load(str9, false);
                } catch (Throwable th) {
                    th.printStackTrace();
                    preview = null;
                }
                // A failed load posts null, which case 26 reports as a load error.
                ebookcreated4.uiHandler.post(new BackgroundTask(ebookcreated4, preview, (Object) consumer2, (byte) 26));
                return;
        }
    }
}
