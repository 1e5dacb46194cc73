/*
 * Shows a books screen in one of two modes chosen by a fragment argument: device mode lists local
 * books in a paged, searchable and sortable grid, while library mode lists download tasks in a
 * grid inside a scroll view that grows page by page. onCreateView inflates the layout for the
 * mode, wires every listener and starts a shimmer overlay. onViewCreated subscribes to
 * LibraryChangeNotifier live data and schedules the reveal, which showContentIfReady performs once
 * showPending, viewsReady and scrollReady line up. Three single-thread executors take imports and
 * folder scans, device page loads and cover lookups. One selection state (selectionActive,
 * selectionMode, selectedKeys) serves both lists, and deleteLocalBooks may pause for a system
 * consent or permission result before it reports.
 */
package com.selnotra.notestore.downloadFragment;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkManager;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.R;
import com.selnotra.notestore.ShelfView.ShelfModel;
import com.selnotra.notestore.audio.PremiumAudioActivity;
import com.selnotra.notestore.books.bookDetail.BookChapterDialog;
import com.selnotra.notestore.comics.ComicReaderActivity;
import com.selnotra.notestore.dashboard.MarqueeRecyclerView;
import com.selnotra.notestore.dashboard.adapters.LibraryBookAdapter;
import com.selnotra.notestore.library.ContinueReadingInsets;
import com.selnotra.notestore.library.LibraryChangeNotifier;
import com.selnotra.notestore.library.LibraryCoverProgress;
import com.selnotra.notestore.library.LibraryNightMode;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.library.ReadingLocatorPrefs;
import com.selnotra.notestore.library.ShelfBookIds;
import com.selnotra.notestore.models.BookReaderModel;
import com.selnotra.notestore.reader.ReaderLaunch;
import com.selnotra.notestore.utils.FolderScanHelper;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SafeGridLayoutManager;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.StringUtils;
import com.selnotra.notestore.utils.TxtReaderActivity;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;
import com.selnotra.views.shimmer.ShimmerRecyclerView;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AccountDeleteListener;
import unnamed.ClearTextClickListener;
import unnamed.ClickRouter;
import unnamed.DeferredActionRunnable2;
import unnamed.DialogDismissListener;
import unnamed.DialogShowListener;
import unnamed.DownloadFragmentCallback;
import unnamed.DownloadFragmentClickListener;
import unnamed.DownloadFragmentListener;
import unnamed.DownloadFragmentTask;
import unnamed.DownloadWorkObserver;
import unnamed.LoadPageTask;
import unnamed.MultiActionClickListener;
import unnamed.MultiTaskRunnable;
import unnamed.SheetDismissListener;
import unnamed.ToastHelper;

/**
 * Must be hosted by MyPurchasedBookNewActivity, because onCreateView casts getActivity() to that
 * type and later code calls its methods through the activity field.
 */
