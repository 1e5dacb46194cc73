package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.pdf.PdfRenderer;
import android.media.Image;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.SafeCloseImageReaderProxy;
import androidx.camera.core.SettableImageProxy;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.core.imagecapture.NoMetadataImageReader;
import androidx.camera.core.impl.ImageReaderProxy;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.media3.common.util.Consumer;
import androidx.media3.common.util.ThrowingRunnable;
import androidx.media3.exoplayer.FormatHolder;
import androidx.media3.exoplayer.mediacodec.MediaCodecRenderer;
import androidx.media3.exoplayer.source.MediaLoadData;
import androidx.media3.exoplayer.source.MediaSourceEventListener;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.GoogleMobileAdsConsentManager;
import com.selnotra.notestore.R;
import com.selnotra.notestore.SettingActivity;
import com.selnotra.notestore.books.SearchCategoryAdapter;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.dashboard.StoryReadSheet;
import com.selnotra.notestore.dashboard.adapters.LanuageAdapter;
import com.selnotra.notestore.dashboard.fragments.FunFragment;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.dashboard.fragments.NotesFragment;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.library.LibraryCoverProgress;
import com.selnotra.notestore.library.ReadingLocatorPrefs;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.models.ReadingSyncResponse;
import com.selnotra.notestore.models.response.BookDetailModel;
import com.selnotra.notestore.networks.RestApiImpl;
import com.selnotra.notestore.reader.OfflineTranslateModule;
import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.author.StudioQrLoginActivity;
import com.selnotra.notestore.studio.data.PublishDraft;
import com.selnotra.notestore.studio.publish.PublishWizardActivity;
import com.selnotra.notestore.utils.AdPreloadHub;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.ParentalPinUi;
import com.selnotra.notestore.utils.ReadingCloudSync;
import com.selnotra.notestore.utils.SafeWindowInsets;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.google.android.gms.common.internal.LibraryVersion;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.mlkit_vision_common.zzii;
import com.google.android.gms.internal.mlkit_vision_common.zzin;
import com.google.android.gms.internal.mlkit_vision_common.zzio;
import com.google.android.gms.internal.mlkit_vision_common.zziq;
import com.google.android.gms.internal.mlkit_vision_common.zziv;
import com.google.android.gms.internal.mlkit_vision_common.zziw;
import com.google.android.gms.internal.mlkit_vision_common.zzmi;
import com.google.android.gms.internal.mlkit_vision_common.zzmj;
import com.google.android.gms.internal.mlkit_vision_common.zzmk;
import com.google.android.gms.internal.mlkit_vision_common.zzms;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.material.chip.ChipGroup;
import com.google.android.play.core.splitinstall.SplitInstallException;
import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.FormError;
import com.google.android.ump.UserMessagingPlatform;
import com.google.crypto.tink.KeysetHandleInterface;
import com.google.crypto.tink.internal.PrimitiveRegistry;
import com.google.crypto.tink.internal.PrimitiveWrapper;
import com.google.firebase.messaging.EnhancedIntentService;
import com.google.mlkit.common.MlKitException;
import com.google.mlkit.common.sdkinternal.MLTaskExecutor;
import com.google.mlkit.vision.barcode.internal.zzf;
import com.google.mlkit.vision.barcode.internal.zzh;
import com.google.mlkit.vision.common.InputImage;
import com.vladsch.flexmark.ext.tables.TableCell;
import com.vladsch.flexmark.ext.tables.internal.TableNodeFormatter;
import com.vladsch.flexmark.formatter.MarkdownWriter;
import com.vladsch.flexmark.formatter.MergeContextConsumer;
import com.vladsch.flexmark.formatter.NodeFormatterContext;
import com.vladsch.flexmark.formatter.NodeRepositoryFormatter;
import com.vladsch.flexmark.formatter.TranslatingSpanRender;
import com.vladsch.flexmark.formatter.TranslationContext;
import com.vladsch.flexmark.util.ast.Document;
import com.vladsch.flexmark.util.ast.NodeRepository;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Queue;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.collections.CollectionsKt;

