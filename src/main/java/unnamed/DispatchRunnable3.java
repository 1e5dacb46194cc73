package unnamed;

import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.pdf.PdfRenderer;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.speech.tts.TextToSpeech;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RemoteViews;
import android.widget.TextView;

import androidx.activity.result.ActivityResultRegistry;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.camera.camera2.impl.CameraCallbackMap;
import androidx.camera.camera2.pipe.RequestMetadata;
import androidx.camera.core.impl.CameraCaptureCallback;
import androidx.core.util.Consumer;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.DailyMotivationWidgetProvider;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.ai.ImageLoadedRunnable;
import com.selnotra.notestore.ai.core.AiHttp;
import com.selnotra.notestore.books.bookDetail.PdfThumbnailAdapter;
import com.selnotra.notestore.dashboard.BecauseYouReadStore;
import com.selnotra.notestore.dashboard.RecentlyViewedStore;
import com.selnotra.notestore.dashboard.adapters.LibraryBookAdapter;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.library.BookListFragment;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.reader.ReaderListenService;
import com.selnotra.notestore.reader.ReaderListenService$progressListener$1;
import com.selnotra.notestore.utils.AdultCovers;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.PdfRenderGuard;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;

import kotlin.Pair;

import okhttp3.Call;

/**
 * Runs one of several unrelated deferred actions chosen by kind; target, argument and value are
 * cast per case, so the constructor used must match the kind's expected types or run throws
 * ClassCastException.
 */
public final class DispatchRunnable3 implements Runnable {
    public final byte kind;
    public final int value;
    public final Object target;
    public final Object argument;

    public DispatchRunnable3(Object obj, int i, Object obj2, byte b) {
        this.kind = b;
        this.target = obj;
        this.value = i;
        this.argument = obj2;
    }

    public DispatchRunnable3(Object obj, Object obj2, int i, byte b) {
        this.kind = b;
        this.target = obj;
        this.argument = obj2;
        this.value = i;
    }

    /**
     * Always kind 4; the CameraCallbackMap argument is not stored, only the metadata and the int
     * reach the callback.
     */
    public DispatchRunnable3(CameraCaptureCallback cameraCaptureCallback, CameraCallbackMap cameraCallbackMap, RequestMetadata requestMetadata, int i) {
        this.kind = (byte) 4;
        this.target = cameraCaptureCallback;
        this.argument = requestMetadata;
        this.value = i;
    }