public class DownloadAndSelfFragment
        extends Fragment {

    /**
     * Request codes given to startActivityForResult and matched in onActivityResult; they only
     * need to differ so the file and folder picker results can be told apart.
     */
    private static final int REQ_PICK_FILE  = 4562;
    private static final int REQ_PICK_FOLDER = 7891;

    /**
     * Boolean fragment argument read in onCreateView; missing arguments or a missing key both
     * select library mode.
     */
    private static final String ARG_DEVICE_MODE = "device_mode";

    /**
     * Key in the default SharedPreferences for the device-mode sort; onCreateView reads it and
     * clamps values outside 0..4 back to 0.
     */
    private static final String PREF_DEVICE_SORT= "lib_device_sort";

    /**
     * pageSize starts at FIRST_PAGE and checkLibraryScroll adds PAGE_SIZE per step. PREFETCH sets
     * how close to the end maybeLoadMore starts the next device page: with 30 items loaded, the
     * request goes out once position 21 is the last visible one.
     */
    private static final int FIRST_PAGE   = 30;
    private static final int PAGE_SIZE    = 30;
    private static final int PREFETCH     = 9;
    /**
     * SMOOTH_MS is the content fade-in and EXIT_MS the shimmer fade-out. DEBOUNCE_MS delays
     * requestReload and scheduleRefresh, so calls within 120 ms of each other collapse into one
     * run. STABLE_MS is the delay of the show-content task posted in onViewCreated.
     */
    private static final long SMOOTH_MS  = 220L;
    private static final long DEBOUNCE_MS= 120L;
    private static final long STABLE_MS  = 1600L;
    private static final long EXIT_MS    = 180L;
    private static final long CLICK_VIBRATE_DURATION_MS = 30L;

    /**
     * Values of selectionMode. Device keys are device ids in device mode or ShelfModel bookIds
     * otherwise; library keys come from LibraryBookAdapter.keyOf. Only one mode is active at a
     * time, and startSelection replaces the other mode's selection.
     */
    private static final byte SELECTION_NONE = 0;
    private static final byte SELECTION_DEVICE = 1;
    private static final byte SELECTION_LIBRARY = 2;

    /**
     * Built in onCreateView with the themed view context, shown by importBook and closed by
     * dismissLoading and onDestroyView.
     */
    public ProgressDialog progressDialog;
    public Context appContext;

    public RecyclerView libraryRecycler;
    public RecyclerView deviceRecycler;

    public MyPurchasedBookNewActivity activity;

    public SwipeRefreshLayout swipeRefresh;
    public NestedScrollView   scrollView;

    /**
     * Each executor runs its tasks one at a time in submission order. importExecutor takes book
     * imports, folder scans and audio launch preparation; loadExecutor takes device pages;
     * coverExecutor takes cover lookups. onDestroy shuts all three down, gently for imports when
     * importCancelable is set.
     */
    public final ExecutorService importExecutor =
            Executors.newSingleThreadExecutor();
    public final ExecutorService loadExecutor =
            Executors.newSingleThreadExecutor();
    public final ExecutorService coverExecutor =
            Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Book ids whose cover lookup is already queued; loadCovers relies on add returning false to
     * avoid queuing the same id twice. onDestroyView clears it, so a new view may ask again.
     */
    public final HashSet<String> requestedKeys = new HashSet<>();
    /**
     * In device mode deviceIds gives the selection key for each grid position, and the selection
     * listeners and getSelectionKeys read it; outside device mode they read the bookId of items
     * instead.
     */
    public ArrayList<ShelfModel> items = new ArrayList<>();   // device (local) books
    public ArrayList<Integer> deviceIds = new ArrayList<>();
    public ArrayList<DownloadTask> tasks = new ArrayList<>(); // library (server) books

    public SelfRvAdapter selfAdapter;
    public MarqueeRecyclerView marqueeRecycler;
    public LibraryBookAdapter libraryAdapter;
    public TextView sectionHeader;
    public TextView countLabel;
    public View emptyContainer;
    public TextView emptyView;
    public TextView importButton;
    public TextView emptyState;
    public TextView subtitleView;
    public View emptyLayout;
    public TextView emptyTitle;
    public TextView emptyMessage;
    public TextView sortButton;
    public TextView scanStatusText;

    public View selectionBar;

    public View selectionActions;

    public View selectAllButton;

    public TextView selectedCount;

    public TextView selectAllLabel;

    public TextView clearLabel;

    public View shimmerOverlay;

    public SharedPreferences prefs;

    /**
     * pageSize is how many tasks the library adapter shows. loading and hasMore gate
     * maybeLoadMore: loading is set before a page is queued so further scrolls do not queue a
     * second request.
     */
    public int pageSize      = FIRST_PAGE;
    public boolean loading;
    public boolean hasMore;

    /**
     * generation is captured with each device page request and incremented in onDestroyView.
     * sortMode is 0..4 and picks the sort label in updateHeader. totalCount of -1 means not yet
     * known; updateHeader shows the count only when it is above 0.
     */
    public int  generation;
    public int sortMode = 0;
    public int totalCount = -1;

    /**
     * requestReload ORs its argument in, so a debounced run keeps a show-latest request made by
     * any earlier call in the same window.
     */
    public boolean pendingUpdate;
    public boolean deviceMode;

    /**
     * The search TextWatcher stores the full text here; an empty string means no search, which
     * updateHeader and pruneSelection both test.
     */
    public String searchQuery = "";

    public View toolbarAction;
    public TextView importAction;
    public TextView toolbarActionText;
    public TextView highlightValue;
    public TextView highlightLabel;

    /**
     * awaitingPermission is true while a delete consent or storage permission request is
     * outstanding. During that time pruneSelection keeps all keys and onPause does not end the
     * selection, so the request cannot strip the books it is about to act on.
     */
    public boolean selectionActive;
    public byte selectionMode = SELECTION_NONE;
    public boolean awaitingPermission;

    /**
     * A LinkedHashSet keeps keys unique and in the order they were picked; the range handlers
     * count a key as added only when add returns true.
     */
    public final LinkedHashSet<String> selectedKeys = new LinkedHashSet<>();

    /**
     * Incremented together with generation in onDestroyView.
     */
    public int sessionId;

    /**
     * deleteResult collects totals across calls to deleteLocalBooks until the final report.
     * pendingDeleteList holds the batch sent for system consent and pendingDeleteFiles the batch
     * waiting on the storage permission.
     */
    public LocalBookDeleter.Result deleteResult;
    public ArrayList<LocalBookDeleter.Pending> pendingDeleteList;
    public ArrayList<LocalBookDeleter.Pending> pendingDeleteFiles;

    /**
     * Set to true just before a folder scan is queued and reset if queuing is rejected. onDestroy
     * reads it to choose shutdown, which lets a queued scan finish, over shutdownNow.
     */
    public final AtomicBoolean importCancelable = new AtomicBoolean(false);
    public boolean hasPendingLoad;
    public BottomSheetDialog  folderDialog;
    public BottomSheetDialog  scanDialog;
    public BottomSheetDialog  infoDialog;
    /**
     * Starts disabled. updateSelectionBar enables it only while a selection is active, so Back
     * clears the selection instead of leaving the screen. onViewCreated registers it against the
     * view lifecycle.
     */
    public final OnBackPressedCallback backCallback =
            new OnBackPressedCallback(false) {
                @Override public final void handleOnBackPressed() { endSelection(); }
            };

    /**
     * Held as fields so mainHandler.removeCallbacks can find the same instances: requestReload
     * reposts updateRunnable and scheduleRefresh reposts reloadRunnable, and onDestroyView removes
     * the update, reload and settle runnables.
     */
    public final DownloadFragmentTask updateRunnable = new DownloadFragmentTask(this, (byte) 0);
    public final DownloadFragmentTask reloadRunnable = new DownloadFragmentTask(this, (byte) 2);
    public final DownloadFragmentTask cancelRunnable = new DownloadFragmentTask(this, (byte) 4);
    public final DownloadFragmentTask settleRunnable = new DownloadFragmentTask(this, (byte) 6);

    /**
     * Both launchers are registered in field initializers, before the fragment is created, which
     * registerForActivityResult requires. deleteLauncher carries the system delete request built
     * on Android 11 and later, and permissionLauncher asks for WRITE_EXTERNAL_STORAGE.
     */
    public final ActivityResultLauncher<IntentSenderRequest> deleteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(),
                    new DownloadFragmentListener(this, (byte) 3));

    public final ActivityResultLauncher<String> permissionLauncher =
            registerForActivityResult(new ActivityResultContracts.RequestPermission(),
                    new DownloadFragmentListener(this, (byte) 4));

    /**
     * Set by openBook before it routes the book; the EPUB branch reads its stored locator from
     * here.
     */
    public BookReaderModel openingBook;

    /**
     * The id and key of the task most recently started or resumed by handleDownloadTask; they are
     * set only after a work id was returned.
     */
    public String lastTaskId;
    public String lastTaskKey;

    /**
     * Reset in onCreateView. showPending stays true until showContentIfReady reveals the content.
     * viewsReady is true at once in device mode or when no library adapter exists, and scrollReady
     * is true at once in library mode; the other cases are set by code outside this class.
     */
    public boolean libraryLoaded;
    public boolean deviceLoaded;
    public boolean showPending;
    public boolean viewsReady;
    public boolean scrollReady;

    /**
     * Builds a shelf item with Boolean.TRUE and "start" as fixed arguments. Reading progress is
     * looked up under ShelfBookIds.fromId for positive ids and under the plain id text otherwise,
     * then clamped to 0..100, so 130 becomes 100 and -5 becomes 0.
     */
    public static ShelfModel toShelfModel(
            @NonNull Context context,
            @NonNull BookReaderModel book) {

        String coverPath = book.getExistingCoverPath(context);
        String bookId = String.valueOf(book.getId());

        ShelfModel item = new ShelfModel(
                coverPath,
                bookId,
                book.getTitle(),
                Boolean.TRUE,
                "start",
                book.getBookType());
        int progress = LibraryCoverProgress.getProgress(
                context,
                book.getId() > 0
                        ? ShelfBookIds.fromId(book.getId())
                        : bookId,
                book.getReadLocatorJson());

        item.progress = Math.max(0, Math.min(100, progress));

        return item;
    }

    /**
     * 1000 yields the localized plus-style string formatted with 999, while 999 itself yields
     * "999".
     */
    public static String formatCount(int n) {
        // Counts above 999 are capped.
        if (n > 999) return LocaleHelper.format(R.string.purchased_count_999_plus, 999);
        return String.valueOf(n);
    }

    /**
     * Accepts a null root and ignores a missing or differently typed view. Errors from hideShimmer
     * are swallowed so teardown and the reveal cannot fail on them.
     */
    public static void stopShimmer(int shimmerId, View root) {
        if (root == null) {
            return;
        }

        View shimmer = root.findViewById(shimmerId);

        if (shimmer instanceof ShimmerRecyclerView) {
            try {
                ((ShimmerRecyclerView) shimmer).hideShimmer();
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Returns the first non-null task whose adapter key equals key or whose taskId equals taskId.
     * key must not be null, since equals is called on it; a null taskId can only match by key.
     */
    public static DownloadTask findTaskIn(
            String taskId,
            String key,
            ArrayList<DownloadTask> list) {

        for (DownloadTask task : list) {
            if (task != null
                    && (key.equals(LibraryBookAdapter.keyOf(task))
                    || taskId != null && taskId.equals(task.taskId))) {
                return task;
            }
        }

        return null;
    }

    /**
     * Runs on every device-grid scroll. It requests a page only in device mode, when no load is
     * running, more pages exist and the grid uses a GridLayoutManager. The offset is the current
     * item count, so with 30 items the next page starts at 30. Query, sort and generation are
     * captured now, so the task works with the values at request time.
     */
    public final void maybeLoadMore() {
        if (!deviceMode || loading || !hasMore) {
            return;
        }

        if (deviceRecycler == null) {
            return;
        }

        RecyclerView.LayoutManager layoutManager = deviceRecycler.getLayoutManager();

        if (!(layoutManager instanceof GridLayoutManager)) {
            return;
        }

        int lastVisible =
                ((GridLayoutManager) layoutManager)
                        .findLastVisibleItemPosition();

        // findLastVisibleItemPosition returns -1 for an empty layout, which the first test
        // excludes.
        if (lastVisible >= 0
                && lastVisible >= items.size() - PREFETCH
                && getContext() != null) {

            final int declaredGeneration = generation;
            final int offset = items.size();
            final String q = searchQuery == null ? "" : searchQuery;
            final int sort = sortMode;
            final Context app = getContext().getApplicationContext();

            loading = true;
            loadExecutor.execute(new LoadPageTask(this, app, q, offset, sort, declaredGeneration));
        }
    }

    /**
     * Reveals the content once; showPending is cleared first, so later calls return early. Every
     * caller goes through here, and any of the five gates can hold the reveal back until a later
     * call.
     */
    public final void showContentIfReady() {

        if (!showPending
                || !isAdded()
                || getView() == null
                || !viewsReady
                || !scrollReady) {
            return;
        }

        showPending = false;

        // In library mode the first reveal shows at least 60 tasks when there are that many: with
        // 100 tasks and pageSize 30 the target is 60; with 45 tasks it is 45; with 20 tasks the
        // target stays below pageSize and nothing changes.
        if (!deviceMode
                && libraryAdapter != null
                && !tasks.isEmpty()) {
            int target = Math.min(tasks.size(), Math.max(pageSize, 60));
            if (target > pageSize) {
                pageSize = target;
                libraryAdapter.setBooks(
                        new ArrayList<>(tasks.subList(0, Math.min(target, tasks.size()))));
            }
        }

        updateHeader();

        if (sectionHeader != null && !deviceMode) {
            sectionHeader.setVisibility(tasks.isEmpty() ? View.GONE : View.VISIBLE);
        }

        updateListVisibility();

        // The overlay is held in a local so the end action acts on this same view even after
        // onDestroyView clears the field.
        final View overlay = shimmerOverlay;

        if (overlay != null) {

            stopShimmer(R.id.shimmer_pdfs, overlay);
            stopShimmer(R.id.shimmer_audios, overlay);

            // Cancelling first keeps an earlier animation on the overlay from fighting the new
            // fade.
            overlay.animate().cancel();
            overlay.animate()
                    .alpha(0f)
                    .setDuration(EXIT_MS)
                    .withEndAction(new DeferredActionRunnable2(
                            this,
                            overlay,
                            (byte) 15))
                    .start();
        }

        // Device mode fades swipeRefresh and library mode fades scrollView, falling back to
        // swipeRefresh and then the root view. onCreateView set these views to alpha 0, so this
        // fade is what makes them visible.
        View content = deviceMode
                ? swipeRefresh
                : scrollView;

        if (content == null) {
            content = swipeRefresh;
        }

        if (content == null) {
            content = getView();
        }

        if (content == null) {
            return;
        }

        content.animate().cancel();
        content.animate()
                .alpha(1f)
                .setDuration(SMOOTH_MS)
                .setInterpolator(new DecelerateInterpolator())
                .withEndAction(new DownloadFragmentTask(this, (byte) 7))
                .start();
    }

    /**
     * Library mode only. Removing before posting restarts the delay, so a burst of calls yields
     * one reloadRunnable run 120 ms after the last call.
     */
    public final void scheduleRefresh() {
        if (libraryAdapter == null) {
            return;
        }

        mainHandler.removeCallbacks(reloadRunnable);
        mainHandler.postDelayed(reloadRunnable, DEBOUNCE_MS);
    }

    /**
     * Dispatches on download status: 0 starts a download, passing true for the sample flag when
     * fileType is "sample"; 3 opens the downloaded file; 4 resumes by task id. Any other status
     * falls through to the unsupported-format message. An empty url is rejected before the status
     * is checked, even for status 3. fileType must not be null for status 0, because equals is
     * called on it.
     */
    public final void handleDownloadTask(DownloadTask downloadTask) {

        // Short haptic tick on every tap.
        try {
            // The tap vibration is inside a try block so that a missing service or any vibrate
            // failure never blocks the download action.
            Vibrator v = (Vibrator) requireContext().getSystemService(Context.VIBRATOR_SERVICE);
            if (v != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    v.vibrate(VibrationEffect.createOneShot(
                            CLICK_VIBRATE_DURATION_MS,
                            VibrationEffect.DEFAULT_AMPLITUDE));
                } else {
                    v.vibrate(CLICK_VIBRATE_DURATION_MS);
                }
            }
        } catch (Exception ignored) { }

        String url = downloadTask.url;
        String taskId = downloadTask.taskId;

        if (StringUtils.isEmpty(url)) {
            activity.showMessage(getString(R.string.download_url_missing));
            return;
        }

        switch (downloadTask.status) {
            case 0:
                String workId =
                        FileDownloader.instance.startDownload(
                                downloadTask,
                                downloadTask.fileType.equals("sample"));

                // A null work id means nothing was queued, so there is nothing to observe and
                // lastTaskId stays as it was.
                if (workId == null) {
                    activity.showMessage(LocaleHelper.getString(R.string.download_not_started));
                    return;
                }

                lastTaskId = taskId;
                lastTaskKey =
                        LibraryBookAdapter.keyOf(downloadTask);

                activity.showMessage(LocaleHelper.getString(R.string.download_started));

                // The observer is tied to the view lifecycle, so progress updates stop when the
                // view goes away.
                observeWork(workId, downloadTask);
                return;

            case 3:
                FileDownloader.openDownloadedTask(activity, downloadTask);
                return;

            case 4:
                String libraryWorkId =
                        FileDownloader.instance.resumeDownload(
                                downloadTask.taskId);

                // A null id from resumeDownload means the resume could not be queued; the message
                // shown for it is the move-failed string.
                if (libraryWorkId == null) {
                    activity.showMessage(
                            LocaleHelper.getString(R.string.downloads_move_failed));
                    return;
                }

                lastTaskId = taskId;
                lastTaskKey =
                        LibraryBookAdapter.keyOf(downloadTask);

                activity.showMessage(LocaleHelper.getString(R.string.download_started));

                observeWork(libraryWorkId, downloadTask);
                return;
        }

        // Only statuses other than 0, 3 and 4 reach this point.
        if (getActivity() != null) {
            activity.showMessage(getString(R.string.select_supported_book_format));
        }
    }

    public final void openFilePicker() {

        final String[] bookMimeTypes = {
                "application/epub+zip",
                "application/pdf",
                "application/x-cbz",
                "application/x-cbr",
                "text/plain",
                "text/html",
                "application/xhtml+xml",

                "application/zip",
                "application/x-rar-compressed",
                "application/vnd.comicbook+zip",
                "application/vnd.comicbook-rar",

                "audio/mp4",
                "audio/x-m4b",
                "audio/mpeg",

                "application/vnd.openxmlformats-officedocument.wordprocessingml.document",
                "application/msword"
        };

        Intent intent =
                new Intent(Intent.ACTION_OPEN_DOCUMENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");

        intent.putExtra(
                Intent.EXTRA_MIME_TYPES,
                bookMimeTypes);

        // The grant flags are set so onActivityResult can take a persistable permission on the
        // returned URI.
        intent.addFlags(
                Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION);

        // When no app can handle the request, the ActivityNotFoundException is dropped and the tap
        // does nothing.
        try {
            startActivityForResult(intent, REQ_PICK_FILE);

        } catch (ActivityNotFoundException ignored) {
        }
    }

    /**
     * Opens the system tree picker with read, persistable and prefix grants. The chosen folder
     * comes back through onActivityResult, which takes permission, saves the folder and starts a
     * scan. Any failure to launch shows a short toast.
     */
    public final void openFolderPicker() {
        try {
            Intent intent =
                    new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);

            intent.addFlags(
                    Intent.FLAG_GRANT_READ_URI_PERMISSION
                            | Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            | Intent.FLAG_GRANT_PREFIX_URI_PERMISSION);

            startActivityForResult(intent, REQ_PICK_FOLDER);

        } catch (Exception e) {
            ToastHelper.show(
                    R.string.could_not_open_folder_picker,
                    Toast.LENGTH_SHORT,
                    getContext());
        }
    }

    /**
     * Skipped while showPending is true, so items do not animate behind the shimmer before the
     * reveal. Loading or running the animation never throws out of here.
     */
    public final void playLayoutAnimation(
            @Nullable RecyclerView recyclerView) {

        if (recyclerView == null
                || getContext() == null
                || showPending) {

            return;
        }

        try {
            recyclerView.setLayoutAnimation(
                    AnimationUtils.loadLayoutAnimation(
                            getContext(),
                            R.anim.layout_animation_smooth_fade_up));

            recyclerView.scheduleLayoutAnimation();

        } catch (Exception ignored) {
        }
    }

    /**
     * Acts only on the active mode. For example, with selected keys {3, 7} and a list that now
     * holds {7, 9}, the selection becomes {7}. If nothing is left, endSelection runs and the bar
     * is not updated a second time.
     */
    public final void pruneSelection(int mode) {
        if (!selectionActive || selectionMode != mode) {
            return;
        }

        // Keys no longer listed are dropped, unless a delete is pending or a device
        // search shows only part of the books.
        if (!awaitingPermission
                && (mode != SELECTION_DEVICE || !deviceMode || TextUtils.isEmpty(searchQuery))) {

            HashSet<String> current = new HashSet<>(getSelectionKeys());
            selectedKeys.retainAll(current);

            if (selectedKeys.isEmpty()) {
                endSelection();
                return;
            }
        }

        updateSelectionBar();
    }

    /**
     * Sends a refresh payload across the full range of each non-empty adapter, which redraws rows
     * in place without rebinding everything. The continue-reading refresh runs only while the
     * activity is neither finishing nor destroyed. Failures in either step are swallowed.
     */
    public final void refreshAdapters() {

        if (!isAdded()
                || getView() == null) {
            return;
        }

        try {
            if (libraryAdapter != null) {
                ArrayList libraryItems = libraryAdapter.items;
                if (libraryItems.size() > 0) {
                    libraryAdapter.notifyItemRangeChanged(
                            0,
                            libraryItems.size(),
                            LibraryBookAdapter.PAYLOAD_REFRESH);
                }
            }

            if (selfAdapter != null && selfAdapter.getItemCount() > 0) {
                selfAdapter.notifyItemRangeChanged(
                        0,
                        selfAdapter.getItemCount(),
                        SelfRvAdapter.PAYLOAD_REFRESH);
            }

        } catch (Throwable ignored) {
        }

        try {
            if (activity != null
                    && !activity.isFinishing()
                    && !activity.isDestroyed()) {
                MyPurchasedBookNewActivity.refreshContinueReading();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Queues a lookup only for items with no cover path, and at most once per book id while the
     * view exists, since requestedKeys.add returns false for ids already present. The fallback URI
     * is built from the package name and the drawable's resource id and is passed to each lookup.
     */
    public final void loadCovers(
            @NonNull ArrayList<ShelfModel> pageItems) {

        Context context = getContext();

        if (context == null) {
            return;
        }

        Context applicationContext =
                context.getApplicationContext();

        String fallbackCoverUri =
                "android.resource://"
                        + applicationContext.getPackageName()
                        + "/" + R.drawable.logoimage;

        for (ShelfModel item : pageItems) {

            String key = item.bookId;

            if (TextUtils.isEmpty(item.coverPath)
                    && requestedKeys.add(key)) {

                coverExecutor.execute(
                        new MultiTaskRunnable(
                                this,
                                key,
                                applicationContext,
                                fallbackCoverUri,
                                (byte) 9));
            }
        }
    }

    public final void dismissLoading() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /**
     * Library mode does not reload here: it marks scrolling ready and tries the reveal. Device
     * mode records the show-latest request and restarts the 120 ms debounce for updateRunnable.
     */
    public final void requestReload(boolean extraShowLatest) {
        if (!deviceMode) {
            scrollReady = true;
            showContentIfReady();
            return;
        }
        pendingUpdate |= extraShowLatest;

        mainHandler.removeCallbacks(updateRunnable);
        mainHandler.postDelayed(updateRunnable, DEBOUNCE_MS);
    }

    /**
     * Returns every key the current mode could select, in list order: adapter keys of non-null
     * tasks for library mode, device ids or item bookIds for device mode, and an empty list when
     * no mode is active.
     */
    public final ArrayList<String> getSelectionKeys() {
        ArrayList<String> out = new ArrayList<>();
        if (selectionMode == SELECTION_LIBRARY) {
            for (DownloadTask t : tasks)
                if (t != null)
                    out.add(
                            LibraryBookAdapter.keyOf(t));
        } else if (selectionMode == SELECTION_DEVICE) {
            if (deviceMode) {
                for (Integer id : deviceIds)
                    out.add(String.valueOf(id));
            } else {
                for (ShelfModel item : items)
                    out.add(item.bookId);
            }
        }
        return out;
    }

    /**
     * Always sets both select-all controls back to enabled, clickable and fully opaque; no path
     * here disables them.
     */
    public final void updateSelectAll(){

        if (selectAllButton != null){

            selectAllButton.setEnabled(true);
            selectAllButton.setClickable(true);
            selectAllButton.setAlpha(1f);
        }

        if (selectAllLabel != null){

            selectAllLabel.setEnabled(true);
            selectAllLabel.setClickable(true);
            selectAllLabel.setAlpha(1f);
        }
    }

    /**
     * Keeps at most one confirmation sheet. The old sheet is taken out of infoDialog before it is
     * dismissed, and the new one is stored before it is shown. The confirm button receives both
     * the dialog and onConfirm. Nothing is shown unless the fragment is attached and has a view.
     */
    public final void showConfirmDialog(String title, String message, String confirmLabel, Runnable onConfirm) {
        View anchor = getView();
        if (!isAdded() || anchor == null) return;
        BottomSheetDialog previous = infoDialog;
        infoDialog = null;
        if (previous != null && previous.isShowing())
            try {
                previous.dismiss();
            } catch (Exception ignored) {
            }
        Context ctx = anchor.getContext();
        BottomSheetDialog dialog = new BottomSheetDialog(ctx, R.style.BottomSheetRoundedStyle);
        View sheetView = LayoutInflater.from(ctx).inflate(R.layout.library_sheet_action, null, false);
        TextView titleText  = sheetView.findViewById(R.id.titleText_download_and_self);
        TextView msgText    = sheetView.findViewById(R.id.msgText);
        TextView cancelBtn  = sheetView.findViewById(R.id.sheet_button_cancel_action);
        TextView confirmBtn = sheetView.findViewById(R.id.sheet_button_confirm_action);
        titleText.setText(title);
        msgText.setText(message);
        cancelBtn.setText(LocaleHelper.getString(R.string.action_dismiss));
        confirmBtn.setText(confirmLabel);
        cancelBtn.setOnClickListener(new SheetDismissListener(dialog, (byte) 11));
        confirmBtn.setOnClickListener(new MultiActionClickListener(this, dialog, onConfirm, (byte) 8));
        dialog.setContentView(sheetView);
        dialog.setOnDismissListener(new DialogDismissListener(this, (byte) 1));
        infoDialog = dialog;
        dialog.show();
    }

    /**
     * Hands the adapter a copy of the first min(pageSize, tasks.size()) tasks: pageSize 60 with 45
     * tasks shows all 45 and posts nothing more. libraryAdapter must not be null here;
     * checkLibraryScroll checks it before calling.
     */
    public final void appendNextPage() {
        int displayCount = Math.min(pageSize, tasks.size());
        libraryAdapter.setBooks(
                new ArrayList<>(tasks.subList(0, displayCount)));
        if (displayCount < tasks.size()
                && getView() != null
                && !showPending) {
            // Re-checks the scroll position on the next frame so further pages can
            // follow without another scroll.
            getView().post(new DownloadFragmentTask(this, (byte) 8));
        }
    }

    /**
     * Dismisses any open folder sheet first, so only one exists. When denied is true, the sheet is
     * retitled, its message hidden and its button relabelled to grant permission. Any exception
     * while building or showing the sheet is swallowed.
     */
    public final void showFolderDialog(boolean denied) {

        Activity dialogActivity = getActivity();
        if (!isAdded()
                || dialogActivity == null
                || dialogActivity.isFinishing()) {
            return;
        }

        try {
            dismissFolderDialog();

            BottomSheetDialog dialog = new BottomSheetDialog(
                    dialogActivity,
                    R.style.BottomSheetRoundedStyle);

            View view = LayoutInflater.from(dialogActivity)
                    .inflate(R.layout.library_sheet_info, null, false);

            View infoView = view.findViewById(R.id.sheet_info_state);
            View progressView = view.findViewById(R.id.sheet_progress_state);

            if (infoView != null) {
                infoView.setVisibility(View.VISIBLE);
            }

            if (progressView != null) {
                progressView.setVisibility(View.GONE);
            }

            if (denied) {
                TextView title = view.findViewById(R.id.title);
                View message = view.findViewById(R.id.message);
                TextView okay = view.findViewById(R.id.okay);

                if (title != null) {
                    title.setText(LocaleHelper.getString(R.string.downloads_title));
                }

                if (message != null) {
                    message.setVisibility(View.GONE);
                }

                if (okay != null) {
                    okay.setText(LocaleHelper.getString(R.string.grant_permission));
                }
            }

            View primaryButton = view.findViewById(R.id.primaryButton);
            View secondaryButton = view.findViewById(R.id.secondaryButton);

            // The primary button's router also receives the button view itself along with this
            // fragment.
            ClickRouter action = new ClickRouter(this, primaryButton, (byte) 16);

            if (primaryButton != null) {
                primaryButton.setOnClickListener(action);
            }

            if (secondaryButton != null) {
                secondaryButton.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 6));
            }

            dialog.setContentView(view);
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            dialog.setOnDismissListener(new DialogDismissListener(this, (byte) 0));
            dialog.setOnShowListener(new DialogShowListener(dialog, (byte) 7));

            folderDialog = dialog;
            dialog.show();
        } catch (Exception ignored) { }
    }

    /**
     * Replaces the folder and scan sheets with a progress sheet that the user cannot dismiss by
     * Back or by touching outside; only its cancel button ends it. scanStatusText keeps the
     * message view for progress text until dismissScanDialog clears it. Each scan gets its own
     * cancelled flag, passed to the runnable with the folder URI and application context.
     */
    public final void startFolderScan(Uri folderUri) {

        if (!isAdded()
                || getActivity() == null
                || getActivity().isFinishing()
                || folderUri == null
                || importExecutor.isShutdown()) {
            return;
        }

        dismissFolderDialog();
        dismissScanDialog();

        Context context = requireContext();

        LayoutInflater inflater = LayoutInflater.from(context);

        View view = inflater.inflate(
                R.layout.library_sheet_info,
                null,
                false);

        View infoView = view.findViewById(R.id.sheet_info_state);
        View progressView = view.findViewById(R.id.sheet_progress_state);
        TextView title = view.findViewById(R.id.sheet_text_progress_title);
        View cancelButton = view.findViewById(R.id.sheet_button_cancel_scan);

        scanStatusText = view.findViewById(R.id.sheet_text_progress_message);

        if (infoView != null) {
            infoView.setVisibility(View.GONE);
        }

        if (progressView != null) {
            progressView.setVisibility(View.VISIBLE);
        }

        if (title != null) {
            title.setText(LocaleHelper.getString(R.string.scanning_folder));
        }

        if (scanStatusText != null) {
            scanStatusText.setText(LocaleHelper.getString(R.string.preparing_scanner));
        }

        DownloadFragmentClickListener cancelClick = new DownloadFragmentClickListener(this, (byte) 10);

        if (cancelButton != null) {
            cancelButton.setOnClickListener(cancelClick);
        }

        BottomSheetDialog dialog = new BottomSheetDialog(
                context,
                R.style.BottomSheetRoundedStyle);

        dialog.setContentView(view);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnDismissListener(new DialogDismissListener(this, (byte) 2));
        dialog.setOnShowListener(new DialogShowListener(dialog, (byte) 7));

        scanDialog = dialog;
        dialog.show();

        Context applicationContext = context.getApplicationContext();
        // Set before queuing so onDestroy sees it even if the scan has not started yet.
        importCancelable.set(true);

        AtomicBoolean cancelled = new AtomicBoolean(false);

        try {
            importExecutor.execute(new InterstitialAdRunnable(this, applicationContext, folderUri, cancelled));
        } catch (RejectedExecutionException e) {
            importCancelable.set(false);
            dismissScanDialog();
            if (isAdded()) {
                Toast.makeText(requireContext(),
                        LocaleHelper.getString(R.string.downloads_error_prefix)
                                + e.getMessage(),
                        Toast.LENGTH_SHORT).show();
            }
        }
    }

    public final void stopRefreshing() {
        if (swipeRefresh != null && swipeRefresh.isRefreshing()) {
            swipeRefresh.setRefreshing(false);
        }
    }

    /**
     * Shown only while attached with a context, so callers can invoke it during teardown without
     * checks.
     */
    public final void showScanError() {
        if (isAdded() && getContext() != null) {
            ToastHelper.show(
                    R.string.downloads_nothing_selected,
                    Toast.LENGTH_SHORT,
                    requireContext());
        }
    }

    /**
     * Ignores taps that came from a mode other than the active one. remove returning false means
     * the key was absent, so the key is added instead. Removing the last key ends the selection.
     * Otherwise the active list is refreshed with the selection payload and the bar updated.
     */
    public final void toggleSelection(int modeAtTap, @Nullable String key) {
        if (!selectionActive || key == null || modeAtTap != selectionMode) return;
        if (!selectedKeys.remove(key)) selectedKeys.add(key);
        if (selectedKeys.isEmpty()) {
            endSelection();
            return;
        }
        if (selectionMode == SELECTION_DEVICE) {
            if (selfAdapter != null)
                selfAdapter.notifyItemRangeChanged(
                        0,
                        selfAdapter.getItemCount(),
                        SelfRvAdapter.PAYLOAD_SELECTION);
        }
        if (selectionMode == SELECTION_LIBRARY) {
            if (libraryAdapter != null)
                libraryAdapter.notifyItemRangeChanged(
                        0,
                        libraryAdapter.items.size(),
                        LibraryBookAdapter.PAYLOAD_SELECTION);
        }
        updateSelectionBar();
    }

    /**
     * Library mode only. The empty container is preferred, and emptyView is used only when the
     * container does not exist; the grid is hidden exactly when there are no tasks.
     */
    public final void updateListVisibility() {
        if (deviceMode) return;

        boolean empty = tasks == null || tasks.isEmpty();
        if (emptyContainer != null) {
            emptyContainer.setVisibility(empty ? View.VISIBLE : View.GONE);
        } else if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }

        if (libraryRecycler != null) {
            libraryRecycler.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
    }

    /**
     * While showPending is true, the count is INVISIBLE, so it still takes up space, but it
     * already gets its text, so the reveal only flips visibility. The subtitle counts
     * deviceIds.size() during a search and max(totalCount, 0) otherwise: with totalCount -1 and no
     * search the result is 0 and the subtitle is hidden.
     */
    public final void updateHeader() {
        if (getView() == null) {
            return;
        }

        boolean isEmpty = items.isEmpty();
        boolean isSearch = !TextUtils.isEmpty(searchQuery);

        boolean showPendingState = showPending;

        if (countLabel != null) {

            if (showPendingState) {

                countLabel.setVisibility(View.INVISIBLE);

                if (totalCount > 0) {
                    countLabel.setText(formatCount(totalCount));
                }

            } else if (totalCount > 0) {

                countLabel.setText(formatCount(totalCount));
                countLabel.setVisibility(View.VISIBLE);

            } else {

                countLabel.setVisibility(View.GONE);
            }
        }

        if (emptyState != null) {
            emptyState.setVisibility(
                    !showPendingState && isEmpty
                            ? View.VISIBLE
                            : View.GONE);
        }

        if (subtitleView != null) {

            int resultCount = isSearch
                    ? deviceIds.size()
                    : Math.max(totalCount, 0);

            if (!showPendingState && resultCount > 0) {

                String subtitle = LocaleHelper.format(isSearch
                                ? R.string.search_results_found_one
                                : R.string.search_results_found,
                        resultCount);

                // Sort modes 1 to 4 map to title A-Z, title Z-A, oldest and size; 0 and any other
                // value show the recent label.
                int sortLabelRes;
                switch (sortMode) {
                    case 1:
                        sortLabelRes = R.string.sort_title_az;
                        break;
                    case 2:
                        sortLabelRes = R.string.sort_title_za;
                        break;
                    case 3:
                        sortLabelRes = R.string.sort_oldest;
                        break;
                    case 4:
                        sortLabelRes = R.string.sort_size;
                        break;
                    default:
                        sortLabelRes = R.string.sort_recent;
                        break;
                }

                // The count text and the sort label are joined with a middle dot padded by two
                // spaces on each side.
                subtitleView.setText(
                        subtitle
                                + "  \u00b7  "
                                + LocaleHelper.getString(sortLabelRes));

                subtitleView.setVisibility(View.VISIBLE);

            } else {

                subtitleView.setVisibility(View.GONE);
            }
        }

        if (emptyLayout == null) {
            return;
        }

        emptyLayout.setVisibility(
                !showPendingState && isEmpty
                        ? View.VISIBLE
                        : View.GONE);

        // The empty-state texts are updated only when the list is empty and differ between search
        // and no-search.
        if (!isEmpty) {
            return;
        }

        if (emptyTitle != null) {
            emptyTitle.setText(
                    isSearch
                            ? LocaleHelper.getString(R.string.no_search_results_title)
                            : LocaleHelper.getString(R.string.no_local_books_title));
        }

        if (emptyMessage != null) {
            emptyMessage.setText(
                    isSearch
                            ? LocaleHelper.format(
                            R.string.no_download_search_results,
                            searchQuery)
                            : LocaleHelper.getString(
                            R.string.no_local_books_message));
        }

        if (sortButton != null) {
            sortButton.setText(
                    isSearch
                            ? LocaleHelper.getString(R.string.try_another_search)
                            : LocaleHelper.getString(R.string.select_sort_mode));
        }
    }

    /**
     * Turns the Back callback on or off with the selection and swaps the normal bar for the action
     * buttons. With keys [1, 2, 3] all selected the label reads deselect all; with one missing, or
     * with an empty list, it reads select all.
     */
    public final void updateSelectionBar() {

        backCallback.setEnabled(selectionActive);

        if (selectionBar != null) {
            selectionBar.setVisibility(selectionActive ? View.GONE : View.VISIBLE);
        }

        if (selectionActions != null) {
            selectionActions.setVisibility(selectionActive ? View.VISIBLE : View.GONE);
        }

        updateSelectAll();

        if (selectionActive) {
            if (selectedCount != null) {
                selectedCount.setText(LocaleHelper.format(R.string.selected_count_fmt, Integer.valueOf(selectedKeys.size())));
            }

            if (clearLabel != null) {
                clearLabel.setText(
                        LocaleHelper.getString(
                        selectionMode == SELECTION_LIBRARY
                                ? R.string.remove_selected_books
                                : R.string.downloads_remove_selected));
            }

            if (selectAllLabel != null) {
                List<String> keys = getSelectionKeys();
                boolean all = !keys.isEmpty() && selectedKeys.containsAll(keys);
                selectAllLabel.setText(LocaleHelper.getString(all ? R.string.deselect_all : R.string.select_all));
            }
        }
    }

    /**
     * workId must be a UUID string or UUID.fromString throws. Observing with the view lifecycle
     * owner removes the observer when the view is destroyed, and getViewLifecycleOwner throws if
     * no view exists.
     */
    public final void observeWork(
            @NonNull String workId,
            @NonNull DownloadTask downloadTask) {

        String taskId = downloadTask.taskId;
        String downloadKey =
                LibraryBookAdapter.keyOf(downloadTask);

        WorkManager.getInstance(
                        requireContext())
                .getWorkInfoByIdLiveData(
                        UUID.fromString(workId))
                .observe(
                        getViewLifecycleOwner(),
                        new DownloadWorkObserver(this, taskId, downloadKey));
    }

    /**
     * Routes a book to a reader by type or file extension, and the first match wins: text, HTML
     * and DOCX go to TxtReaderActivity, EPUB to ReaderLaunch, PDF to the chapter dialog, M4B and
     * MP3 to the audio screen, CBZ and CBR to the comic reader. Other formats do nothing. The
     * persisted id is ensured first because the later keys are derived from getId.
     */
    public final void openBook(@Nullable BookReaderModel book) {
        if (book == null) {
            return;
        }

        BookReaderModel.ensurePersistedId(
                book,
                getContext() != null ? getContext() : appContext);

        openingBook = book;

        File bookFile = new File(book.getBookPath());
        // Asset paths do not exist as files, so they are exempt from the missing-file check that
        // follows.
        boolean isAsset = book.getBookPath().contains("file:///android_asset");

        if (!bookFile.exists() && !isAsset) {
            Toast.makeText(
                    appContext,
                    getResources().getString(R.string.download_url_missing),
                    Toast.LENGTH_LONG
            ).show();

            return;
        }

        String type = book.getBookType() != null
                ? book.getBookType().toLowerCase()
                : "";

        String path = book.getBookPath() != null
                ? book.getBookPath().toLowerCase()
                : "";

        if ("txt".equals(type)
                || "html".equals(type)
                || "htm".equals(type)
                || "docx".equals(type)
                || path.endsWith(".txt")
                || path.endsWith(".html")
                || path.endsWith(".htm")
                || path.endsWith(".docx")) {

            // A blank or missing title falls back to the file name.
            String title = (book.getTitle() == null
                    || book.getTitle().trim().isEmpty())
                    ? bookFile.getName()
                    : book.getTitle();

            Intent intent = new Intent(
                    appContext,
                    TxtReaderActivity.class
            );

            // The path is sent under both "data" and "file_path", and the title under both
            // spellings of the title key.
            intent.putExtra("book_id", String.valueOf(book.getId()));

            intent.putExtra(
                    "data",
                    book.getBookPath()
            );

            intent.putExtra(
                    "file_path",
                    book.getBookPath()
            );

            intent.putExtra("FILE_TITLE", title);
            intent.putExtra("file_title", title);

            startActivity(intent);

            return;
        }

        if ("epub".equalsIgnoreCase(type)
                || path.endsWith(".epub")) {

            String filePath = book.getBookPath();

            if (TextUtils.isEmpty(filePath)) {
                ToastHelper.show(R.string.epub_path_missing, Toast.LENGTH_SHORT, appContext);
                return;
            }

            File epubFile = new File(filePath);

            boolean isValidAsset =
                    filePath.contains("file:///android_asset");

            if (!epubFile.exists() && !isValidAsset) {
                ToastHelper.show(R.string.epub_file_missing_locally, Toast.LENGTH_SHORT, appContext);
                return;
            }

            String bookKey =
                    ShelfBookIds.fromModel(book);

            // A stored locator is used only if it looks like a JSON object, meaning it starts with
            // "{" after trimming. A value such as "12" is replaced by the value saved in
            // ReadingLocatorPrefs, if that one looks like JSON; otherwise the original value is
            // passed on.
            String initialLocator =
                    openingBook.getReadLocatorJson();

            if (TextUtils.isEmpty(initialLocator)
                    || !initialLocator.trim().startsWith("{")) {

                String saved =
                        ReadingLocatorPrefs.getLocator(
                                requireContext(),
                                bookKey,
                                String.valueOf(book.getId()));

                if (!TextUtils.isEmpty(saved)
                        && saved.trim().startsWith("{")) {

                    initialLocator = saved;
                }
            }

            // The preference key passed is "book_pk_" plus the book key, or null when the key is
            // empty; the four trailing flags are all false.
            ReaderLaunch.open(
                    requireContext(),
                    filePath,
                    book.getTitle(),
                    bookKey,
                    initialLocator,
                    TextUtils.isEmpty(bookKey) ? null : "book_pk_" + bookKey,
                    false,
                    false,
                    false,
                    false);

            return;
        }

        if ("pdf".equalsIgnoreCase(type)
                || path.endsWith(".pdf")) {

            // Books without a positive id use the key "0" and skip saving. For persisted books the
            // resolved page is stored under their key, and the shared "book_pk_0" entry is
            // removed.
            String bookKey = book.getId() > 0
                    ? ShelfBookIds.fromId(book.getId())
                    : "0";

            String seedPage =
                    BookReaderModel
                            .resolveLocalPdfPage(
                                    requireContext(),
                                    book);

            if (book.getId() > 0) {
                ReadingLocatorPrefs.saveLocator(
                        requireContext(),
                        bookKey,
                        seedPage);

                SharedPrefUtils.remove(
                        requireContext(),
                        "book_pk_0");
            }

            // The close listener is set on the dialog returned by showChapterDialog and receives
            // the book key.
            BookChapterDialog.showChapterDialog(
                    getChildFragmentManager(),
                    book.getBookPath(),
                    book.getTitle() != null
                            ? book.getTitle()
                            : "Book Reader",
                    bookKey,
                    false).closeListener =
                    new AccountDeleteListener(
                            this,
                            bookKey,
                            (byte) 0);

            return;
        }

        if ("m4b".equalsIgnoreCase(type)
                || "mp3".equalsIgnoreCase(type)
                || path.endsWith(".m4b")
                || path.endsWith(".mp3")) {

            Intent intent = new Intent(
                    appContext,
                    PremiumAudioActivity.class
            );

            intent.putExtra(
                    "audio_url",
                    book.getBookPath()
            );

            intent.putExtra(
                    "title",
                    book.getTitle() != null
                            ? book.getTitle()
                            : "Audiobook"
            );

            // The author extra is always the fixed text "Audiobook".
            intent.putExtra(
                    "author",
                    "Audiobook"
            );

            // Launching is handed to a task on importExecutor together with the book, application
            // context and intent. If the executor rejects it because it was shut down, the
            // activity is started directly instead.
            Context context = appContext.getApplicationContext();

            try {
                importExecutor.execute(
                        new MultiTaskRunnable(
                                this,
                                book,
                                context,
                                intent,
                                (byte) 8));
            } catch (RejectedExecutionException e) {
                startActivity(intent);
            }

            return;
        }

        if ("cbz".equalsIgnoreCase(type)
                || "cbr".equalsIgnoreCase(type)
                || path.endsWith(".cbz")
                || path.endsWith(".cbr")) {

            // A missing locator seeds page "0". The value is written to the "user_detail"
            // preferences under "book_pk_" plus the id before the reader starts.
            String seedPage =
                    TextUtils.isEmpty(book.getReadLocatorJson())
                            ? "0"
                            : book.getReadLocatorJson();

            SharedPrefUtils.putString(
                    requireContext(),
                    "user_detail",
                    "book_pk_" + book.getId(),
                    seedPage);

            Intent intent = new Intent(
                    appContext,
                    ComicReaderActivity.class
            );

            intent.putExtra(
                    "book_id",
                    String.valueOf(book.getId())
            );

            intent.putExtra(
                    "data",
                    book.getBookPath()
            );

            intent.putExtra(
                    "FILE_TITLE",
                    book.getTitle() != null
                            ? book.getTitle()
                            : "Comic Reader"
            );

            startActivity(intent);
        }
    }

    /**
     * Tells each adapter whether it is selecting and whether the other list is. A full
     * selection-payload refresh is sent when an adapter's mode flips, and on every call while it
     * is selecting, so check marks redraw for a changed key set.
     */
    public final void syncSelectionMode() {
        boolean deviceSelecting = selectionActive && selectionMode == SELECTION_DEVICE;
        boolean librarySelecting = selectionActive && selectionMode == SELECTION_LIBRARY;

        if (selfAdapter != null) {
            selfAdapter.otherListSelecting = librarySelecting;

            if (selfAdapter.selectionEnabled != deviceSelecting) {
                selfAdapter.selectionEnabled = deviceSelecting;
                selfAdapter.notifyItemRangeChanged(0, selfAdapter.getItemCount(), SelfRvAdapter.PAYLOAD_SELECTION);
            } else if (deviceSelecting) {
                selfAdapter.notifyItemRangeChanged(0, selfAdapter.getItemCount(), SelfRvAdapter.PAYLOAD_SELECTION);
            }
        }

        if (libraryAdapter != null) {
            libraryAdapter.otherListSelecting = deviceSelecting;

            if (libraryAdapter.selectionEnabled != librarySelecting) {
                libraryAdapter.selectionEnabled = librarySelecting;
                libraryAdapter.notifyItemRangeChanged(0, libraryAdapter.items.size(), LibraryBookAdapter.PAYLOAD_SELECTION);
            } else if (librarySelecting) {
                libraryAdapter.notifyItemRangeChanged(0, libraryAdapter.items.size(), LibraryBookAdapter.PAYLOAD_SELECTION);
            }
        }
    }

    /**
     * Adds this result to deleteResult, then works in order: the consent batch through a system
     * delete request on Android 11 and later, then the permission batch, and a report only once
     * neither is waiting. An early return leaves deleteResult in place, so the next call adds to
     * the same totals.
     */
    public final void deleteLocalBooks(
            LocalBookDeleter.Result result) {

        if (deleteResult == null) {
            deleteResult =
                    new LocalBookDeleter.Result();
        }

        // Copies are taken before the result's lists are cleared, so the batches survive the
        // clear.
        ArrayList<LocalBookDeleter.Pending> pending =
                new ArrayList<>(result.needsConsent);

        ArrayList<LocalBookDeleter.Pending> noPermission =
                new ArrayList<>(result.needsPermission);

        result.needsConsent.clear();
        result.needsPermission.clear();

        deleteResult.deleted.addAll(result.deleted);
        deleteResult.failed.addAll(result.failed);

        deleteResult.needsConsent.addAll(result.needsConsent);
        deleteResult.needsPermission.addAll(result.needsPermission);

        // When detached, no request is launched and nothing is reported; only the waiting flag and
        // the select-all controls are reset.
        if (!isAdded()) {
            awaitingPermission = false;
            updateSelectAll();

            return;
        }

        // The consent batch is only launched on Android 11 (API 30) and later, the first version
        // this request flow is used on.
        if (!pending.isEmpty()
                && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {

            try {
                awaitingPermission = true;
                pendingDeleteList = pending;

                IntentSender intentSender =
                        LocalBookDeleter.createDeleteRequest(
                        requireContext(),
                        pending
                ).getIntentSender();
                IntentSenderRequest request = new IntentSenderRequest.Builder(intentSender).build();

                deleteLauncher.launch(request, null);
                return;

            } catch (Exception exception) {
                // If building or launching the request fails, every item in the batch is counted
                // as failed by name, and the flow goes on to the permission batch.
                pendingDeleteList = null;
                for (LocalBookDeleter.Pending item : pending)
                    deleteResult.failed.add(item.name);
            }
        }

        if (!noPermission.isEmpty()) {
            awaitingPermission = true;
            pendingDeleteFiles = noPermission;
            permissionLauncher.launch(
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    null
            );
            return;
        }

        // deleteResult is cleared before the report, so the next delete starts from empty totals.
        LocalBookDeleter.Result finalResult = deleteResult;
        deleteResult = null;
        awaitingPermission = false;

        updateSelectAll();

        if (selectionActive) {
            updateSelectionBar();
        }

        if (finalResult != null && isAdded()) {
            ArrayList<String> failed = finalResult.failed;
            int deletedCount = finalResult.deleted.size();
            int failedCount = failed.size();

            String summary;

            if (failedCount == 0) {
                summary = LocaleHelper.format(R.string.downloads_deleted, deletedCount);
            } else {
                // At most three failed names are listed: five failures named a to e show "a, b, c"
                // followed by an ellipsis. Any failure makes the toast long.
                List<String> shown = failed.subList(0, Math.min(3, failedCount));
                String names = TextUtils.join(", ", shown) + (failedCount > 3 ? "\u2026" : "");
                summary = LocaleHelper.format(R.string.downloads_deleted_failed, deletedCount, failedCount, names);
            }

            Toast.makeText(
                    requireContext(),
                    summary,
                    failedCount == 0 ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG
            ).show();

            // Dependent screens, the dashboard library, widgets and the activity's fragments are
            // refreshed only when something was deleted. Failures trigger a show-latest reload so
            // the grid matches the files that remain.
            if (deletedCount > 0) {
                MyPurchasedBookNewActivity.refreshContinueReading();

                try {
                    DashboardActivity dashboard = FileDownloader.dashboard;
                    if (dashboard != null) {
                        dashboard.refreshLibrary("", false);
                    }
                } catch (Throwable ignored) {
                }

                try {
                    MyWidget.updateWidgets(requireContext());
                } catch (Exception ignored) {
                }

                if (activity != null && !activity.isFinishing()) {
                    activity.refreshFragments();
                }
            }

            if (failedCount > 0) {
                requestReload(true);
            }
        }
    }

    /**
     * A picked file goes straight to importBook. For a folder, read and write persistable access
     * is taken, with a retry for read alone if that is refused. Both failures are ignored, and the
     * folder is saved and scanned either way.
     */
    @Override
    public final void onActivityResult(
            int requestCode,
            int resultCode,
            @Nullable Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == REQ_PICK_FILE
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.getData() != null) {
            importBook(data.getData());
        }

        if (requestCode == REQ_PICK_FOLDER
                && resultCode == Activity.RESULT_OK
                && data != null
                && data.getData() != null) {

            Uri treeUri = data.getData();

            Context context = getContext();
            if (context == null) {
                return;
            }

            try {
                int take = Intent.FLAG_GRANT_READ_URI_PERMISSION
                        | Intent.FLAG_GRANT_WRITE_URI_PERMISSION;

                context.getContentResolver()
                        .takePersistableUriPermission(treeUri, take);

            } catch (SecurityException ignored) {
                try {
                    context.getContentResolver()
                            .takePersistableUriPermission(
                                    treeUri,
                                    Intent.FLAG_GRANT_READ_URI_PERMISSION);
                } catch (SecurityException ignored2) {
                }
            }

            FolderScanHelper.saveFolder(context, treeUri);
            startFolderScan(treeUri);
        }
    }

    /**
     * Chooses the layout by mode and inflates it through LibraryNightMode's themed inflater. It
     * then builds the progress dialog, binds views, resets the reveal flags, starts the shimmer,
     * hides the content at alpha 0 until the reveal, and wires adapters, selection, search and
     * click listeners. Every lookup is null-checked because the two layouts hold different views.
     */
    @Override
    public final View onCreateView(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {

        deviceMode =
                getArguments() != null
                        && getArguments()
                        .getBoolean(ARG_DEVICE_MODE, false);

        int layoutRes = deviceMode
                ? R.layout.fragment_device
                : R.layout.fragment_shelf_listing;

        LayoutInflater themed =
                LibraryNightMode.themedInflater(
                        inflater,
                        getActivity());

        View root =
                themed.inflate(
                        layoutRes,
                        container,
                        false);

        // appContext is the themed view context, not the application context; later toasts,
        // intents and adapters use it.
        appContext = root.getContext();

        progressDialog = new ProgressDialog(appContext);

        progressDialog.setMessage(
                getResources().getString(R.string.loading));

        progressDialog.setProgressStyle(
                ProgressDialog.STYLE_SPINNER);

        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);

        activity =
                (MyPurchasedBookNewActivity) getActivity();

        libraryRecycler = root.findViewById(R.id.recycle_view_shelf);
        deviceRecycler = root.findViewById(R.id.recycle_view_device);
        marqueeRecycler = root.findViewById(R.id.marquee_recycler);
        toolbarAction = root.findViewById(R.id.previous_icon);
        importAction = root.findViewById(R.id.play_pause_icon);
        toolbarActionText = root.findViewById(R.id.next_icon);
        highlightValue = root.findViewById(R.id.speed_multiplier_text);
        highlightLabel = root.findViewById(R.id.speed_label);

        swipeRefresh = root.findViewById(R.id.swipe_refresh);

        scrollView = root.findViewById(R.id.scroll_view);
        sectionHeader = root.findViewById(R.id.sectionHeader);
        countLabel = root.findViewById(R.id.headerCountText);
        emptyContainer = root.findViewById(R.id.empty_container);
        emptyView = root.findViewById(R.id.emptyView);
        importButton = root.findViewById(R.id.importButton);
        emptyState = root.findViewById(R.id.emptyState);
        subtitleView = root.findViewById(R.id.headerSubtitleText);
        emptyLayout = root.findViewById(R.id.empty_layout);
        emptyTitle = root.findViewById(R.id.emptyTitle);
        emptyMessage = root.findViewById(R.id.emptyMessage);
        sortButton = root.findViewById(R.id.sortButton);

        shimmerOverlay = root.findViewById(R.id.shimmer_overlay);

        // The flags are reset on every view creation, so a recreated view waits for a fresh
        // reveal.
        libraryLoaded = false;
        deviceLoaded = false;
        showPending = true;
        viewsReady = false;
        scrollReady = false;

        totalCount = -1;
        hasPendingLoad = false;

        // Any leftover fade is cancelled, and the overlay is made visible and opaque again.
        if (shimmerOverlay != null) {
            shimmerOverlay.animate().cancel();
            shimmerOverlay.setVisibility(View.VISIBLE);
            shimmerOverlay.setAlpha(1f);
        }

        View shimmerRoot = shimmerOverlay != null
                ? shimmerOverlay
                : root;

        View pdfsShimmer = shimmerRoot.findViewById(R.id.shimmer_pdfs);

        if (pdfsShimmer instanceof ShimmerRecyclerView) {
            try {
                ((ShimmerRecyclerView) pdfsShimmer).showShimmer();
            } catch (Throwable ignored) {
            }
        }

        View audiosShimmer = shimmerRoot.findViewById(R.id.shimmer_audios);

        if (audiosShimmer instanceof ShimmerRecyclerView) {
            try {
                ((ShimmerRecyclerView) audiosShimmer).showShimmer();
            } catch (Throwable ignored) {
            }
        }
        prefs = PreferenceManager.getDefaultSharedPreferences(appContext);

        if (deviceMode) {
            int saved =
                    prefs.getInt(
                            PREF_DEVICE_SORT,
                            0);

            // A stored value of 7 or -1 falls back to 0, the recent sort.
            if (saved < 0
                    || saved > 4) {

                saved = 0;
            }

            sortMode = saved;
        }

        if (swipeRefresh != null) {
            swipeRefresh.setColorSchemeResources(R.color.athens_grey);
            swipeRefresh.setProgressBackgroundColorSchemeResource(R.color.color_log_reg_gradient_start);

            swipeRefresh.setOnRefreshListener(
                    new DownloadFragmentListener(this, (byte) 5));
        }

        View retry = root.findViewById(R.id.errorReloadButton);

        if (retry != null) {
            retry.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 0));
        }

        // When the "pdfhori_pref" preference is true, the highlight label and value take the
        // primary color.
        boolean showPdfHori =
                prefs.getBoolean("pdfhori_pref", false);

        if (showPdfHori) {

            if (highlightLabel != null) {
                highlightLabel.setTextColor(
                        appContext.getColor(
                                R.color.colorPrimary));
            }

            if (highlightValue != null) {
                highlightValue.setTextColor(
                        appContext.getColor(
                                R.color.colorPrimary));
            }
        }

        // The device adapter is built in both modes and learns the mode, while the library adapter
        // exists only when the layout has the shelf grid.
        selfAdapter = new SelfRvAdapter(appContext);

        selfAdapter.deviceMode = deviceMode;

        if (libraryRecycler != null) {
            libraryAdapter = new LibraryBookAdapter(appContext);

            libraryRecycler.setLayoutManager(
                    new SafeGridLayoutManager(activity, 3));
            libraryRecycler.setAdapter(libraryAdapter);
        }

        if (deviceRecycler != null) {
            deviceRecycler.setLayoutManager(
                    new SafeGridLayoutManager(activity, 3));
            deviceRecycler.setAdapter(selfAdapter);

            // Only device mode pages on scroll: every scroll event calls maybeLoadMore, which
            // decides whether to fetch.
            if (deviceMode) {

                deviceRecycler.setHasFixedSize(true);

                deviceRecycler.addOnScrollListener(
                        new RecyclerView.OnScrollListener() {

                            @Override
                            public void onScrolled(
                                    @NonNull RecyclerView recyclerView,
                                    int dx,
                                    int dy) {

                                maybeLoadMore();
                            }
                        });
            }
        }

        // Library mode hides the device section, counts scrolling as ready and keeps the scroll
        // view transparent until the reveal; device mode keeps swipeRefresh transparent instead.
        if (!deviceMode) {
            View deviceContainer = root.findViewById(R.id.deviceBooksContainer);
            if (deviceContainer != null) deviceContainer.setVisibility(View.GONE);
            scrollReady = true;
            if (scrollView != null) {
                scrollView.setAlpha(0f);

                scrollView.setOnScrollChangeListener(
                        new DownloadFragmentListener(this, (byte) 0));
            }
        } else {
            if (swipeRefresh != null) {
                swipeRefresh.setAlpha(0f);
            }
        }

        // Device mode, or a layout without the shelf grid, needs no further readiness signal;
        // otherwise viewsReady stays false until set elsewhere.
        viewsReady = deviceMode || libraryAdapter == null;

        selectionBar = root.findViewById(R.id.selectionBar);
        selectionActions = root.findViewById(R.id.selectedActionButton);
        selectedCount = root.findViewById(R.id.selectedSelectionText);
        selectAllLabel = root.findViewById(R.id.selectAllText);
        clearLabel = root.findViewById(R.id.clearSelectionText);
        View clearButton =
                root.findViewById(R.id.clearSelectionButton);
        selectAllButton =
                root.findViewById(R.id.selectAllButton);

        if (clearButton != null) {
            clearButton.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 7));
        }

        if (selectAllButton != null) {
            selectAllButton.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 8));
        }

        if (selectAllLabel != null) {
            selectAllLabel.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 9));
        }

        // Long-press starts a selection; while selecting, a tap toggles the item's key.
        selfAdapter.selectionListener =
                new SelfRvAdapter.OnItemSelectionListener() {
                    // Prunes first so stale keys are gone before this tap is applied. An
                    // out-of-range position gives a null key and is ignored. Inside an active
                    // device selection the tap toggles; otherwise it starts a new device
                    // selection, replacing any library one.
                    @Override
                    public void onSelectionStart(int position) {

                        if (getView() == null) {
                            return;
                        }

                        pruneSelection(SELECTION_DEVICE);

                        String key = deviceMode
                                ? (position >= 0 && position < deviceIds.size()
                                        ? String.valueOf(deviceIds.get(position)) : null)
                                : (position >= 0 && position < items.size()
                                        ? items.get(position).bookId : null);

                        if (key == null) {
                            return;
                        }

                        if (selectionActive
                                && selectionMode == SELECTION_DEVICE) {

                            toggleSelection(SELECTION_DEVICE, key);
                        } else {

                            startSelection(SELECTION_DEVICE, key);
                        }
                    }
                    // Same key lookup as a long press; a tap outside a device selection starts one
                    // with this key.
                    @Override
                    public void onSelectionToggle(int position) {
                        if (getView() == null) {
                            return;
                        }

                        pruneSelection(SELECTION_DEVICE);

                        String key = deviceMode
                                ? (position >= 0 && position < deviceIds.size()
                                        ? String.valueOf(deviceIds.get(position)) : null)
                                : (position >= 0 && position < items.size()
                                        ? items.get(position).bookId : null);

                        if (key == null) {
                            return;
                        }

                        if (!selectionActive || selectionMode != SELECTION_DEVICE) {
                            startSelection(SELECTION_DEVICE, key);
                        } else {
                            toggleSelection(SELECTION_DEVICE, key);
                        }
                    }
                    // Extends an active device selection over a dragged range and only adds keys.
                    // Positions are ordered and clamped to the list: from 8 to 3 over 5 items
                    // covers indices 3 and 4.
                    @Override
                    public void onSelectionRange(
                            int fromPosition,
                            int toPosition) {

                        if (getView() == null
                                || !selectionActive
                                || selectionMode != SELECTION_DEVICE) {
                            return;
                        }

                        pruneSelection(SELECTION_DEVICE);

                        int size = deviceMode ? deviceIds.size() : items.size();

                        int startIndex =
                                Math.max(
                                        0,
                                        Math.min(fromPosition, toPosition));

                        int endIndex =
                                Math.min(
                                        size - 1,
                                        Math.max(fromPosition, toPosition));

                        // An empty list makes endIndex -1, which ends the handler here.
                        if (endIndex < startIndex) return;

                        int addedCount = 0;

                        for (int i = startIndex; i <= endIndex; i++) {
                            String key = deviceMode
                                    ? String.valueOf(deviceIds.get(i))
                                    : items.get(i).bookId;
                            if (selectedKeys.add(key)) {
                                addedCount++;
                            }
                        }

                        // The grid and bar are refreshed only when at least one new key was added.
                        if (addedCount > 0) {
                            if (selfAdapter != null)
                                selfAdapter.notifyItemRangeChanged(
                                        0,
                                        selfAdapter.getItemCount(),
                                        SelfRvAdapter.PAYLOAD_SELECTION);
                            updateSelectionBar();
                        }
                    }
                };
        if (libraryAdapter != null) {
            libraryAdapter.selectionListener =
                    new LibraryBookAdapter.OnItemSelectionListener() {
                        // Mirrors the device handlers for library tasks, using
                        // LibraryBookAdapter.keyOf as the key and ignoring positions without a
                        // task.
                        @Override
                        public void onSelectionStart(int position) {

                            if (getView() == null) {
                                return;
                            }

                            pruneSelection(SELECTION_LIBRARY);
                            DownloadTask downloadTask =
                                    position >= 0
                                            && position < tasks.size()
                                                    ? tasks.get(position)
                                                    : null;

                            if (downloadTask == null) {
                                return;
                            }

                            String key =
                                LibraryBookAdapter.keyOf(downloadTask);

                            if (selectionActive && selectionMode == SELECTION_LIBRARY) {
                                toggleSelection(SELECTION_LIBRARY, key);
                                return;
                            }

                            startSelection(SELECTION_LIBRARY, key);
                        }
                        @Override
                        public void onSelectionToggle(int position) {
                            if (getView() == null) {
                                return;
                            }

                            pruneSelection(SELECTION_LIBRARY);
                            DownloadTask downloadTask =
                                    position >= 0
                                            && position < tasks.size()
                                                    ? tasks.get(position)
                                                    : null;

                            if (downloadTask == null) {
                                return;
                            }

                            String key =
                                LibraryBookAdapter.keyOf(downloadTask);
                            if (!selectionActive || selectionMode != SELECTION_LIBRARY) {
                                startSelection(SELECTION_LIBRARY, key);

                            } else {
                                toggleSelection(SELECTION_LIBRARY, key);
                            }
                        }

                        @Override
                        public void onSelectionRange(
                                int fromPosition,
                                int toPosition) {

                            if (getView() == null
                                    || !selectionActive
                                    || selectionMode != SELECTION_LIBRARY) {
                                return;
                            }

                            pruneSelection(SELECTION_LIBRARY);

                            // Range bounds follow the device handler: from 2 to 10 over 6 tasks
                            // covers indices 2 to 5. Null tasks in the range are skipped.
                            int startIndex =
                                    Math.max(
                                            0,
                                            Math.min(fromPosition, toPosition));

                            int endIndex =
                                    Math.min(
                                            tasks.size() - 1,
                                            Math.max(fromPosition, toPosition));

                            if (endIndex < startIndex) {
                                return;
                            }

                            int addedCount = 0;

                            for (int i = startIndex; i <= endIndex; i++) {

                                DownloadTask item = tasks.get(i);

                                if (item == null) {
                                    continue;
                                }

                                String key =
                                        LibraryBookAdapter.keyOf(
                                                item);

                                if (selectedKeys.add(key)) {
                                    addedCount++;
                                }
                            }

                            if (addedCount > 0) {
                                if (libraryAdapter != null)
                                    libraryAdapter.notifyItemRangeChanged(
                                            0,
                                            libraryAdapter.items.size(),
                                            LibraryBookAdapter.PAYLOAD_SELECTION);
                                updateSelectionBar();
                            }
                        }
                    };
        }

        if (toolbarAction != null) {
            toolbarAction.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 1));
        }

        if (sortButton != null) {
            sortButton.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 2));
        }

        // The toolbar import action and the empty-state import button share one listener instance.
        DownloadFragmentClickListener importClick = new DownloadFragmentClickListener(this, (byte) 3);

        if (importAction != null) {
            importAction.setOnClickListener(importClick);
        }

        if (importButton != null) {
            importButton.setOnClickListener(importClick);
        }

        if (toolbarActionText != null) {
            toolbarActionText.setOnClickListener(new DownloadFragmentClickListener(this, (byte) 4));
        }

        // The clear button is shown only while there is text. Every edit stores the full text and
        // requests a debounced show-latest reload, so fast typing leads to one reload 120 ms after
        // the last change.
        EditText searchEdit = root.findViewById(R.id.searchEditText);
        ImageView clearSearch = root.findViewById(R.id.clearSearchButton);

        if (searchEdit != null) {
            searchEdit.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (clearSearch != null) {
                        clearSearch.setVisibility(s.length() > 0 ? View.VISIBLE : View.GONE);
                    }
                }

                @Override
                public void afterTextChanged(Editable s) {
                    searchQuery = s.toString();
                    requestReload(true);
                }
            });

            if (clearSearch != null) {
                clearSearch.setOnClickListener(new ClearTextClickListener(searchEdit, (byte) 2));
            }
        }

        // Device taps go through the listener tagged 1; library taps go to handleDownloadTask.
        selfAdapter.itemClickListener = new DownloadFragmentListener(this, (byte) 1);

        if (libraryAdapter != null) {
            libraryAdapter.clickListener =
                    new LibraryBookAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(DownloadTask downloadTask) {
                            handleDownloadTask(downloadTask);
                        }
                    };
        }

        View menuButton =
                root.findViewById(R.id.menuButton);

        if (menuButton != null) {
            menuButton.setOnClickListener(
                    new DownloadFragmentClickListener(this, (byte) 5));
        }

        return root;
    }

    /**
     * A scan marked cancelable is allowed to finish with shutdown, while other import work is
     * interrupted with shutdownNow. Page and cover work is always interrupted. Later submissions
     * are refused, which the isShutdown guard and the RejectedExecutionException handlers absorb.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();

        if (importCancelable.get()) {
            importExecutor.shutdown();
        } else {
            importExecutor.shutdownNow();
        }

        loadExecutor.shutdownNow();

        coverExecutor.shutdownNow();
    }

    /**
     * Cancels the posted debounce and settle runnables, resets paging and selection, detaches
     * adapters and listeners, and drops view references so none outlive the view. Sheets and the
     * progress dialog are dismissed after super, with errors ignored.
     */
    @Override
    public final void onDestroyView() {

        mainHandler.removeCallbacks(updateRunnable);
        mainHandler.removeCallbacks(reloadRunnable);
        mainHandler.removeCallbacks(settleRunnable);

        // Page requests issued before this point now carry a generation that no longer matches the
        // field.
        generation++;
        sessionId++;
        loading = false;
        hasPendingLoad = false;
        requestedKeys.clear();

        selectionActive = false;
        selectionMode = SELECTION_NONE;

        selectedKeys.clear();
        backCallback.setEnabled(false);

        BottomSheetDialog dialog = infoDialog;
        infoDialog = null;

        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
            }
        }

        selectionBar = null;

        selectionActions = null;

        selectedCount = null;

        selectAllLabel = null;

        clearLabel = null;

        if (deviceRecycler != null) {
            deviceRecycler.clearOnScrollListeners();
            deviceRecycler.setAdapter(null);
        }

        if (libraryRecycler != null) {
            libraryRecycler.setAdapter(null);
        }

        if (marqueeRecycler != null) {
            marqueeRecycler.clearOnScrollListeners();

            marqueeRecycler.setAdapter(null);
        }

        if (scrollView != null) {
            scrollView.setOnScrollChangeListener(
                    (NestedScrollView.OnScrollChangeListener) null);
        }

        if (swipeRefresh != null) {
            swipeRefresh.setOnRefreshListener(null);
        }

        if (shimmerOverlay != null) {
            shimmerOverlay.animate().cancel();
            stopShimmer(
                    R.id.shimmer_pdfs,
                    shimmerOverlay);

            stopShimmer(
                    R.id.shimmer_audios,
                    shimmerOverlay);
        }

        shimmerOverlay = null;

        deviceRecycler = null;
        libraryRecycler = null;
        marqueeRecycler = null;
        scrollView = null;
        swipeRefresh = null;
        sectionHeader = null;
        countLabel = null;
        emptyView = null;
        emptyContainer = null;
        importButton = null;
        emptyState = null;
        subtitleView = null;
        emptyLayout = null;
        emptyTitle = null;
        emptyMessage = null;
        sortButton = null;
        scanStatusText = null;

        super.onDestroyView();

        try {
            dismissFolderDialog();
            dismissScanDialog();
            dismissLoading();
        } catch (Exception ignored) {
        }
    }

    /**
     * A system consent or permission dialog pauses the fragment, so the selection is kept while
     * one is outstanding; any other pause ends it.
     */
    @Override
    public final void onPause() {

        super.onPause();

        if (selectionActive
                && !awaitingPermission) {

            endSelection();
        }
    }

    /**
     * Rows redraw on return because reading state may have changed while another screen was open.
     */
    @Override
    public final void onResume() {
        super.onResume();
        refreshAdapters();
        ContinueReadingInsets.applyToFragment(this);
    }

    /**
     * Starts each view with empty lists and the first page size. It observes device refreshes only
     * with a device grid, library changes only with a library adapter, and state always, all bound
     * to the view lifecycle. It then posts the show-content task after STABLE_MS and one more task
     * after the first layout pass.
     */
    @Override
    public final void onViewCreated(@NonNull View view,
                              @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        items = new ArrayList<>();

        tasks = new ArrayList<>();

        pageSize = FIRST_PAGE;

        if (deviceMode
                && deviceRecycler != null) {

            LibraryChangeNotifier.refreshLiveData
                    .observe(
                            getViewLifecycleOwner(),
                            new DownloadFragmentCallback(this, (byte) 0));
        }

        if (libraryAdapter != null) {
            LibraryChangeNotifier.libraryLiveData
                    .observe(
                            getViewLifecycleOwner(),
                            new DownloadFragmentCallback(this, (byte) 1));
        }

        LibraryChangeNotifier.stateLiveData
                .observe(
                        getViewLifecycleOwner(),
                        new DownloadFragmentCallback(this, (byte) 2));

        requireActivity()
                .getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), backCallback);

        DownloadFragmentTask showContentTask =
                new DownloadFragmentTask(this, (byte) 1);

        mainHandler.postDelayed(showContentTask, STABLE_MS);
        view.post(new DownloadFragmentTask(this, (byte) 3));
    }

    /**
     * The field is cleared before dismissing, so a repeated call returns early and a dismiss error
     * never leaves a stale reference.
     */
    public final void dismissFolderDialog() {
        BottomSheetDialog dialog = folderDialog;
        folderDialog = null;

        if (dialog == null) {
            return;
        }

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Also drops scanStatusText, so progress text sent after dismissal has no view to write into.
     */
    public final void dismissScanDialog() {
        BottomSheetDialog dialog = scanDialog;
        scanDialog = null;
        scanStatusText = null;

        if (dialog == null) {
            return;
        }

        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Replaces any earlier selection of either mode. A null key starts an active selection with no
     * keys. The adapter for the requested mode must exist and the view must be attached. Haptic
     * feedback comes from the grid being selected from.
     */
    public final void startSelection(int mode, @Nullable String key) {
        if (getView() == null
                || (mode == SELECTION_DEVICE && selfAdapter == null)
                || (mode == SELECTION_LIBRARY && libraryAdapter == null)) {
            return;
        }

        selectedKeys.clear();

        if (key != null) {
            selectedKeys.add(key);
        }

        selectionMode = (byte) mode;
        selectionActive = true;

        syncSelectionMode();

        try {
            View target = mode == SELECTION_LIBRARY
                    ? libraryRecycler
                    : deviceRecycler;

            if (target != null) {
                target.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
            }
        } catch (Exception ignored) {
        }

        updateSelectionBar();

        if (awaitingPermission) {
            showScanError();
        }
    }

    /**
     * Clears all selection state and then lets the adapters and the bar redraw from it.
     */
    public final void endSelection() {

        selectionActive = false;
        selectionMode = SELECTION_NONE;
        selectedKeys.clear();

        syncSelectionMode();
        updateSelectionBar();
    }

    /**
     * Looks in the shown task list first, then in the downloader's "purchased" tasks and then its
     * "sample" tasks. Matching follows findTaskIn, so key must not be null. Any exception from the
     * downloader lookup yields null.
     */
    public final DownloadTask findTask(String taskId, String key) {
        ArrayList<DownloadTask> current = tasks;

        if (current != null) {
            for (DownloadTask task : current) {
                if (task != null
                        && (key.equals(LibraryBookAdapter.keyOf(task))
                        || taskId != null && taskId.equals(task.taskId))) {
                    return task;
                }
            }
        }

        try {
            FileDownloader downloader = FileDownloader.instance;

            if (downloader != null) {
                DownloadTask task = findTaskIn(taskId, key, downloader.getTasksByFileType("purchased"));

                if (task != null) {
                    return task;
                }

                return findTaskIn(taskId, key, FileDownloader.instance.getTasksByFileType("sample"));
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    /**
     * The scan sheet closes first, and the library change notices go out even if the fragment has
     * since detached. An error equal to "FOLDER_NOT_ACCESSIBLE", or containing "not accessible" in
     * any case such as "Folder NOT accessible", clears the saved folder and reopens the folder
     * sheet in its denied form. Other errors are toasted after the error prefix.
     */
    public final void onScanFinished(
            int imported,
            String error,
            boolean cancelled) {

        dismissScanDialog();

        try {
            LibraryChangeNotifier.notifyRefresh();
            LibraryChangeNotifier.notifyLibraryChanged();

            MyPurchasedBookNewActivity.refreshContinueReading();

            if (!isAdded()) {
                return;
            }

            // The reload is debounced, so it follows the change notices above rather than racing
            // them.
            scheduleRefresh();

            if (cancelled) {
                Toast.makeText(
                        requireContext(),
                        imported > 0
                                ? LocaleHelper.format(R.string.scan_cancelled_imported, Integer.valueOf(imported))
                                : LocaleHelper.getString(R.string.scan_cancelled),
                        Toast.LENGTH_SHORT
                ).show();

                return;
            }

            boolean accessDenied = error != null
                    && ("FOLDER_NOT_ACCESSIBLE".equals(error)
                    || error.toLowerCase().contains("not accessible"));

            if (accessDenied) {
                FolderScanHelper.clearFolder(requireContext());

                Toast.makeText(
                        requireContext(),
                        LocaleHelper.getString(R.string.downloads_sort_title),
                        Toast.LENGTH_LONG
                ).show();

                showFolderDialog(true);

                return;
            }

            if (error != null) {
                Toast.makeText(
                        requireContext(),
                        LocaleHelper.getString(R.string.downloads_error_prefix) + error,
                        Toast.LENGTH_SHORT
                ).show();
            }
        } catch (Exception ignored) {
            dismissScanDialog();
        }
    }

    /**
     * Shows the progress dialog with the importing message, reusing it if already open, and queues
     * the import of the URI on importExecutor. Nothing happens for a null URI or while detached.
     */
    public final void importBook(Uri uri) {
        if (uri == null) {
            return;
        }

        if (!isAdded() || getContext() == null) {
            return;
        }

        if (progressDialog != null) {
            progressDialog.setMessage(LocaleHelper.getString(R.string.importing_book));

            if (!progressDialog.isShowing()) {
                progressDialog.show();
            }
        }

        DeferredActionRunnable2 importTask = new DeferredActionRunnable2(this, uri, (byte) 12);
        importExecutor.execute(importTask);
    }

    /**
     * Library paging driven by the scroll view. With height 1000 and scrollY 500 the viewport
     * bottom is 1500; a grid bottom of 2400 leaves 900, which is within 1000, so pageSize grows
     * from 30 to 60. Each call adds at most one page, and appendNextPage posts the next check.
     */
    public final void checkLibraryScroll() {
        View scroll = scrollView;

        if (libraryAdapter != null
                && libraryRecycler != null
                && scroll != null
                && pageSize < tasks.size()) {

            int viewportBottom = scroll.getHeight() + scroll.getScrollY();

            // Shows the next page once the list end is within one screen of the viewport.
            if (libraryRecycler.getBottom() - viewportBottom <= scroll.getHeight()) {
                pageSize += PAGE_SIZE;
                appendNextPage();
            }
        }
    }
}