import okhttp3.internal.dns.DnsQuery;
import okhttp3.internal.dns.Question;
import okhttp3.internal.dns.RealDnsCache;

import org.readium.r2.navigator.epub.css.Cssable;
import org.readium.r2.navigator.epub.css.PropertiesKt;

/**
 * Each instance holds two captured values in first and second, and every callback method casts
 * them to the types it expects. An instance built for one callback must only be used through that
 * callback, or the casts throw ClassCastException. Methods that switch on kind serve several
 * callers with the same interface.
 */
public final class AccountDeleteListener implements BookChapterDialog.OnReaderDismissListener,
        BaseActivity.PermissionListener, GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener,
        OnCompleteListener,
        SwipeRefreshLayout.OnRefreshListener, ConsentInformation.OnConsentInfoUpdateSuccessListener,
        ThrowingRunnable, Consumer, ImageReaderProxy.OnImageAvailableListener, MergeContextConsumer,
        OnFailureListener, ParentalPinUi.Callback,
        PrimitiveWrapper.PrimitiveFactory, Cssable,
        ChipGroup.OnCheckedStateChangeListener, RestApiImpl.ReadingSyncCb,
        DnsQuery.Factory,  SafeWindowInsets.ApplyListener,
        SearchCategoryAdapter.PageListener,  LanuageAdapter.ClickListener, PopupMenu.OnMenuItemClickListener, ImageAnalysis.Analyzer, CallbackToFutureAdapter.Resolver, TranslatingSpanRender {
    public final byte kind;
    public final Object first;
    public final Object second;

    /**
     * The kind is always 1 here, whatever the int argument.
     */
    public AccountDeleteListener(DownloadAndSelfFragment downloadAndSelfFragment, DownloadTask downloadTask, int i) {
        this.kind = (byte) 1;
        this.first = downloadAndSelfFragment;
        this.second = downloadTask;
    }

    public AccountDeleteListener(Object obj, Object obj2, byte b) {
        this.kind = b;
        this.first = obj;
        this.second = obj2;
    }

    @Override // com.google.android.ump.ConsentInformation.OnConsentInfoUpdateSuccessListener
    public final void onConsentInfoUpdateSuccess() {
        final GoogleMobileAdsConsentManager googleMobileAdsConsentManager = (GoogleMobileAdsConsentManager) this.first;
        GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener onConsentGatheringCompleteListener = (GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener) this.second;
        Activity activity = googleMobileAdsConsentManager.activity;
        ConsentDismissListener dismissCallback = new ConsentDismissListener(onConsentGatheringCompleteListener, (byte) 1);
        // When ads may already be requested, the listener is told the form was dismissed with no
        // error and no form is loaded.
        UserMessagingPlatform.loadAndShowConsentFormIfRequired(activity, dismissCallback);
    }

    @Override // androidx.media3.common.util.Consumer
    public void accept(Object obj) {
        MediaSourceEventListener.EventDispatcher eventDispatcher = (MediaSourceEventListener.EventDispatcher) this.first;
        MediaLoadData mediaLoadData = (MediaLoadData) this.second;
        ((MediaSourceEventListener) obj).onDownstreamFormatChanged(eventDispatcher.windowIndex, eventDispatcher.mediaPeriodId, mediaLoadData);
    }

    @Override // androidx.concurrent.futures.CallbackToFutureAdapter.Resolver
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        SurfaceRequest surfaceRequest = (SurfaceRequest) this.first;
        AtomicReference atomicReference = (AtomicReference) this.second;
        // The completer is kept in the reference so the surface request can be completed later.
        // The returned string is only a tag for debugging.
        atomicReference.set(completer);
        return "SurfaceRequest-surface-recreation(" + surfaceRequest.hashCode() + ")";
    }

    @Override // androidx.camera.core.ImageAnalysis.Analyzer
    public void analyze(androidx.camera.core.ImageProxy settableImageProxy) {
        int i;
        StudioQrLoginActivity studioQrLoginActivity = (StudioQrLoginActivity) this.first;
        zzh zzhVar = (zzh) this.second;
        // Frames that arrive while a scan is in flight or the screen is unusable are dropped.
        // Every early return closes the proxy, or the analyzer would stop receiving frames.
        if (studioQrLoginActivity.busy.get() || !studioQrLoginActivity.isUsable()) {
            settableImageProxy.close();
            return;
        }
        Image image = settableImageProxy.getImage();
        if (image == null) {
            settableImageProxy.close();
            return;
        }
        int rotation = settableImageProxy.getImageInfo().getRotationDegrees();
        long elapsedRealtime = SystemClock.elapsedRealtime();
        Preconditions.checkArgument(image.getFormat() == 256 || image.getFormat() == 35, "Only JPEG and YUV_420_888 are supported now");
        Image.Plane[] planes = image.getPlanes();
        InputImage inputImage;
        if (image.getFormat() != 256) {
            // Rewinds each plane so InputImage reads from position 0 even if the buffer was read
            // before.
            for (Image.Plane plane : planes) {
                if (plane.getBuffer() != null) {
                    plane.getBuffer().rewind();
                }
            }
            int width = image.getWidth();
            int height = image.getHeight();
            // InputImage checks the rotation and reads the planes itself.
            inputImage = InputImage.fromMediaImage(image, rotation);
            // Y-plane bytes times 1.5 gives the size of a 4:2:0 frame for logging, e.g. a 640x480
            // Y plane of 307200 bytes gives 460800.
            i = (image.getPlanes()[0].getBuffer().limit() * 3) / 2;
        } else {
            // For JPEG the logged size is the compressed byte count, not a pixel count.
            i = image.getPlanes()[0].getBuffer().limit();
            Preconditions.checkArgument(image.getFormat() == 256, "Only JPEG is supported now");
            Image.Plane[] planes2 = image.getPlanes();
            if (planes2 == null || planes2.length != 1) {
                CallbackDispatcher.throwIllegalArgument("Unexpected image format, JPEG should have exactly 1 image plane");
                return;
            }
            ByteBuffer buffer = planes2[0].getBuffer();
            buffer.rewind();
            int remaining = buffer.remaining();
            byte[] bArr = new byte[remaining];
            buffer.get(bArr);
            // The JPEG is decoded and rotated up front, so the bitmap InputImage carries rotation
            // 0 and needs no further turning.
            Bitmap decodeByteArray = BitmapFactory.decodeByteArray(bArr, 0, remaining);
            int width2 = decodeByteArray.getWidth();
            int height2 = decodeByteArray.getHeight();
            Bitmap rotatedBitmap;
            if (rotation == 0) {
                rotatedBitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, width2, height2);
            } else {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                rotatedBitmap = Bitmap.createBitmap(decodeByteArray, 0, 0, width2, height2, matrix, true);
            }
            inputImage = InputImage.fromBitmap(rotatedBitmap, 0);
        }
        // ML Kit logs the input image construction itself (InputImage's factories), so no
        // metrics are built here; i stays the logged size of the frame.
        // The scanner's process() checks under the detector lock that the detector is still open
        // ("This detector is already closed!", code 14) and that the image is at least 32x32 (code
        // 3), then submits it and turns the detector's answer into the barcode list.
        Task onSuccessTask = zzhVar.process(inputImage);
        ObservedValueHandler barcodeResultHandler = new ObservedValueHandler(studioQrLoginActivity, (byte) 13);
        // On the normal path the proxy is not closed here; it goes to the completion listener,
        // which runs on success and on failure.
        onSuccessTask.addOnSuccessListener(new DispatchingListener(barcodeResultHandler, (byte) 28))
                .addOnFailureListener(new ModeDispatcher((byte) 10))
                .addOnCompleteListener(new DispatchingListener(settableImageProxy, (byte) 26));
    }

    @Override // com.google.crypto.tink.internal.PrimitiveWrapper.PrimitiveFactory
    public Object create(KeysetHandleInterface.Entry entry) throws java.security.GeneralSecurityException {
        PrimitiveRegistry primitiveRegistry = (PrimitiveRegistry) this.first;
        PrimitiveWrapper primitiveWrapper = (PrimitiveWrapper) this.second;
        return primitiveRegistry.getPrimitive(entry.getKey(), primitiveWrapper.getInputPrimitiveClass());
    }

    @Override // com.selnotra.notestore.GoogleMobileAdsConsentManager.OnConsentGatheringCompleteListener
    public void onConsentFormDismissed(FormError formError) {
        switch (this.kind) {
            case 2:
                Downloader downloader = (Downloader) this.second;
                // The form error is ignored; ads start only when consentInfo.canRequestAds() is true, whatever
                // the form's outcome.
                if (((GoogleMobileAdsConsentManager) this.first).consentInformation.canRequestAds()) {
                    downloader.initializeMobileAds();
                    return;
                }
                return;
            default:
                SearchActivity searchActivity = (SearchActivity) this.second;
                if (((GoogleMobileAdsConsentManager) this.first).consentInformation.canRequestAds()) {
                    searchActivity.initializeMobileAds();
                    return;
                }
                return;
        }
    }

    @Override // androidx.media3.common.util.ThrowingRunnable
    public void run() throws Exception {
        MediaCodecRenderer mediaCodecRenderer = (MediaCodecRenderer) this.first;
        FormatHolder formatHolder = (FormatHolder) this.second;
        // media3 1.8 keeps no shared slot for this read's result; the read itself runs through
        // BaseRenderer's protected readSource into the renderer's input buffer.
        java.lang.reflect.Method readSource = androidx.media3.exoplayer.BaseRenderer.class.getDeclaredMethod("readSource", FormatHolder.class, androidx.media3.decoder.DecoderInputBuffer.class, int.class);
        java.lang.reflect.Field buffer = MediaCodecRenderer.class.getDeclaredField("buffer");
        readSource.setAccessible(true);
        buffer.setAccessible(true);
        readSource.invoke(mediaCodecRenderer, formatHolder, buffer.get(mediaCodecRenderer), 0);
    }

    @Override // com.selnotra.notestore.books.bookDetail.BookChapterDialog.OnReaderDismissListener
    public void onReaderDismissed(int i) {
        DownloadAndSelfFragment downloadAndSelfFragment = (DownloadAndSelfFragment) this.first;
        String str = (String) this.second;
        // Nothing is saved when no book is open or the fragment is detached.
        if (downloadAndSelfFragment.openingBook == null || !downloadAndSelfFragment.isAdded() || downloadAndSelfFragment.getContext() == null) {
            return;
        }
        try {
            File file = new File(downloadAndSelfFragment.openingBook.getBookPath());
            if (file.exists()) {
                // Opens the file read-only only to count pages; renderer and descriptor are closed
                // before the count is used.
                ParcelFileDescriptor open = ParcelFileDescriptor.open(file, 268435456);
                PdfRenderer pdfRenderer = new PdfRenderer(open);
                int pageCount = pdfRenderer.getPageCount();
                pdfRenderer.close();
                open.close();
                if (pageCount > 0) {
                    // i is a zero-based page index. Percent is rounded and clamped to 1..100:
                    // index 4 of 10 gives 50, index 0 of 300 gives round(0.33) = 0, clamped to 1.
                    int max = Math.max(1, Math.min(100, Math.round((float) (i + 1) / pageCount * 100.0f)));
                    String title = downloadAndSelfFragment.openingBook.getTitle();
                    if (TextUtils.isEmpty(title)) {
                        title = downloadAndSelfFragment.openingBook.getBookName();
                    }
                    LibraryCoverProgress.saveProgress(max, downloadAndSelfFragment.getContext(), ShelfBookIds.forBook(downloadAndSelfFragment.openingBook), title, null);
                }
            }
        } catch (Exception unused) {
        }
        downloadAndSelfFragment.refreshAdapters();
        try {
            Activity activity = downloadAndSelfFragment.activity;
            // Refreshing a finishing or destroyed activity is skipped.
            if (activity != null && !activity.isFinishing() && !downloadAndSelfFragment.activity.isDestroyed()) {
                MyPurchasedBookNewActivity.refreshContinueReading();
            }
        } catch (Throwable unused2) {
        }
        // The locator is the page index as a string, stored both in preferences under the key in
        // second and on the book, with updated_at set to now.
        ReadingLocatorPrefs.save(downloadAndSelfFragment.getContext(), str, String.valueOf(i));
        downloadAndSelfFragment.openingBook.setReadLocatorJson(String.valueOf(i));
        downloadAndSelfFragment.openingBook.setUpdated_at(System.currentTimeMillis());
        try {
            BookReaderModel.updateTransaction(downloadAndSelfFragment.openingBook, downloadAndSelfFragment.getContext());
        } catch (Exception unused3) {
        }
    }

    @Override // androidx.camera.core.impl.ImageReaderProxy.OnImageAvailableListener
    public void onImageAvailable(ImageReaderProxy imageReaderProxy) {
        // Forwards the wrapping reader, not the reader passed in, to the wrapped listener.
        switch (this.kind) {
            // Kind 9 wraps a NoMetadataImageReader; every other kind wraps a
            // SafeCloseImageReaderProxy.
            case 9:
                ((ImageReaderProxy.OnImageAvailableListener) this.second).onImageAvailable((NoMetadataImageReader) this.first);
                return;
            default:
                ((ImageReaderProxy.OnImageAvailableListener) this.second).onImageAvailable((SafeCloseImageReaderProxy) this.first);
                return;
        }
    }

    @Override // org.readium.r2.navigator.epub.css.Cssable
    public String toCss() {
        return PropertiesKt.toCss((Boolean) this.first, (String) this.second);
    }

    @Override // com.selnotra.notestore.networks.RestApiImpl.ReadingSyncCb
    public void onDone(boolean z, ReadingSyncResponse readingSyncResponse) {
        Context context = (Context) this.first;
        StartupTask startupTask = (StartupTask) this.second;
        Handler handler = ReadingCloudSync.mainHandler;
        AtomicBoolean atomicBoolean = ReadingCloudSync.pulling;
        if (z && readingSyncResponse != null) {
            try {
                if (readingSyncResponse.getData() != null && readingSyncResponse.getData().isJsonObject()) {
                    ReadingCloudSync.applyRemoteData(context, readingSyncResponse.getData().getAsJsonObject());
                    // last_pull_at is written only after the remote data was applied; a failed or
                    // non-object response leaves it unchanged.
                    context.getSharedPreferences("reading_cloud_sync", 0).edit().putLong("last_pull_at", System.currentTimeMillis()).apply();
                }
            } catch (Throwable unused) {
            }
        }
        // The pulling flag is cleared and the startup task posted on every path, including
        // failures, so later pulls are not blocked.
        atomicBoolean.set(false);
        handler.post(startupTask);
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public void onFailure(Exception exc) {
        SplitInstallException installException;
        SplitInstallManager splitInstallManager = (SplitInstallManager) this.first;
        ReaderCallbackAdapter readerCallbackAdapter = (ReaderCallbackAdapter) this.second;
        // Only a SplitInstallException yields an error code; any other failure reports null.
        boolean z = exc instanceof SplitInstallException;
        Integer num2 = null;
        if (z) {
            installException = (SplitInstallException) exc;
        } else {
            installException = null;
        }
        if (installException != null) {
            num2 = Integer.valueOf(installException.getErrorCode());
        }
        // The listener is unregistered before the failure is reported, so no further progress
        // reaches the caller.
        OfflineTranslateModule.INSTANCE.unregisterListener(splitInstallManager);
        readerCallbackAdapter.invoke(new OfflineTranslateModule.Progress.Failed(num2));
    }

    @Override // com.vladsch.flexmark.formatter.MergeContextConsumer
    public void accept(TranslationContext translationContext, Document document, int i) {
        // The formatter's own uniquifyIds lambda is private; it is run by reflection.
        try {
            java.lang.reflect.Method uniquifyIds = NodeRepositoryFormatter.class.getDeclaredMethod("lambda$uniquifyIds$3", NodeRepository.class, TranslationContext.class, Document.class, int.class);
            uniquifyIds.setAccessible(true);
            uniquifyIds.invoke(this.first, (NodeRepository) this.second, translationContext, document, i);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Override // com.selnotra.notestore.utils.ParentalPinUi.Callback
    public void onSuccess() {
        Activity activity = (Activity) this.first;
        ParentalPinUi.Callback successCallback = (ParentalPinUi.Callback) this.second;
        // The toast appears before the success callback runs.
        ParentalPinUi.showToast(2131953646, activity);
        successCallback.onSuccess();
    }

    @Override // com.selnotra.notestore.BaseActivity.PermissionListener
    public void onPermissionResult(int i) {
        DownloadAndSelfFragment downloadAndSelfFragment = (DownloadAndSelfFragment) this.first;
        DownloadTask downloadTask = (DownloadTask) this.second;
        // Only result 101 starts the download; any other result drops the task silently.
        if (i == 101) {
            downloadAndSelfFragment.handleDownloadTask(downloadTask);
        }
    }

    @Override // com.google.android.material.chip.ChipGroup.OnCheckedStateChangeListener
    public void onCheckedChanged(ChipGroup chipGroup, java.util.List list) {
        Integer num;
        switch (this.kind) {
            case 16:
                PublishWizardActivity publishWizardActivity = (PublishWizardActivity) this.first;
                Map map = (Map) this.second;
                // Takes the id CollectionsKt.firstOrNull returns from the checked list. An id with no entry
                // in the map, or a missing draft, changes nothing.
                Integer num2 = (Integer) CollectionsKt.firstOrNull(list);
                if (num2 != null && (num = (Integer) map.get(num2.intValue())) != null) {
                    int intValue = num.intValue();
                    PublishDraft draft = publishWizardActivity.getViewModel().getDraft();
                    if (draft != null) {
                        // Copies the draft with only the mapped value set (the mask of copyWith$default
                        // named the age rating); the draft keeps its other values.
                        publishWizardActivity.getViewModel().updateDraft(draft.withAgeRating(intValue), false);
                        return;
                    }
                    return;
                }
                return;
            default:
                StudioEditBookActivity studioEditBookActivity = (StudioEditBookActivity) this.first;
                Map map2 = (Map) this.second;
                Integer num3 = (Integer) CollectionsKt.firstOrNull(list);
                Integer num4;
                if (num3 != null && (num4 = (Integer) map2.get(num3.intValue())) != null) {
                    int intValue2 = num4.intValue();
                    PublishDraft draft2 = studioEditBookActivity.getViewModel().getDraft();
                    if (draft2 != null) {
                        // This path calls saveDraft, while the kind 16 path calls updateDraft with
                        // false.
                        studioEditBookActivity.getViewModel().saveDraft(draft2.withAgeRating(intValue2));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    @Override // com.selnotra.notestore.utils.SafeWindowInsets.ApplyListener
    public void applyWindowInsets(SafeWindowInsets.Edges edges) {
        int i = edges.left;
        int i2 = edges.top;
        int i3 = edges.right;
        int[] iArr = (int[]) this.first;
        if (i > 0) {
            iArr[0] = i;
        }
        if (i2 > 0) {
            iArr[1] = i2;
        }
        if (i3 > 0) {
            iArr[2] = i3;
        }
        View view = (View) this.second;
        // While an ad is pending or the window has lost focus, a zero top inset is
        // replaced by the last known non-zero insets.
        boolean restoreLast = false;
        try {
            boolean adPending = AdPreloadHub.pendingShows.get() > 0;
            boolean unfocused = false;
            if (!adPending) {
                Context context = view.getContext();
                Activity activity = null;
                // Walks the ContextWrapper chain to find the hosting Activity; if none is found
                // the window counts as focused.
                while (context instanceof ContextWrapper) {
                    if (context instanceof Activity) {
                        activity = (Activity) context;
                        break;
                    }
                    context = ((ContextWrapper) context).getBaseContext();
                }
                unfocused = activity != null && !activity.hasWindowFocus();
            }
            // Restoring applies only when the incoming top is zero or less. Example: stored (0,
            // 80, 0), an ad pending and insets (0, 0, 0) give padding (0, 80, 0, 0).
            restoreLast = (adPending || unfocused) && i2 <= 0;
        } catch (Throwable unused) {
        }
        if (restoreLast && iArr[1] > 0) {
            // Left and right are restored only where the incoming value is zero; a positive
            // incoming value always wins.
            if (i <= 0 && iArr[0] > 0) {
                i = iArr[0];
            }
            if (i3 <= 0 && iArr[2] > 0) {
                i3 = iArr[2];
            }
            i2 = iArr[1];
        }
        try {
            // Bottom padding is always 0.
            view.setPadding(i, i2, i3, 0);
        } catch (Throwable unused2) {
        }
    }

    @Override // okhttp3.internal.dns.DnsQuery.Factory
    public DnsQuery newQuery(Question question) {
        // RealDnsCache.wrap() hands out this same caching factory around the delegate.
        return ((RealDnsCache) this.first).wrap((DnsQuery.Factory) this.second).newQuery(question);
    }

    @Override // androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener
    public void onRefresh() {
        switch (this.kind) {
            case 4:
                FunFragment funFragment = (FunFragment) this.first;
                ((SwipeRefreshLayout) this.second).setRefreshing(false);
                funFragment.mainHandler.removeCallbacksAndMessages(null);
                funFragment.dataRequested = false;
                funFragment.loadData();
                funFragment.loadingView.setVisibility(8);
                return;
            case 6:
                HomeFragment homeFragment = (HomeFragment) this.first;
                ((SwipeRefreshLayout) this.second).setRefreshing(false);
                homeFragment.mainLooperHandler.removeCallbacksAndMessages(null);
                homeFragment.dataRequested = false;
                homeFragment.fetchDashboard();
                homeFragment.shimmerContainer.setVisibility(8);
                return;
            default:
                NotesFragment notesFragment = (NotesFragment) this.first;
                ((SwipeRefreshLayout) this.second).setRefreshing(false);
                notesFragment.mainHandler.removeCallbacksAndMessages(null);
                notesFragment.dataRequested = false;
                notesFragment.loadData();
                notesFragment.emptyLayout.setVisibility(8);
                return;
        }
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public void onComplete(Task task) {
        switch (this.kind) {
            case 3:
                EnhancedIntentService.b((EnhancedIntentService) this.first, (Intent) this.second, task);
                return;
            default:
                SettingActivity settingActivity = (SettingActivity) this.first;
                String str = (String) this.second;
                // On success the loading dialog is left as is. On failure it is dismissed only
                // while the activity is alive.
                if (task.isSuccessful()) {
                    settingActivity.fetchBookInfo(str);
                    return;
                } else if (!settingActivity.isFinishing() && !settingActivity.isDestroyed()) {
                    settingActivity.dismissLoadingDialog();
                    settingActivity.showToast(LocaleHelper.getLocalizedString(R.string.error_fetching_book_info));
                    return;
                } else {
                    return;
                }
        }
    }

    @Override // androidx.appcompat.widget.PopupMenu.OnMenuItemClickListener
    public boolean onMenuItemClick(MenuItem menuItem) {
        BaseActivity baseActivity = (BaseActivity) this.first;
        BookDescriptionModel bookDetailModel = (BookDescriptionModel) this.second;
        // Returning false for other items lets them be handled elsewhere.
        if (menuItem.getItemId() != R.id.share) {
            return false;
        }
        String title = StoryReadSheet.firstNonEmpty(bookDetailModel.getTitle(), bookDetailModel.getName());
        // An empty title shows a toast but still reports the click as handled.
        if (title.isEmpty()) {
            baseActivity.showToast(LocaleHelper.getLocalizedString(R.string.book_title_is_not_available));
        } else {
            // Spaces become underscores only in the link's title parameter; the message text keeps
            // the original title.
            String replace = title.replace(" ", "_");
            String author = StoryReadSheet.firstNonEmpty(bookDetailModel.getAuthorName(), bookDetailModel.getPublisher());
            String description = bookDetailModel.getDescription();
            String str = "";
            if (description != null) {
                // HTML tags become spaces and runs of whitespace collapse: "<p>Hi</p>  there"
                // gives "Hi there".
                str = description.replaceAll("<[^>]+>", " ").replaceAll("\\s+", " ").trim();
            }
            // Asterisks around the title show it in bold in WhatsApp. Description and author are
            // added only when not empty, each after a blank line.
            String concatThreeStrings = TextUtils2.concatThreeStrings("*", title, "*");
            if (!str.isEmpty()) {
                concatThreeStrings = TextUtils2.concatThreeStrings(concatThreeStrings, "\n\n", str);
            }
            if (!author.isEmpty()) {
                concatThreeStrings = TextUtils2.concatThreeStrings(concatThreeStrings, "\n\n", author);
            }
            String s = TextUtils2.appendAndToString(TextUtils2.buildTwoStrings(concatThreeStrings, "\n\n")
                    .append(baseActivity.getString(R.string.read_on_whatsapp))
                    .append("\nhttps://sharelink.example/share-book?id=")
                    .append(bookDetailModel.getBookId()), "&title=", replace);
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("text/plain");
            // Targets WhatsApp directly; if it is not installed, a toast is shown and a general
            // chooser is offered without a package.
            intent.setPackage("com.whatsapp");
            intent.putExtra("android.intent.extra.TEXT", s);
            try {
                baseActivity.startActivity(intent);
            } catch (ActivityNotFoundException unused) {
                baseActivity.showToast(LocaleHelper.getLocalizedString(R.string.whatsapp_not_installed));
                Intent intent2 = new Intent("android.intent.action.SEND");
                intent2.setType("text/plain");
                intent2.putExtra("android.intent.extra.TEXT", s);
                baseActivity.startActivity(Intent.createChooser(intent2, LocaleHelper.getLocalizedString(R.string.share_via)));
            }
        }
        return true;
    }

    @Override // com.vladsch.flexmark.formatter.TranslatingSpanRender
    public void render(NodeFormatterContext context, MarkdownWriter writer) {
        // TableNodeFormatter's cell-render lambda is private; it is run by reflection.
        try {
            java.lang.reflect.Method renderCell = TableNodeFormatter.class.getDeclaredMethod("lambda$render$0", TableCell.class, String[].class, NodeFormatterContext.class, MarkdownWriter.class);
            renderCell.setAccessible(true);
            renderCell.invoke(null, (TableCell) this.first, (String[]) this.second, context, writer);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }
}
