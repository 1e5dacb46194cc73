package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.camera.camera2.adapter.CameraUseCaseAdapter;
import androidx.camera.core.DynamicRange;
import androidx.camera.core.ImageCapture;
import androidx.camera.core.processing.DefaultSurfaceProcessor;
import androidx.camera.core.processing.concurrent.DualOpenGlRenderer;
import androidx.camera.core.processing.concurrent.DualSurfaceProcessor;
import androidx.camera.core.processing.util.GLUtils;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.core.content.FileProvider;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.tracing.Trace;
import androidx.work.Configuration;
import androidx.work.Tracer;
import androidx.work.Operation;
import androidx.work.impl.Scheduler;
import androidx.work.impl.Schedulers;
import androidx.work.impl.WorkDatabase;
import androidx.work.impl.model.WorkGenerationalId;

import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsResult;
import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.StreakActivity;
import com.selnotra.notestore.bbcoins.BuyBBCoinsActivity;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.library.ShelfReaderOpen;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.reader.ActionCallback;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.reader.ReaderEpubRecap;
import com.selnotra.notestore.reader.ReaderPanelStyle;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.AutoLibraryBackupManager;
import com.selnotra.notestore.utils.FolderScanHelper;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.TransportBackend;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.libraries.ads.mobile.sdk.interstitial.InterstitialAd;
import com.google.firebase.crashlytics.internal.metadata.UserMetadata;
import com.vladsch.flexmark.ast.DelimitedLinkNode;
import com.vladsch.flexmark.ast.Paragraph;
import com.vladsch.flexmark.formatter.MarkdownWriter;
import com.vladsch.flexmark.formatter.NodeFormatterContext;
import com.vladsch.flexmark.formatter.NodeRepositoryFormatter;
import com.vladsch.flexmark.formatter.internal.CoreNodeFormatter;
import com.vladsch.flexmark.html.HtmlWriter;
import com.vladsch.flexmark.html.renderer.CoreNodeRenderer;
import com.vladsch.flexmark.html.renderer.NodeRendererContext;
import com.vladsch.flexmark.util.ast.Node;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.logging.Logger;

