package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BaseBundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.webkit.WebView;

import androidx.fragment.app.Fragment;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DailyMotivationWidgetProvider;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.library.BookListFragment;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.render.LocalAnswerRenderer;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.FutureTarget;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationException;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Background or posted task chosen by kind; the meaning of owner, number, payload and extra
 * changes with each branch.
 */
public final class ViewTaskRunnable implements Runnable {
    public final byte kind;
    public final Object owner;
    public final int number;
    public final Object payload;
    public final Object extra;

    public ViewTaskRunnable(Object owner, int number, Object payload, Object extra, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.number = number;
        this.payload = payload;
        this.extra = extra;
    }

    public ViewTaskRunnable(Object owner, Object payload, int number, Object extra, byte kind) {
        this.kind = kind;
        this.owner = owner;
        this.payload = payload;
        this.number = number;
        this.extra = extra;
    }

    public ViewTaskRunnable(Fragment fragment, String str, Context context, int number, byte kind) {
        this.kind = kind;
        this.owner = fragment;
        this.payload = str;
        this.extra = context;
        this.number = number;
    }

    /**
     * This constructor always builds the widget image task (kind 1).
     */
    public ViewTaskRunnable(Context context, String str, ExecutorService executorService, int number) {
        this.kind = (byte) 1;
        this.extra = context;
        this.payload = str;
        this.owner = executorService;
        this.number = number;
    }

