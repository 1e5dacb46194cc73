package unnamed;

import ads_mobile_sdk.b34;
import ads_mobile_sdk.ex1;
import ads_mobile_sdk.h94;
import ads_mobile_sdk.is0;
import ads_mobile_sdk.j34;
import ads_mobile_sdk.on3;
import ads_mobile_sdk.ov3;
import ads_mobile_sdk.pw1;
import ads_mobile_sdk.r84;
import ads_mobile_sdk.sn3;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.Layout;
import android.util.Range;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.camera.core.impl.SessionConfig;
import androidx.camera.core.impl.utils.MappingRedirectableLiveData;
import androidx.camera.core.impl.utils.Threads;
import androidx.camera.core.processing.SurfaceEdge;
import androidx.camera.core.processing.SurfaceProcessorNode;
import androidx.camera.video.VideoCapture;
import androidx.camera.video.internal.encoder.EncodeException;
import androidx.camera.video.internal.encoder.EncoderCallback;
import androidx.camera.video.internal.encoder.EncoderImpl;
import androidx.core.util.Preconditions;
import androidx.lifecycle.LiveData;
import androidx.media3.common.Format;
import androidx.media3.common.util.Util;
import androidx.media3.exoplayer.DecoderReuseEvaluation;
import androidx.media3.exoplayer.video.VideoRendererEventListener;
import androidx.webkit.WebViewCompat;
import androidx.webkit.WebViewStartUpConfig;
import androidx.webkit.internal.WebViewFeatureInternal;
import androidx.webkit.internal.WebViewGlueCommunicator;
import androidx.work.Logger;
import androidx.work.impl.ExecutionListener;
import androidx.work.impl.Processor;
import androidx.work.impl.WorkerWrapper;
import androidx.work.impl.model.WorkGenerationalId;
import androidx.work.impl.model.WorkSpecKt;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.ai.SignatureActivity;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.dashboard.adapters.WishListAdapter;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.reader.ReaderMarkSheet;
import com.selnotra.notestore.seller.UploadAuthorDocumentActivity;
import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.MobileAdsInitHelper;
import com.selnotra.notestore.utils.OtpVerifyClickListener;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.viewBook.ViewBookNewAdapter;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.libraries.ads.mobile.sdk.MobileAds;
import com.google.android.libraries.ads.mobile.sdk.initialization.InitializationConfig;
import com.google.android.libraries.ads.mobile.sdk.initialization.OnAdapterInitializationCompleteListener;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.firebase.messaging.EnhancedIntentService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * One Runnable shape that carries a tag plus up to three captured values, so a single class can
 * stand in for many small deferred tasks. The meaning and runtime type of target, firstArg and
 * secondArg depend entirely on kind, and run() casts them without checks, so a constructor that
 * pairs a kind with the wrong argument types fails only when the task runs.
 */
public final class TaggedRunnable implements Runnable {
    public final byte kind;
    public final Object target;
    public final Object firstArg;
    public final Object secondArg;

    /**
     * Fixed to kind 14. The bitmap goes into secondArg and the document path into firstArg, which
     * is the order case 14 reads them back.
     */
    public TaggedRunnable(UploadAuthorDocumentActivity activity, Bitmap bitmap, String document) {
        this.kind = 14;
        this.target = activity;
        this.secondArg = bitmap;
        this.firstArg = document;
    }

    /**
     * Fixed to kind 0. The int code is accepted but never stored, so only the message and cause
     * reach the encode error.
     */
    public TaggedRunnable(EncoderCallback callback, int code, String message, Throwable cause) {
        this.kind = 0;
        this.target = callback;
        this.firstArg = message;
        this.secondArg = cause;
    }

    /**
     * General form for every other kind. The caller is responsible for choosing a kind whose case
     * matches the types passed in.
     */
    public TaggedRunnable(Object target, Object firstArg, Object secondArg, byte kind) {
        this.kind = kind;
        this.target = target;
        this.firstArg = firstArg;
        this.secondArg = secondArg;
    }