import kotlin.Result;
import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs one of several deferred tasks, chosen by {@link #tag}.
 */
public final class MultiTaskRunnable
implements Runnable {
    /**
     * Picks the branch of run() to execute. Each tag fixes which types the four Object fields must
     * hold, so a constructor and its tag must agree or run() fails with a ClassCastException.
     */
    public final byte tag;
    public final Object target;
    public final Object argument;
    public final Object extra;
    public final Object payload;

    /**
     * Tag 10 keeps an empty map in extra only to fill the slot. Case 10 never reads it back.
     */
    public MultiTaskRunnable(DualSurfaceProcessor target, DynamicRange dynamicRange, CallbackToFutureAdapter.Completer completer) {
        this.tag = 10;
        Map map = Collections.EMPTY_MAP;
        this.target = target;
        this.argument = dynamicRange;
        this.extra = map;
        this.payload = completer;
    }

    @Override
    public final void run() {
        // Any tag without a case of its own falls to the default branch and is treated as the
        // UserMetadata call. An unexpected tag therefore fails on the casts there and does not
        // skip silently.
        switch (this.tag) {
            default: {
                UserMetadata.c((UserMetadata)this.target, (String)this.argument, (Map)this.extra, (List)this.payload);
                return;
            }
            case 19: {
                // Reading this static has no effect on the drawing below.
                int defaultOffset = StreakActivity.DEFAULT_OFFSET;
                StreakActivity streakActivity = (StreakActivity)this.target;
                Bitmap bitmap = (Bitmap)this.argument;
                String quote = (String)this.extra;
                String author = (String)this.payload;
                Uri shareUri = null;
                Bitmap shareBmp = null;
                try {
                    // The share card is 1080x1350 with a 650-pixel cover band at the top. Text
                    // positions below are absolute pixels laid out for this size and do not scale.
                    int W = 1080;
                    int H = 1350;
                    int TOP_IMG_H = 650;
                    shareBmp = Bitmap.createBitmap(W, H, Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(shareBmp);
                    float padding = 70.0f;
                    // Flag 3 turns on anti-aliasing and bitmap filtering, so the scaled cover and
                    // the text come out smooth.
                    Paint paint = new Paint(3);
                    paint.setColor(-15263977);
                    canvas.drawRect(0.0f, 0.0f, W, H, paint);
                    if (bitmap != null) {
                        // center-crop the cover into the top image area
                        float scale = Math.max((float)W / (float)bitmap.getWidth(), (float)TOP_IMG_H / (float)bitmap.getHeight());
                        // With scale taken as the larger ratio, one source dimension maps exactly
                        // and the other is cropped evenly from both sides. For example, a 600x900
                        // cover gives scale max(1.8, 0.722) = 1.8, so srcW 600 and srcH 361, and
                        // top = (900-361)/2 = 269.
                        int srcW = Math.round((float)W / scale);
                        int srcH = Math.round((float)TOP_IMG_H / scale);
                        // The clamps keep the source rect inside the bitmap when rounding makes
                        // srcW or srcH exceed the bitmap size by a pixel.
                        int left = Math.max(0, (bitmap.getWidth() - srcW) / 2);
                        int top = Math.max(0, (bitmap.getHeight() - srcH) / 2);
                        canvas.drawBitmap(bitmap, new Rect(left, top, Math.min(bitmap.getWidth(), left + srcW), Math.min(bitmap.getHeight(), top + srcH)), new RectF(0.0f, 0.0f, W, TOP_IMG_H), paint);
                    } else {
                        paint.setColor(-14408668);
                        canvas.drawRect(0.0f, 0.0f, W, TOP_IMG_H, paint);
                    }
                    // A vertical gradient over the cover band darkens it toward the bottom so the
                    // text on it stays readable. The shader must be cleared afterwards, or every
                    // later draw would use it.
                    paint.setShader(new LinearGradient(0.0f, 0.0f, 0.0f, TOP_IMG_H, 335544320, -771751936, Shader.TileMode.CLAMP));
                    canvas.drawRect(0.0f, 0.0f, W, TOP_IMG_H, paint);
                    paint.setShader(null);
                    paint.setColor(-1);
                    paint.setTextSize(32.0f);
                    paint.setFakeBoldText(true);
                    canvas.drawText("DAILY MOTIVATION", padding, 80.0f, paint);
                    paint.setColor(-1859482);
                    canvas.drawRoundRect(padding, 715.0f, 155.0f, 725.0f, 5.0f, 5.0f, paint);
                    // From here on, text is inset 75 pixels instead of 70.
                    padding = 75.0f;
                    paint.setTextSize(100.0f);
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText("\u201c", 540.0f, 830.0f, paint);
                    paint.setTextAlign(Paint.Align.LEFT);
                    paint.setColor(-1);
                    paint.setTextSize(50.0f);
                    // Returns the baseline of the last quote line. The author line sits 60 pixels
                    // below it but never lower than 1190, which keeps it above the footer at 1285.
                    float quoteBaseline = StreakActivity.drawWrappedText(canvas, paint, quote);
                    if (author != null && !author.trim().isEmpty()) {
                        paint.setColor(-5592406);
                        paint.setTextSize(30.0f);
                        paint.setFakeBoldText(false);
                        String authorT = StreakActivity.ellipsize("\u2014 " + author.trim(), paint, 930.0f);
                        canvas.drawText(authorT, padding, Math.min(quoteBaseline + 60.0f, 1190.0f), paint);
                    }
                    paint.setColor(-1859482);
                    paint.setTextSize(26.0f);
                    paint.setFakeBoldText(true);
                    canvas.drawText("ReadDeck by Inkwell", padding, 1285.0f, paint);
                    // The file name is fixed, so each share overwrites the previous image in the
                    // cache directory.
                    File file = new File(streakActivity.getCacheDir(), "daily_motivation_share.png");
                    try (FileOutputStream fos = new FileOutputStream(file)) {
                        shareBmp.compress(Bitmap.CompressFormat.PNG, 100, fos);
                    }
                    shareUri = FileProvider.getUriForFile((Context)streakActivity, (String)(streakActivity.getPackageName() + ".provider"), (File)file);
                    // Both bitmaps are recycled here, including the caller's cover. The caller
                    // must not use that cover after posting this task.
                    if (!shareBmp.isRecycled()) {
                        shareBmp.recycle();
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                }
                catch (Throwable throwable2) {
                    if (shareBmp != null && !shareBmp.isRecycled()) {
                        shareBmp.recycle();
                    }
                    if (bitmap != null && !bitmap.isRecycled()) {
                        bitmap.recycle();
                    }
                    shareUri = null;
                }
                // The result is delivered on the main thread even when it is null, so the receiver
                // must handle a null Uri.
                streakActivity.mainHandler.post(new ShareUriRunnable(streakActivity, shareUri, (byte)12));
                return;
            }
            case 18: {
                BaseActivity activity = (BaseActivity)this.target;
                BookReaderModel model = (BookReaderModel)this.argument;
                Context context = (Context)this.extra;
                String bookId = (String)this.payload;
                try {
                    // The book is opened only while the activity is still alive. If the model is
                    // missing, the shelf status for the book is reset to NONE. If the activity is
                    // gone but the model exists, nothing happens.
                    if (activity != null && !activity.isFinishing() && !activity.isDestroyed() && model != null) {
                        FileDownloader.openBook(activity, model);
                    } else if (model == null) {
                        ShelfStatusStore.setStatus(context, bookId, ShelfStatusStore.Status.NONE, null, null, null);
                    }
                }
                catch (Throwable ignored) {
                }
                return;
            }
            case 17: {
                DownloadTask task = (DownloadTask)this.target;
                BaseActivity activity = (BaseActivity)this.argument;
                Context context = (Context)this.extra;
                String bookId = (String)this.payload;
                try {
                    if (task != null && activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
                        FileDownloader.openDownloadedTask(activity, task);
                    } else {
                        // This falls back to the application context when the activity is
                        // unusable, so the shelf can still open by book id.
                        ShelfReaderOpen.openBookFromLink(activity == null || activity.isFinishing() || activity.isDestroyed() ? context : activity, bookId);
                    }
                }
                catch (Throwable ignored) {}
                return;
            }
            case 16: {
                WorkDatabase workDatabase = (WorkDatabase)this.target;
                WorkGenerationalId workGenerationalId = (WorkGenerationalId)this.argument;
                List list = (List)this.extra;
                Configuration configuration = (Configuration)this.payload;
                String n10 = Schedulers.GCM_SCHEDULER;
                // Schedulers are cancelled and rescheduled. The served WorkManager (2.10) has no DAO
                // check on the work id before this; its own rescheduling lambda always runs.
                {
                    for (Scheduler scheduler : (List<Scheduler>)list) {
                        scheduler.cancel(workGenerationalId.getWorkSpecId());
                    }
                    Schedulers.schedule(configuration, workDatabase, list);
                }
                return;
            }
            case 15: {
                ReaderActivity activity = (ReaderActivity)this.target;
                ActionCallback callback = (ActionCallback)this.argument;
                ReaderEpubRecap.Window window = (ReaderEpubRecap.Window)this.extra;
                ReaderPanelStyle.Palette palette = (ReaderPanelStyle.Palette)this.payload;
                // This stops when the activity is going away, because showing the recap would
                // attach UI to a dead window.
                if (activity.isFinishing() || activity.isDestroyed()) return;
                callback.invoke();
                ReaderEpubRecap.INSTANCE.openSheet(activity, window, null, palette, callback);
                return;
            }
            case 14: {
                String string2 = (String)this.target;
                Function0 function0 = (Function0)this.argument;
                MutableLiveData output = (MutableLiveData)this.extra;
                CallbackToFutureAdapter.Completer<Operation.State.SUCCESS> operationCompleter = (CallbackToFutureAdapter.Completer<Operation.State.SUCCESS>)this.payload;
                // The tracing state is read once, so that beginSection and endSection stay paired
                // even if tracing toggles mid-run.
                boolean isTracing = Trace.isEnabled();
                try {
                    if (isTracing) {
                        Trace.beginSection(string2);
                    }
                    // Success or failure is published both to the LiveData and to the future. A
                    // failure is captured as Operation.State.FAILURE and is not rethrown.
                    try {
                        function0.invoke();
                        Operation.State.SUCCESS success = Operation.SUCCESS;
                        output.postValue(success);
                        operationCompleter.set(success);
                    }
                    catch (Throwable throwable3) {
                        output.postValue((Operation.State)new Operation.State.FAILURE(throwable3));
                        operationCompleter.setException(throwable3);
                    }
                }
                finally {
                    if (isTracing) {
                        Trace.endSection();
                    }
                }
                return;
            }
            case 13: {
                PrivateLambdas.invoke(NodeRepositoryFormatter.class, "lambda$renderReferenceBlockUnique$1", (NodeRepositoryFormatter)this.target, (Node)this.argument, (NodeFormatterContext)this.extra, (MarkdownWriter)this.payload);
                return;
            }
            case 12: {
                ImageCapture imageCapture = (ImageCapture)this.target;
                ImageCapture.OutputFileOptions outputFileOptions = (ImageCapture.OutputFileOptions)this.argument;
                Executor executor = (Executor)this.extra;
                ImageCapture.OnImageSavedCallback onImageSavedCallback = (ImageCapture.OnImageSavedCallback)this.payload;
                ImageCapture.Defaults defaults = ImageCapture.H;
                imageCapture.takePicture(outputFileOptions, executor, onImageSavedCallback);
                return;
            }
            case 11: {
                FileDownloader fileDownloader = (FileDownloader)this.target;
                DownloadTask task = (DownloadTask)this.argument;
                String bookId = (String)this.extra;
                String pk = (String)this.payload;
                ExecutorService executor = FileDownloader.downloadExecutor;
                BookBoard app = fileDownloader.bookBoard;
                // Locking on the class serialises backup rewrites with anything else that locks
                // AutoLibraryBackupManager.class, so concurrent read-modify-write passes cannot
                // lose entries.
                synchronized (AutoLibraryBackupManager.class) {
                    if (app != null && task != null) {
                        Uri treeUri = FolderScanHelper.getTreeUri(app);
                        if (treeUri != null) {
                            try {
                                // rewrite the backup with this task moved to the end
                                ArrayList list = AutoLibraryBackupManager.loadDownloadTasks(app, treeUri);
                                JSONArray newArray = new JSONArray();
                                for (DownloadTask i : (ArrayList<DownloadTask>)list) {
                                    // Entries with the same id are dropped here, so the task
                                    // appears exactly once, as the last entry. This assumes every
                                    // stored entry has a non-null id.
                                    if (i.bookId.equals(task.bookId)) continue;
                                    JSONObject obj3 = new JSONObject();
                                    obj3.put("id", i.bookId);
                                    obj3.put("name", i.title);
                                    obj3.put("url", i.url);
                                    obj3.put("cover", i.cover);
                                    obj3.put("type", i.fileType);
                                    newArray.put(obj3);
                                }
                                JSONObject obj3 = new JSONObject();
                                obj3.put("id", task.bookId);
                                obj3.put("name", task.title);
                                obj3.put("url", task.url);
                                obj3.put("cover", task.cover);
                                obj3.put("type", task.fileType);
                                newArray.put(obj3);
                                AutoLibraryBackupManager.writeBackupBytes(app, treeUri, AutoLibraryBackupManager.encrypt(app, newArray.toString().getBytes(StandardCharsets.UTF_8)));
                                newArray.length();
                            }
                            catch (Exception ignored) {
                            }
                        }
                    }
                }
                Context context = fileDownloader.bookBoard;
                // Both ids must be non-null. Each must also pass the StringsKt.isBlank check before the
                // pending value is looked at.
                if (bookId != null && !StringsKt.isBlank(bookId) && pk != null && !StringsKt.isBlank(pk)) {
                    Object pending;
                    try {
                        // "pending_online" holds a JSON object keyed by book id. If it is
                        // unparsable, the code takes the failure branch and skips the copy.
                        String stored = context.getSharedPreferences("reading_vault", 0).getString("pending_online", "{}");
                        pending = new JSONObject(stored != null ? stored : "{}").optString(bookId);
                    }
                    catch (Throwable t) {
                        pending = new Result.Failure(t);
                    }
                    // optString returns an empty string for a missing key, so only a present,
                    // non-empty value is copied.
                    String value = (String)(pending instanceof Result.Failure ? null : pending);
                    if (value != null && !StringsKt.isBlank(value)) {
                        String scopedKey = "book_pk_".concat(pk);
                        String existing = SharedPrefUtils.getString(context, "user_detail", scopedKey, null);
                        // The copy only fills a missing or empty key. A key already stored for
                        // this pk is never overwritten.
                        if (existing == null || StringsKt.isBlank(existing)) {
                            SharedPrefUtils.putString(context, "user_detail", scopedKey, value);
                        }
                    }
                }
                return;
            }
            case 10: {
                DualSurfaceProcessor dualSurfaceProcessor = (DualSurfaceProcessor)this.target;
                DynamicRange dynamicRange = (DynamicRange)this.argument;
                Map map = Collections.EMPTY_MAP;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer)this.payload;
                ThreadLocal threadLocal = DualSurfaceProcessor.j;
                try {
                    DualOpenGlRenderer dualOpenGlRenderer = dualSurfaceProcessor.a;
                    // true is passed here, while the single-surface case 7 passes false. Two
                    // textures are then created for the dual renderer.
                    boolean bl = true;
                    dualOpenGlRenderer.e(dynamicRange, bl);
                    dualOpenGlRenderer.n = GLUtils.g();
                    dualOpenGlRenderer.o = GLUtils.g();
                    // The completer is always finished. A runtime failure during GL setup is
                    // reported through the future and is not thrown.
                    completer.set(null);
                }
                catch (RuntimeException runtimeException) {
                    completer.setException((Throwable)runtimeException);
                }
                return;
            }
            case 9: {
                DownloadAndSelfFragment fragment = (DownloadAndSelfFragment)this.target;
                String bookId = (String)this.argument;
                Context ctx = (Context)this.extra;
                String fallbackPath = (String)this.payload;
                String cover = "";
                try {
                    int id;
                    // A non-numeric bookId throws here and falls through to fallbackPath.
                    BookReaderModel model = BookReaderModel.getById(id = Integer.parseInt(bookId), ctx);
                    if (model != null) {
                        cover = model.getOrGenerateCover(ctx);
                    }
                }
                catch (Throwable ignored) {
                }
                // An empty or missing generated cover is replaced by the caller's fallback path
                // before being posted to the main thread.
                String finalCover = !TextUtils.isEmpty(cover) ? cover : fallbackPath;
                fragment.mainHandler.post(new DownloadRunnable(fragment, bookId, finalCover, (byte)1));
                return;
            }
            case 8: {
                DownloadAndSelfFragment fragment = (DownloadAndSelfFragment)this.target;
                BookReaderModel book = (BookReaderModel)this.argument;
                Context ctx = (Context)this.extra;
                Intent intent = (Intent)this.payload;
                String cover = null;
                try {
                    // A failure leaves cover null. The intent is still delivered, so the caller
                    // must accept a null cover.
                    cover = book.getOrGenerateCover(ctx);
                }
                catch (Throwable ignored) {
                }
                Intent finalIntent = intent;
                String finalCover = cover;
                fragment.mainHandler.post(new CoverResultRunnable(fragment, finalIntent, finalCover, (byte)22));
                return;
            }
            case 7: {
                DefaultSurfaceProcessor dualSurfaceProcessor = (DefaultSurfaceProcessor)this.target;
                DynamicRange dynamicRange = (DynamicRange)this.argument;
                Map map = Collections.EMPTY_MAP;
                CallbackToFutureAdapter.Completer completer = (CallbackToFutureAdapter.Completer)this.payload;
                ThreadLocal threadLocal = DefaultSurfaceProcessor.k;
                try {
                    dualSurfaceProcessor.a.e(dynamicRange, false);
                    completer.set(null);
                }
                catch (RuntimeException runtimeException) {
                    completer.setException((Throwable)runtimeException);
                }
                return;
            }
            case 6: {
                DefaultScheduler defaultScheduler = (DefaultScheduler)this.target;
                TransportContext transportContext = (TransportContext)this.argument;
                TransportScheduleCallback transportScheduleCallback = (TransportScheduleCallback)this.extra;
                EventInternal eventInternal = (EventInternal)this.payload;
                // The scheduler's own schedule lambda (private in the served datatransport) looks
                // up the backend by the context's backend name, reports a missing one to the
                // callback as an IllegalArgumentException, persists the decorated event under the
                // guard and tells the callback once that work is queued.
                PrivateLambdas.invoke(DefaultScheduler.class, "lambda$schedule$1", defaultScheduler, transportContext, transportScheduleCallback, eventInternal);
                return;
            }
            case 5: {
                PrivateLambdas.invoke(CoreNodeRenderer.class, "lambda$renderLooseParagraph$8", (CoreNodeRenderer)this.target, (Paragraph)this.argument, (NodeRendererContext)this.extra, (HtmlWriter)this.payload);
                return;
            }
            case 4: {
                PrivateLambdas.invoke(CoreNodeFormatter.class, "lambda$renderAutoLink$5", null, (MarkdownWriter)this.target, (String)this.argument, (DelimitedLinkNode)this.extra, (String)this.payload);
                return;
            }
            case 3: {
                CameraUseCaseAdapter.CaptureCallbackContainer captureCallbackContainer = (CameraUseCaseAdapter.CaptureCallbackContainer)this.target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession)this.argument;
                CaptureRequest captureRequest = (CaptureRequest)this.extra;
                CaptureFailure captureFailure = (CaptureFailure)this.payload;
                captureCallbackContainer.a.onCaptureFailed(cameraCaptureSession, captureRequest, captureFailure);
                return;
            }
            case 2: {
                CameraUseCaseAdapter.CaptureCallbackContainer captureCallbackContainer = (CameraUseCaseAdapter.CaptureCallbackContainer)this.target;
                CameraCaptureSession cameraCaptureSession = (CameraCaptureSession)this.argument;
                CaptureRequest captureRequest = (CaptureRequest)this.extra;
                TotalCaptureResult totalCaptureResult = (TotalCaptureResult)this.payload;
                captureCallbackContainer.a.onCaptureCompleted(cameraCaptureSession, captureRequest, totalCaptureResult);
                return;
            }
            case 1: {
                BuyBBCoinsActivity buyBBCoinsActivity = (BuyBBCoinsActivity)this.target;
                QueryProductDetailsResult productDetailsResult = (QueryProductDetailsResult)this.argument;
                BillingResult billingResult = (BillingResult)this.extra;
                String productId = (String)this.payload;
                ArrayList coins = BuyBBCoinsActivity.coinProducts;
                // Nothing is done when the activity is closing or billing is not set up. Launching
                // a flow then would target a dead activity.
                if (buyBBCoinsActivity.isFinishing() || buyBBCoinsActivity.isDestroyed() || buyBBCoinsActivity.billingClient == null) return;
                List productDetailsList = productDetailsResult != null ? productDetailsResult.getProductDetailsList() : null;
                if (billingResult.getResponseCode() == 0 && productDetailsList != null && !productDetailsList.isEmpty()) {
                    // Only the first product is used. The query is expected to return the single
                    // requested product.
                    ProductDetails productDetails = (ProductDetails)productDetailsList.get(0);
                    BillingFlowParams.ProductDetailsParams productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(productDetails).build();
                    BillingFlowParams billingParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(Collections.singletonList(productDetailsParams)).build();
                    buyBBCoinsActivity.billingClient.launchBillingFlow((Activity)buyBBCoinsActivity, billingParams);
                    return;
                }
                // Any non-OK response or empty list is shown to the user as "not Found" for the
                // requested product id.
                Toast.makeText((Context)buyBBCoinsActivity.getApplicationContext(), (CharSequence)(LocaleHelper.getString(2131956296) + productId + " not Found"), (int)0).show();
                return;
            }
            case 0: 
        }
        // Case 0 falls through to here. If interstitials may not be shown, the continuation runs
        // at once, so the caller's flow never waits on an ad.
        Activity activity = (Activity)this.target;
        Runnable runnable = (Runnable)this.argument;
        InterstitialAd ad = (InterstitialAd)this.payload;
        Runnable dismissNext = (Runnable)this.extra;
        if (!AdPreloadHub.canShowInterstitial(activity)) {
            runnable.run();
            return;
        }
        AdPreloadHub.showInterstitial(activity, ad, dismissNext, runnable);
    }

    public MultiTaskRunnable(DefaultSurfaceProcessor target, DynamicRange dynamicRange, CallbackToFutureAdapter.Completer completer) {
        this.tag = 7;
        Map map = Collections.EMPTY_MAP;
        this.target = target;
        this.argument = dynamicRange;
        this.extra = map;
        this.payload = completer;
    }

    /**
     * Tag 0 stores the ad in payload and the dismiss runnable in extra. This order differs from
     * the parameter order, and case 0 reads them back the same way.
     */
    public MultiTaskRunnable(Activity activity, InterstitialAd ad, Runnable runnable, Runnable dismissNext) {
        this.tag = 0;
        this.target = activity;
        this.argument = runnable;
        this.payload = ad;
        this.extra = dismissNext;
    }

    /**
     * The tracer parameter is not stored. Tracing in case 14 goes through Trace directly.
     */
    public MultiTaskRunnable(Tracer tracer, String label, Function0 block, MutableLiveData output,
            CallbackToFutureAdapter.Completer completer) {
        this.tag = 14;
        this.target = label;
        this.argument = block;
        this.extra = output;
        this.payload = completer;
    }

    /**
     * The general constructor does no checking. The caller must pass objects whose types match
     * what run() casts them to for the given tag.
     */
    public MultiTaskRunnable(Object target, Object argument, Object extra, Object payload, byte tag) {
        this.tag = tag;
        this.target = target;
        this.argument = argument;
        this.extra = extra;
        this.payload = payload;
    }
}