    @Override // java.lang.Runnable
    public final void run() {
        boolean connected = false;
        switch (this.kind) {
            case 0:
                BookListFragment bookListFragment = (BookListFragment) this.owner;
                String tab = (String) this.payload;
                Context context = (Context) this.extra;
                int requestId = this.number;
                ArrayList arrayList = new ArrayList();
                try {
                    // Any failure while loading leaves the list empty or partial; the result is
                    // still posted.
                    if (FileDownloader.instance != null) {
                        // "Samples" is matched case-sensitively, but "Downloads" is matched
                        // ignoring case.
                        if (tab.equals("Samples")) {
                            BookListFragment.appendBooks(arrayList, FileDownloader.instance.getTasksByFileType("sample"));
                        } else if (tab.equalsIgnoreCase("Downloads")) {
                            BookListFragment.appendBooks(arrayList, FileDownloader.instance.getTasksByFileType("purchased"));
                            BookListFragment.appendBooks(arrayList, FileDownloader.instance.getTasksByFileType("sample"));
                        } else {
                            BookListFragment.appendBooks(arrayList, BookListFragment.loadLocalBooks(context));
                        }
                    }
                } catch (Exception ignored) {
                }
                // Results go back through the fragment's handler with requestId, so the receiver
                // can tell which request they answer.
                bookListFragment.handler.post(new DispatchRunnable3(bookListFragment, requestId, arrayList, (byte) 3));
                return;
            case 1:
                final Context widgetContext = (Context) this.extra;
                String imageUrl = (String) this.payload;
                final ExecutorService executorService = (ExecutorService) this.owner;
                final int widgetId = this.number;
                int defaultFlags = DailyMotivationWidgetProvider.DEFAULT_STATE;
                Context applicationContext = widgetContext.getApplicationContext();
                DisplayMetrics displayMetrics = applicationContext.getResources().getDisplayMetrics();
                RequestManager requestManager = Glide.with(applicationContext);
                // The bitmap is capped at screen size, loaded without hardware config so it can be
                // copied and drawn on a Canvas, with a 10 s load timeout.
                FutureTarget target = ((RequestBuilder) ((RequestBuilder) ((RequestBuilder) requestManager.asBitmap().load(imageUrl).downsample(DownsampleStrategy.CENTER_INSIDE)).disallowHardwareConfig()).timeout(10000)).submit(Math.max(1, displayMetrics.widthPixels), Math.max(1, displayMetrics.heightPixels));
                Bitmap loaded = null;
                try {
                    // The 20 s wait caps how long the worker blocks. A timeout or failure leaves
                    // loaded null.
                    Bitmap fetched = (Bitmap) target.get(20L, TimeUnit.SECONDS);
                    Bitmap.Config config = fetched.getConfig();
                    if (config == null) {
                        config = Bitmap.Config.ARGB_8888;
                    }
                    // Copies the bitmap before clear releases Glide's one, so it stays usable
                    // after the request is cleared.
                    loaded = fetched.copy(config, false);
                } catch (Exception ignored) {
                } finally {
                    requestManager.clear(target);
                }
                if (loaded == null) {
                    // The executor is shut down on every finish path, so this task is its last
                    // job.
                    executorService.shutdown();
                    return;
                }
                Bitmap rounded;
                if (!loaded.isRecycled()) {
                    try {
                        int width = loaded.getWidth();
                        int height = loaded.getHeight();
                        if (width > 0 && height > 0) {
                            // These defaults apply when the widget options give no positive size.
                            int widgetWidth = 200;
                            int widgetHeight = 180;
                            try {
                                BaseBundle appWidgetOptions = AppWidgetManager.getInstance(applicationContext).getAppWidgetOptions(widgetId);
                                if (appWidgetOptions != null) {
                                    int minWidth = appWidgetOptions.getInt("appWidgetMinWidth");
                                    int minHeight = appWidgetOptions.getInt("appWidgetMinHeight");
                                    if (minWidth > 0) {
                                        widgetWidth = minWidth;
                                    }
                                    if (minHeight > 0) {
                                        widgetHeight = minHeight;
                                    }
                                }
                            } catch (Throwable ignored) {
                            }
                            // corner radius of 8 widget units, scaled to the bitmap size
                            float min = Math.min((8.0f / Math.max(1.0f, widgetWidth)) * width, (8.0f / Math.max(1.0f, widgetHeight)) * height);
                            Bitmap createBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                            Canvas canvas = new Canvas(createBitmap);
                            // Flag 3 sets both anti-aliasing and bitmap filtering.
                            Paint paint = new Paint(3);
                            canvas.drawRoundRect(new RectF(0.0f, 0.0f, width, height), min, min, paint);
                            // SRC_IN keeps image pixels only where the rounded rectangle was
                            // drawn, which clips the corners.
                            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
                            canvas.drawBitmap(loaded, 0.0f, 0.0f, paint);
                            rounded = createBitmap;
                        } else {
                            rounded = loaded;
                        }
                    } catch (Throwable ignored) {
                        rounded = loaded;
                    }
                } else {
                    rounded = loaded;
                }
                // The source is recycled only when a new bitmap replaced it, never the one being
                // posted.
                if (rounded != loaded) {
                    try {
                        loaded.recycle();
                    } catch (Exception ignored) {
                    }
                }
                // The widget update runs on the main looper.
                new Handler(widgetContext.getMainLooper()).post(new DispatchRunnable3(widgetContext, widgetId, rounded, (byte) 7));
                executorService.shutdown();
                return;
            case 2:
                DownloadAndSelfFragment downloadAndSelfFragment = (DownloadAndSelfFragment) this.owner;
                String bookId = (String) this.payload;
                Context readerContext = (Context) this.extra;
                int position = this.number;
                BookReaderModel bookReaderModel = null;
                try {
                    bookReaderModel = BookReaderModel.getById(Integer.parseInt(bookId), readerContext);
                } catch (Exception ignored) {
                }
                // If the id is missing or not numeric, the book is looked up by list position
                // instead.
                if (bookReaderModel == null) {
                    try {
                        List<BookReaderModel> all = BookReaderModel.getAll(readerContext);
                        if (all != null && position >= 0 && position < all.size()) {
                            bookReaderModel = all.get(position);
                        }
                    } catch (Exception ignored) {
                    }
                }
                // Posts even when no book was found, so the receiver must handle a null model.
                downloadAndSelfFragment.mainHandler.post(new BackgroundTask(downloadAndSelfFragment, bookReaderModel, bookId, (byte) 21));
                return;
            case 3:
                HomeFragment homeFragment = (HomeFragment) this.owner;
                int generation = this.number;
                View view = (View) this.payload;
                Drawable drawable = (Drawable) this.extra;
                // Applies only if the fragment has not been destroyed since the task was queued
                // and the same view is still bound.
                if (generation == homeFragment.postGeneration && homeFragment.becauseYouReadView == view) {
                    try {
                        // Stops any running animation and resets scale and alpha, so a cancelled
                        // animation cannot leave the view shrunk or faded.
                        view.animate().cancel();
                        view.setScaleX(1.0f);
                        view.setScaleY(1.0f);
                        view.setAlpha(1.0f);
                        if (drawable != null) {
                            view.setBackground(drawable);
                            return;
                        } else {
                            view.setBackground(null);
                            return;
                        }
                    } catch (Exception ignored) {
                        return;
                    }
                }
                return;
            case 4:
                Runnable fallback = (Runnable) this.extra;
                Reference reference = (WeakReference) this.owner;
                String html = (String) this.payload;
                int renderId = this.number;
                LocalAnswerRenderer localAnswerRenderer = LocalAnswerRenderer.INSTANCE;
                WebView webView = (WebView) reference.get();
                Integer renderCount;
                // Renders only if the WebView is still alive and its latest render id matches; a
                // newer request makes this one stale.
                if (webView != null && (renderCount = (Integer) LocalAnswerRenderer.viewRenderCounts.get(webView)) != null && renderCount.intValue() == renderId) {
                    if (html == null) {
                        fallback.run();
                        return;
                    }
                    try {
                        // The asset base URL lets relative paths in the HTML resolve to app
                        // assets.
                        webView.loadDataWithBaseURL("file:///android_asset/", html, "text/html", "UTF-8", null);
                        return;
                    } catch (Throwable ignored) {
                        fallback.run();
                        return;
                    }
                }
                return;
            case 5:
                ShelfListFragment shelfListFragment = (ShelfListFragment) this.owner;
                ShelfStatusStore.Status status = (ShelfStatusStore.Status) this.payload;
                List list = (List) this.extra;
                int version = this.number;
                ArrayList<ShelfStatusStore.Entry> entries = shelfListFragment.allEntries;
                // Results are dropped if the fragment is detached, a newer load started, or the
                // status tab changed.
                if (shelfListFragment.isAdded() && version == shelfListFragment.loadVersion.get() && shelfListFragment.currentStatus == status) {
                    // the loaded items replace the entries from position 30 on
                    for (int i = 0; i < list.size(); i++) {
                        int entryIndex = 30 + i;
                        // Items past the current end are ignored rather than appended.
                        if (entryIndex < entries.size()) {
                            entries.set(entryIndex, (ShelfStatusStore.Entry) list.get(i));
                        }
                    }
                    return;
                }
                return;
            case 6:
                ShelfListFragment shelfFragment = (ShelfListFragment) this.owner;
                BottomSheetDialog bottomSheetDialog = (BottomSheetDialog) this.payload;
                ShelfStatusStore.Status newStatus = (ShelfStatusStore.Status) this.extra;
                int messageId = this.number;
                if (shelfFragment.isAdded()) {
                    try {
                        bottomSheetDialog.dismiss();
                    } catch (Exception ignored) {
                    }
                    ToastHelper.show(messageId, 0, shelfFragment.requireContext());
                    // NONE or the current status means no tab switch; the entries are reloaded in
                    // either case.
                    if (newStatus != ShelfStatusStore.Status.NONE && newStatus != shelfFragment.currentStatus) {
                        shelfFragment.switchStatus(newStatus);
                    }
                    shelfFragment.loadEntries(false);
                    return;
                }
                return;
            default:
                Uploader uploader = (Uploader) this.owner;
                TransportContext transportContext = (TransportContext) this.payload;
                int attempt = this.number;
                Runnable onDone = (Runnable) this.extra;
                // The served runtime keeps this upload step private (guard, event store, scheduler);
                // upload() runs the same step on the uploader's executor, onDone included.
                uploader.upload(transportContext, attempt, onDone);
        }
    }
}