    /** A private field of a library class. */
    private static Object privateField(Class<?> owner, String name, Object instance) {
        try {
            java.lang.reflect.Field field = owner.getDeclaredField(name);
            field.setAccessible(true);
            return field.get(instance);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** A private one-argument method of a library class. */
    private static Object invokePrivate(Class<?> owner, String name, Object instance, String argument) {
        try {
            java.lang.reflect.Method method = owner.getDeclaredMethod(name, String.class);
            method.setAccessible(true);
            return method.invoke(instance, argument);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override
    public final void run() {
        // Starts as true so case 7 reports success when the future's result cannot be read, and
        // case 8 reuses it as its "text is ellipsized" result.
        boolean flag = true;
        switch (this.kind) {
            case 0: {
                EncoderCallback encoderCallback = (EncoderCallback) this.target;
                String message = (String) this.firstArg;
                Throwable cause = (Throwable) this.secondArg;
                // Static read with no effect on the outcome; the visible work is only the
                // onEncodeError call.
                Range noRange = EncoderImpl.j;
                encoderCallback.onEncodeError(new EncodeException(message, cause));
                return;
            }
            case 1:
                EnhancedIntentService.a((EnhancedIntentService) this.target, (Intent) this.firstArg, (TaskCompletionSource) this.secondArg);
                return;
            case 2:
                MappingRedirectableLiveData.o((LiveData) this.target, (MappingRedirectableLiveData) this.firstArg, (LiveData) this.secondArg);
                return;
            case 3: {
                OnAdapterInitializationCompleteListener onAdapterInitializationCompleteListener = (OnAdapterInitializationCompleteListener) this.target;
                Context context = (Context) this.firstArg;
                InitializationConfig config = (InitializationConfig) this.secondArg;
                ExecutorService executor = MobileAdsInitHelper.EXECUTOR;
                // Initialization failures are swallowed, so the listener is not invoked when
                // initialize throws.
                try {
                    MobileAds.initialize(context, config, onAdapterInitializationCompleteListener);
                } catch (Exception ignored) {
                }
                return;
            }
            case 4: {
                MyPurchasedBookNewActivity myPurchasedBookNewActivity = (MyPurchasedBookNewActivity) this.target;
                DownloadTask task = (DownloadTask) this.firstArg;
                BookReaderModel book = (BookReaderModel) this.secondArg;
                ExecutorService executor = MyPurchasedBookNewActivity.executor;
                // The task may run after the activity has started closing, so it stops here rather
                // than starting a download against a dying activity.
                if (myPurchasedBookNewActivity.isFinishing()) return;
                if (myPurchasedBookNewActivity.isDestroyed()) return;
                try {
                    // A given task takes priority over a book. A null task with a non-null book
                    // clears the stored static task before downloading, so a stale task cannot be
                    // resumed. If both are null, it only refreshes and shows a message.
                    if (task != null) {
                        MyPurchasedBookNewActivity.downloadTask = task;
                        FileDownloader.startDownload(myPurchasedBookNewActivity, task);
                    } else if (book != null) {
                        MyPurchasedBookNewActivity.downloadTask = null;
                        FileDownloader.downloadBook(myPurchasedBookNewActivity, book);
                    } else {
                        MyPurchasedBookNewActivity.refreshContinueReading();
                        Toast.makeText(myPurchasedBookNewActivity, LocaleHelper.getString(2131955925), 0).show();
                    }
                } catch (Throwable th) {
                }
                return;
            }
            case 5: {
                AppCompatActivity activity = (AppCompatActivity) this.target;
                BottomSheetDialog dialog = (BottomSheetDialog) this.firstArg;
                TextView loadingText = (TextView) this.secondArg;
                // Updates the loading text only while the sheet is still on screen. Otherwise a
                // late callback would touch a dismissed dialog.
                if (activity.isFinishing() || !dialog.isShowing()) return;
                loadingText.setText(2131953535);
                return;
            }

            case 6: {
                Activity activity = (Activity) this.target;
                String email = (String) this.firstArg;
                ParentalPinUi.Callback callback = (ParentalPinUi.Callback) this.secondArg;
                try {
                    BottomSheetDialog dialog = new BottomSheetDialog(activity, 2132018097);
                    dialog.setOnShowListener(new DialogShowListener(dialog, (byte) 11));
                    View dialogView = LayoutInflater.from(activity).inflate(2131558969, null, false);
                    dialog.setContentView(dialogView);

                    TextView subtitle = dialogView.findViewById(2131363755);
                    if (subtitle != null) {
                        // Mask the part before '@', keeping only the first character
                        int idx = email.indexOf(64);
                        String lbl = (idx > 1) ? (email.charAt(0) + "***" + email.substring(idx)) : email;
                        subtitle.setText(LocaleHelper.getFormattedString(2131953661, lbl));
                    }

                    EditText pinInput = dialogView.findViewById(2131363753);
                    View verifyBtn = dialogView.findViewById(2131363757);
                    View resendBtn = dialogView.findViewById(2131363754);
                    View closeBtn = dialogView.findViewById(2131363752);

                    // Each view lookup may return null if the layout lacks that id. Each listener
                    // is attached only when its view exists.
                    if (verifyBtn != null) {
                        verifyBtn.setOnClickListener(new OtpVerifyClickListener(pinInput, verifyBtn, email, activity, dialog, callback));
                    }
                    if (resendBtn != null) {
                        resendBtn.setOnClickListener(new ClickRouter(activity, email, (byte) 23));
                    }
                    if (closeBtn != null) {
                        closeBtn.setOnClickListener(new SheetDismissListener(dialog, (byte) 17));
                    }

                    dialog.show();

                    // Soft input mode 5 asks for the keyboard to be visible and the window
                    // resized. It is set after show() so the window exists when getWindow() is
                    // called.
                    if (pinInput != null) {
                        pinInput.requestFocus();
                        dialog.getWindow().setSoftInputMode(5);
                    }
                } catch (Throwable ignored) {
                }
                return;
            }

            case 7: {
                Processor processor = (Processor) this.target;
                Future future = (ListenableFuture) this.firstArg;
                WorkerWrapper workerWrapper = (WorkerWrapper) this.secondArg;
                processor.getClass();
                try {
                    // The future's Boolean becomes the reported result. An interrupted or failed
                    // wait leaves flag true.
                    flag = (Boolean) future.get();
                } catch (InterruptedException | ExecutionException unused) {
                }
                WorkGenerationalId generationalId;
                ArrayList arrayList;
                // The wrapper lookup and removal, and the copy of the listener list, happen under
                // the processor lock. The copy lets listeners run outside the lock while the list
                // may change.
                // The processor's lock, worker map helpers and listeners are private in
                // WorkManager: reached by reflection.
                synchronized (privateField(Processor.class, "mLock", processor)) {
                    generationalId = WorkSpecKt.generationalId(workerWrapper.getWorkSpec());
                    String str = generationalId.getWorkSpecId();
                    // Removes the entry only if it still maps to this same wrapper. A newer
                    // wrapper registered for the same id is left in place.
                    if (invokePrivate(Processor.class, "getWorkerWrapperUnsafe", processor, str) == workerWrapper) {
                        invokePrivate(Processor.class, "cleanUpWorkerUnsafe", processor, str);
                    }
                    Logger logger = Logger.get();
                    logger.getClass();
                    arrayList = new ArrayList((List) privateField(Processor.class, "mOuterListeners", processor));
                }
                Iterator it = arrayList.iterator();
                while (it.hasNext()) {
                    ((ExecutionListener) it.next()).onExecuted(generationalId, flag);
                }
                return;
            }
            case 8: {
                TextView textView = (TextView) this.target;
                TextView toggleView = (TextView) this.firstArg;
                ReaderMarkSheet markSheet = (ReaderMarkSheet) this.secondArg;
                Layout layout = textView.getLayout();
                // A null layout means the text has not been measured yet, so visibility is left
                // unchanged.
                if (layout != null) {
                    if (layout.getLineCount() > 0) {
                        // Treats the text as truncated when the last visible line has ellipsized
                        // characters. A layout with zero lines counts as not truncated.
                        flag = layout.getEllipsisCount(layout.getLineCount() - 1) > 0;
                    } else {
                        flag = false;
                    }
                    // 8 is GONE and 0 is VISIBLE. The toggle stays shown while the sheet is
                    // expanded, so the user can collapse it again.
                    int visibility = 8;
                    if (markSheet.isExpanded || flag) visibility = 0;
                    toggleView.setVisibility(visibility);
                }
                return;
            }
            case 9: {
                ShelfListFragment shelfListFragment = (ShelfListFragment) this.target;
                ArrayList ids = (ArrayList) this.firstArg;
                ShelfStatusStore.Status newStatus = (ShelfStatusStore.Status) this.secondArg;
                // A fragment that is no longer added has no context, and requireContext() would
                // throw.
                if (!shelfListFragment.isAdded()) return;
                int size = ids.size();
                ShelfStatusStore.Status NONE = ShelfStatusStore.Status.NONE;
                // NONE gets a message with only the count. Other statuses also name the target
                // list, with any status other than READING or FINISHED falling to the third label.
                if (newStatus == NONE) {
                    Toast.makeText(shelfListFragment.requireContext(), LocaleHelper.getFormattedString(2131954185, Integer.valueOf(size)), 0).show();
                } else {
                    String statusLabel;
                    if (newStatus == ShelfStatusStore.Status.READING) {
                        statusLabel = LocaleHelper.getString(2131954178);
                    } else if (newStatus == ShelfStatusStore.Status.FINISHED) {
                        statusLabel = LocaleHelper.getString(2131954176);
                    } else {
                        statusLabel = LocaleHelper.getString(2131954189);
                    }
                    Toast.makeText(shelfListFragment.requireContext(), LocaleHelper.getFormattedString(2131954181, Integer.valueOf(size), statusLabel), 0).show();
                }
                shelfListFragment.clearSelection();
                // Switches tabs only when entries moved to a different, real status, so the user
                // follows them. The reload then runs in every case.
                if (newStatus != NONE && newStatus != shelfListFragment.currentStatus) {
                    shelfListFragment.switchStatus(newStatus);
                }
                shelfListFragment.loadEntries(false);
                return;
            }
            case 10: {
                AtomicBoolean inProgress = (AtomicBoolean) this.target;
                MaterialButton materialButton = (MaterialButton) this.firstArg;
                BaseActivity baseActivity = (BaseActivity) this.secondArg;
                // Clears the in-progress flag before re-enabling the button, so a new tap is
                // accepted.
                inProgress.set(false);
                materialButton.setEnabled(true);
                materialButton.setText(LocaleHelper.getString(2131954337));
                baseActivity.showMessage(LocaleHelper.getString(2131954340));
                return;
            }
            case 11: {
                SignatureActivity signatureActivity = (SignatureActivity) this.target;
                Bitmap bitmap = (Bitmap) this.firstArg;
                File file = (File) this.secondArg;
                int requestCode = SignatureActivity.REQUEST_CODE;
                Bitmap output = bitmap;
                // Caps width at 1200 px and keeps the aspect ratio. For example, 2400x800 becomes
                // 1200x400. The height is kept at least 1 so a very wide, thin bitmap still
                // scales.
                if (output.getWidth() > 1200) {
                    float height = output.getHeight();
                    int scaledHeight = Math.max(1, Math.round(1200.0F / output.getWidth() * height));
                    output = Bitmap.createScaledBitmap(output, 1200, scaledHeight, true);
                }
                boolean saved = false;
                File parentFile = file.getParentFile();
                // Writes only if the parent directory exists or can be made. A file with no
                // parent, or a failed write, leaves saved false.
                if (parentFile != null && (parentFile.exists() || parentFile.mkdirs())) {
                    try (OutputStream fileOutputStream = new FileOutputStream(file)) {
                        saved = output.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                    } catch (IOException e) {
                    }
                }
                // The result is handed back to the UI thread, because this work runs off it.
                AiHttp.runOnUi(signatureActivity, new DeferredActionRunnable((byte) 5, signatureActivity, saved));
                return;
            }
            case 12: {
                StudioEditBookActivity studioEditBookActivity = (StudioEditBookActivity) this.target;
                TextInputLayout categoryLayout = (TextInputLayout) this.firstArg;
                View categoryTitle = (View) this.secondArg;
                Set requiredCategoryIds = StudioEditBookActivity.REQUIRED_CATEGORY_IDS;
                // Scrolls so the category field sits 24 dp below the top. The value is clamped at
                // 0 for fields near the top of the content.
                int y = categoryLayout.getTop() + categoryTitle.getTop() - StudioUi.dpToPx(24, studioEditBookActivity);
                studioEditBookActivity.getScroll().smoothScrollTo(0, Math.max(0, y));
                return;
            }
            case 13:
                ((SurfaceProcessorNode) this.target).a((SurfaceEdge) this.firstArg, (Map.Entry) this.secondArg);
                return;
            case 14: {
                UploadAuthorDocumentActivity uploadAuthorDocumentActivity = (UploadAuthorDocumentActivity) this.target;
                Bitmap bitmap = (Bitmap) this.secondArg;
                String document = (String) this.firstArg;
                Object lock = UploadAuthorDocumentActivity.LOCK;
                // The bitmap is not shown when the activity is going away, so it is recycled here
                // to free its memory.
                if (uploadAuthorDocumentActivity.isFinishing() || uploadAuthorDocumentActivity.isDestroyed()) {
                    if (bitmap != null) bitmap.recycle();
                    return;
                }
                if (bitmap != null && document != null) {
                    // The new bitmap and path are stored before the old bitmap is recycled, and
                    // the old one is recycled only if it differs. Recycling the bitmap now being
                    // displayed would break the preview.
                    Bitmap previous = uploadAuthorDocumentActivity.previewBitmap;
                    uploadAuthorDocumentActivity.previewBitmap = bitmap;
                    uploadAuthorDocumentActivity.documentPath = document;
                    uploadAuthorDocumentActivity.previewImage.setImageBitmap(bitmap);
                    uploadAuthorDocumentActivity.previewImage.setVisibility(0);
                    uploadAuthorDocumentActivity.placeholderView.setVisibility(8);
                    uploadAuthorDocumentActivity.previewActions.setVisibility(0);
                    if (previous != null && previous != bitmap) previous.recycle();
                    return;
                }
                // A null bitmap or a null path is reported as a failure.
                uploadAuthorDocumentActivity.showMessage(LocaleHelper.getString(2131952365));
                return;
            }
            case 15: {
                AtomicBoolean surfaceUpdateComplete = (AtomicBoolean) this.target;
                SessionConfig.Builder builder = (SessionConfig.Builder) this.firstArg;
                CameraCaptureCallback cameraCaptureCallback = (CameraCaptureCallback) this.secondArg;
                VideoCapture.Defaults defaults = VideoCapture.K;
                // Must run on the main thread. Setting the completion flag and removing the
                // callback are expected to happen there.
                Preconditions.checkState(Threads.isMainThread(), "Surface update cancellation should only occur on main thread.");
                surfaceUpdateComplete.set(true);
                builder.removeCameraCaptureCallback(cameraCaptureCallback);
                return;
            }
            case 16: {
                VideoRendererEventListener.EventDispatcher eventDispatcher = (VideoRendererEventListener.EventDispatcher) this.target;
                Format format = (Format) this.firstArg;
                DecoderReuseEvaluation decoderReuseEvaluation = (DecoderReuseEvaluation) this.secondArg;
                // The dispatcher's listener is private in media3: reached by reflection.
                VideoRendererEventListener listener = (VideoRendererEventListener) privateField(VideoRendererEventListener.EventDispatcher.class, "listener", eventDispatcher);
                String utilInfo = Util.DEVICE_DEBUG_INFO;
                listener.onVideoInputFormatChanged(format, decoderReuseEvaluation);
                return;
            }
            case 17: {
                ViewBookNewAdapter viewBookAdapter = (ViewBookNewAdapter) this.target;
                BookDescriptionModel bookDescriptionModel = (BookDescriptionModel) this.secondArg;
                viewBookAdapter.listener.onItemClick(bookDescriptionModel);
                return;
            }
            case 18: {
                ViewBookNewAdapter viewBookNewAdapter = (ViewBookNewAdapter) this.target;
                BookDescriptionModel bookDescriptionModel = (BookDescriptionModel) this.secondArg;
                viewBookNewAdapter.listener.onItemClick(bookDescriptionModel);
                return;
            }
            case 19: {
                WebViewStartUpConfig webViewStartUpConfig = (WebViewStartUpConfig) this.target;
                h94 startUpCallback = (h94) this.firstArg;
                Context context = (Context) this.secondArg;
                WeakHashMap webViewCompatCache = WebViewCompat.a;
                WebViewGlueCommunicator.d();
                // When the feature is supported, the provider is handed the config and calls back
                // through a listener. Otherwise the user agent may be loaded up front, and the
                // callback is posted to the main looper.
                if (WebViewFeatureInternal.l.c()) {
                    WebViewGlueCommunicator.c().a(webViewStartUpConfig, new TaggedListener(startUpCallback, (byte) 13));
                    return;
                }
                if (webViewStartUpConfig.b)
                    WebSettings.getDefaultUserAgent(context.getApplicationContext());
                new Handler(Looper.getMainLooper()).post(new androidx.webkit.a(startUpCallback));
                return;
            }

            case 20: {
                WishListAdapter wishListAdapter = (WishListAdapter) this.target;
                BookDescriptionModel bookDescriptionModel = (BookDescriptionModel) this.secondArg;
                WishListAdapter.ClickListener clickListener = wishListAdapter.clickListener;
                // The listener is optional, so a click with no listener set is ignored.
                if (clickListener != null) {
                    clickListener.onBookSelected(bookDescriptionModel);
                    return;
                }
                return;
            }

            case 21: {
                on3 querySession = (on3) this.target;
                pw1 signalEngine = (pw1) this.firstArg;
                MotionEvent motionEvent = (MotionEvent) this.secondArg;
                try {
                    signalEngine.a(motionEvent);
                } catch (r84 ex) {
                    b34 config = querySession.d;
                    is0 eventId = is0.EVENT_ID_UNSPECIFIED;
                    ((ex1) config.a).a(15004, -1L, ex, null);
                } finally {
                    // The event is recycled in every path, including after an error, so this task
                    // owns the MotionEvent it was given.
                    motionEvent.recycle();
                }
                return;
            }

            default: {
                sn3 queryRequest = (sn3) this.target;
                HashMap map = (HashMap) this.firstArg;
                Context context = (Context) this.secondArg;
                ov3 signalSet = queryRequest.g;
                signalSet.getClass();
                // Contributors fill a fresh map first. Its entries overwrite same-key entries in
                // the caller's map, and the "f" and "ctx" keys are written last, so they always
                // win.
                HashMap signals = new HashMap();
                for (j34 contributor : (Set<j34>) signalSet.a) {
                    contributor.a(signals);
                }
                map.putAll(signals);
                queryRequest.a(map);
                map.put("f", "q");
                map.put("ctx", context);
                return;
            }
        }
    }
}