    /**
     * Always kind 1, delivering a BecauseYouReadStore result to the consumer.
     */
    public DispatchRunnable3(int i, Consumer consumer, BecauseYouReadStore.Result result) {
        this.kind = (byte) 1;
        this.value = i;
        this.target = consumer;
        this.argument = result;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.kind) {
            case 0:
                TextView textView3 = (TextView) this.target;
                ImageView imageView = (ImageView) this.argument;
                ConcurrentHashMap.KeySetView coverIds = AdultCovers.revealedIds;
                try {
                    // Applies the cover only while the text view is visible (0 is View.VISIBLE);
                    // any failure is swallowed so a bad cover never crashes the posted task.
                    if (textView3.getVisibility() == 0) {
                        AdultCovers.layoutBadge(imageView, textView3, this.value);
                    }
                } catch (Throwable th) {
                }
                return;
            case 1:
                BecauseYouReadStore.deliver(this.value, (Consumer) this.target, (BecauseYouReadStore.Result) this.argument);
                return;
            case 2:
                BecauseYouReadStore.compute((Context) this.target, this.value, (Consumer) this.argument);
                return;
            case 3:
                BookListFragment bookListFragment = (BookListFragment) this.target;
                ArrayList arrayList4 = (ArrayList) this.argument;
                ArrayList arrayList5 = bookListFragment.pageBooks;
                ArrayList arrayList6 = bookListFragment.allBooks;
                // Drops results from a superseded request (value is the request id captured at
                // start) or when the view or adapter is gone.
                if (this.value != bookListFragment.requestId || bookListFragment.getView() == null || bookListFragment.adapter == null) {
                    return;
                }
                // Keeps at least one page of 12 books, or as many as were already shown, so a
                // refresh does not shrink a list the user scrolled into.
                int max = Math.max(12, arrayList5.size());
                arrayList6.clear();
                arrayList6.addAll(arrayList4);
                arrayList5.clear();
                // Example: 30 shown and 25 loaded gives 25 visible items and pageCount 3.
                int i7 = Math.min(max, arrayList6.size());
                arrayList5.addAll(arrayList6.subList(0, i7));
                // pages of 12 books, rounded up
                bookListFragment.pageCount = (i7 + 12 - 1) / 12;
                bookListFragment.loading = false;
                // Hands the adapter a copy so later edits to pageBooks do not alter its items.
                bookListFragment.adapter.setBooks(new ArrayList(arrayList5));
                boolean z11 = arrayList6.isEmpty();
                View view = bookListFragment.emptyView;
                if (view != null) {
                    // On an empty result the adapter is also cleared explicitly before the empty
                    // state is shown.
                    if (z11) {
                        LibraryBookAdapter libraryBookAdapter = bookListFragment.adapter;
                        if (libraryBookAdapter != null) {
                            libraryBookAdapter.items.clear();
                            libraryBookAdapter.notifyDataSetChanged();
                        }
                        bookListFragment.showEmptyState();
                        BaseActivity.showView(bookListFragment.emptyView);
                    } else {
                        BaseActivity.hideView(view);
                    }
                }
                SwipeRefreshLayout swipeRefreshLayout = bookListFragment.refreshLayout;
                if (swipeRefreshLayout != null) {
                    swipeRefreshLayout.setRefreshing(false);
                    return;
                }
                return;
            case 4:
                ((CameraCaptureCallback) this.target).onCaptureProcessProgressed(CameraCallbackMap.m((RequestMetadata) this.argument), this.value);
                return;
            case 5:
                ActivityResultRegistry componentActivity2 = (ActivityResultRegistry) this.target;
                ActivityResultContract.SynchronousResult synchronousResult = (ActivityResultContract.SynchronousResult) this.argument;
                componentActivity2.dispatchResult(this.value, synchronousResult.getValue());
                return;
            case 6:
                ActivityResultRegistry resultRegistry = (ActivityResultRegistry) this.target;
                IntentSender.SendIntentException sendIntentException = (IntentSender.SendIntentException) this.argument;
                // Reports the failed IntentSender launch as a result code of 0 (canceled) carrying
                // the exception, under the action and extra names that androidx activity result
                // contracts read.
                resultRegistry.dispatchResult(this.value, 0, new Intent().setAction("androidx.activity.result.contract.action.INTENT_SENDER_REQUEST").putExtra("androidx.activity.result.contract.extra.SEND_INTENT_EXCEPTION", sendIntentException));
                return;
            case 7:
                Context context3 = (Context) this.target;
                Bitmap bitmap5 = (Bitmap) this.argument;
                int widgetId = this.value;
                int layoutVariant = DailyMotivationWidgetProvider.layoutVariant;
                try {
                    // Any failure while building or pushing the widget update is swallowed,
                    // leaving the widget as it was.
                    RemoteViews remoteViews = new RemoteViews(context3.getPackageName(), 2131559023);
                    DailyMotivationWidgetProvider.applyLayoutForSize(context3, widgetId, remoteViews);
                    SharedPreferences sp = context3.getSharedPreferences("daily_motivation_pref", 0);
                    String str3 = sp.getString("quote_text", "");
                    String str4 = sp.getString("quote_author", "");
                    remoteViews.setTextViewText(2131365380, str3);
                    // Falls back to a fixed attribution when no author is stored.
                    remoteViews.setTextViewText(2131365373, str4.isEmpty() ? "— Keep Reading" : "— ".concat(str4));
                    remoteViews.setImageViewBitmap(2131365378, bitmap5);
                    AppWidgetManager.getInstance(context3).updateAppWidget(widgetId, remoteViews);
                    return;
                } catch (Exception e3) {
                    return;
                }
            case 8:
                DashboardActivity dashboardActivity = (DashboardActivity) this.target;
                String progressText = (String) this.argument;
                boolean z13 = DashboardActivity.refreshPending;
                dashboardActivity.progressLabel.setText(progressText);
                dashboardActivity.sellerProgress.setProgress(this.value);
                return;
            case 9:
                HomeFragment homeFragment = (HomeFragment) this.target;
                Context context4 = (Context) this.argument;
                ShelfStatusStore.Status status2 = ShelfStatusStore.Status.WANT;
                ShelfStatusStore.Status reading = ShelfStatusStore.Status.READING;
                try {
                    // Migration failure must not stop the shelf from loading, so it is ignored.
                    ShelfStatusStore.migrateLocalIds(context4);
                } catch (Throwable th2) {
                }
                List readingEntries;
                List wantEntries;
                try {
                    readingEntries = ShelfStatusStore.enrichEntries(context4, HomeFragment.truncateBooks(ShelfStatusStore.getEntriesByStatus(context4, reading)));
                    wantEntries = ShelfStatusStore.enrichEntries(context4, HomeFragment.truncateBooks(ShelfStatusStore.getEntriesByStatus(context4, status2)));
                } catch (Throwable th3) {
                    readingEntries = HomeFragment.truncateBooks(ShelfStatusStore.getEntriesByStatus(context4, reading));
                    wantEntries = HomeFragment.truncateBooks(ShelfStatusStore.getEntriesByStatus(context4, status2));
                }
                ArrayList arrayList7 = HomeFragment.toBookModels(readingEntries);
                ArrayList arrayList8 = HomeFragment.toBookModels(wantEntries);
                boolean z7 = !arrayList7.isEmpty();
                // Shows the want-to-read shelf when nothing is being read; z7 tells the update
                // task which shelf it got.
                if (!z7) {
                    arrayList7 = arrayList8;
                }
                AppExecutors.getInstance().backgroundExecutor.execute(new FragmentUpdateTask(homeFragment, this.value, z7, arrayList7, (byte) 2));
                return;
            case 10:
                HomeworkSolver homeworkSolver = (HomeworkSolver) this.target;
                Uri uri = (Uri) this.argument;
                HomeworkSolver.Subject[] subjectArr = HomeworkSolver.subjects;
                Bitmap decoded = null;
                try {
                    BitmapFactory.Options options2 = new BitmapFactory.Options();
                    // First pass reads only the dimensions so the sample size can be picked
                    // without decoding the full image.
                    options2.inJustDecodeBounds = true;
                    try (InputStream boundsStream = homeworkSolver.getContentResolver().openInputStream(uri)) {
                        BitmapFactory.decodeStream(boundsStream, null, options2);
                    }
                    // halve until both sides fit within 2048 px
                    int sample = 1;
                    // Example: 5000x3000 gives sample 4, decoding about 1250x750.
                    while (options2.outWidth / sample > 2048 || options2.outHeight / sample > 2048) {
                        sample = sample << 1;
                    }
                    BitmapFactory.Options options3 = new BitmapFactory.Options();
                    options3.inSampleSize = sample;
                    Bitmap sampled;
                    try (InputStream imageStream = homeworkSolver.getContentResolver().openInputStream(uri)) {
                        sampled = BitmapFactory.decodeStream(imageStream, null, options3);
                    }
                    decoded = sampled;
                } catch (Exception | OutOfMemoryError e7) {
                }
                AiHttp.submitImage(homeworkSolver, new ImageLoadedRunnable(homeworkSolver, this.value, decoded));
                return;
            case 11:
                HomeworkSolver homeworkSolver2 = (HomeworkSolver) this.target;
                Call call2 = (Call) this.argument;
                HomeworkSolver.Subject[] subjectArr2 = HomeworkSolver.subjects;
                // Keeps the call only if it belongs to the current request; a stale call is
                // cancelled.
                if (this.value == homeworkSolver2.requestId) {
                    homeworkSolver2.pendingCall = call2;
                    return;
                } else {
                    call2.cancel();
                    return;
                }
            case 12:
                MyPurchasedBookNewActivity myPurchasedBookNewActivity = (MyPurchasedBookNewActivity) this.target;
                String progressLabel = (String) this.argument;
                ExecutorService executorService = MyPurchasedBookNewActivity.executor;
                // Skips UI updates once the activity is finishing or destroyed.
                if (!myPurchasedBookNewActivity.isFinishing() && !myPurchasedBookNewActivity.isDestroyed()) {
                    TextView textView4 = myPurchasedBookNewActivity.progressText;
                    if (textView4 != null) {
                        textView4.setText(progressLabel);
                    }
                    ProgressBar progressBar = myPurchasedBookNewActivity.readingProgressBar;
                    if (progressBar != null) {
                        progressBar.setProgress(this.value);
                        return;
                    } else {
                        return;
                    }
                } else {
                    return;
                }
            case 13:
                PdfThumbnailAdapter pdfThumbnailAdapter = (PdfThumbnailAdapter) this.target;
                PdfThumbnailAdapter.ThumbViewHolder thumbViewHolder = (PdfThumbnailAdapter.ThumbViewHolder) this.argument;
                File file = pdfThumbnailAdapter.pdfFile;
                PdfRenderer renderer = null;
                ParcelFileDescriptor parcelFileDescriptor = null;
                PdfRenderer.Page page = null;
                Bitmap thumbnail = null;
                if (PdfRenderGuard.canOpen(file)) {
                    try {
                        // 268435456 is ParcelFileDescriptor.MODE_READ_ONLY.
                        parcelFileDescriptor = ParcelFileDescriptor.open(file, 268435456);
                        renderer = new PdfRenderer(parcelFileDescriptor);
                        // Out-of-range page indices produce no thumbnail.
                        if (this.value >= 0 && this.value < renderer.getPageCount()) {
                            page = renderer.openPage(this.value);
                            // 100 px wide, height follows the page's aspect ratio
                            int height = (int) (((float) page.getHeight()) / page.getWidth() * 100.0f);
                            Bitmap rendered = Bitmap.createBitmap(100, height <= 0 ? 140 : height, Bitmap.Config.ARGB_8888);
                            // Render mode 1 is PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY.
                            page.render(rendered, null, null, 1);
                            thumbnail = rendered;
                        }
                    } catch (Exception e13) {
                    } finally {
                        // Closes page, then renderer, then descriptor; a page must be closed
                        // before its renderer.
                        try {
                            if (page != null) {
                                page.close();
                            }
                            if (renderer != null) {
                                renderer.close();
                            }
                            if (parcelFileDescriptor != null) {
                                parcelFileDescriptor.close();
                            }
                        } catch (Exception e14) {
                        }
                    }
                }
                if (thumbnail != null) {
                    // The bitmap is set on the main thread through a kind 14 task.
                    pdfThumbnailAdapter.mainHandler.post(new DispatchRunnable3(thumbViewHolder, this.value, thumbnail, (byte) 14));
                    return;
                }
                return;
            case 14:
                PdfThumbnailAdapter.ThumbViewHolder thumbViewHolder2 = (PdfThumbnailAdapter.ThumbViewHolder) this.target;
                Bitmap bitmap8 = (Bitmap) this.argument;
                Object tag = thumbViewHolder2.itemView.getTag();
                // A recycled holder now tagged with another position is left alone, so a late
                // thumbnail never lands on the wrong row.
                if (tag instanceof Integer && ((Integer) tag).intValue() == this.value) {
                    thumbViewHolder2.thumbnailView.setImageBitmap(bitmap8);
                    return;
                }
                return;
            case 15:
                ReaderListenService readerListenService = (ReaderListenService) this.target;
                String progressValue = (String) this.argument;
                int progressKey = ReaderListenService$progressListener$1.progressKey;
                Pair range2 = ReaderListenService.parseRange(progressValue);
                // Ignores progress reports for any chunk other than the one being spoken.
                if (range2 != null && ((Number) range2.getFirst()).intValue() == readerListenService.chunkIndex) {
                    if (readerListenService.isChunkFinished()) {
                        readerListenService.speaking = false;
                        // Moves to the next chunk; the stopped engine is restarted from that
                        // chunk.
                        readerListenService.chunkIndex++;
                        TextToSpeech textToSpeech = readerListenService.tts;
                        if (textToSpeech != null) {
                            textToSpeech.stop();
                        }
                        readerListenService.prepareNextChunk();
                        readerListenService.startSpeaking(true);
                        return;
                    }
                    // value is added to the range offset; the result is clamped to the text length
                    // so the position never passes the end.
                    int newReadPosition = ((Number) range2.getSecond()).intValue() + this.value;
                    int textLength = readerListenService.fullText.length();
                    readerListenService.readPosition = newReadPosition > textLength ? textLength : newReadPosition;
                    readerListenService.startSpeaking(false);
                    return;
                }
                return;
            default:
                Context context5 = (Context) this.target;
                JsonObject newItem = (JsonObject) this.argument;
                JsonArray stored = RecentlyViewedStore.loadItems(context5);
                JsonArray updated = new JsonArray();
                // The new item goes first; older entries with the same book_id are dropped and the
                // list is capped at 12.
                updated.add(newItem);
                for (JsonElement next : stored) {
                    if (updated.size() >= 12) {
                        break;
                    } else if (next.isJsonObject()) {
                        JsonObject item = next.getAsJsonObject();
                        // Entries without a readable book_id keep -1 and are retained unless value
                        // is -1.
                        int bookId = -1;
                        try {
                            if (item.has("book_id")) {
                                bookId = item.get("book_id").getAsInt();
                            }
                        } catch (Exception e16) {
                        }
                        if (bookId != this.value) {
                            updated.add(next);
                        }
                    }
                }
                context5.getSharedPreferences("recently_viewed_books", 0).edit().putString("items", updated.toString()).apply();
                return;
        }
    }
}
