/*
 * Builds a three-column grid of DownloadTask rows and reloads it on creation, on swipe-to-refresh
 * and through two LibraryChangeNotifier observers tied to the view lifecycle. reloadBooks bumps
 * requestId and hands the tab type to a ViewTaskRunnable on the background executor.
 * loadLocalBooks turns the cached purchase JSON into tasks, reusing stored purchased downloads.
 * startDownload launches a WorkManager download and watches its work info, while updateViews,
 * onSyncFinished and showEmptyState refresh the screen afterwards. View references are dropped in
 * onDestroyView, so every view method checks for null first.
 */
package com.selnotra.notestore.library;

import android.Manifest;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.work.WorkManager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.adapters.LibraryBookAdapter;
import com.selnotra.notestore.models.response.BookDetailModel;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SharedPrefUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;
import com.selnotra.notestore.utils.file_download.FileDownloader;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import butterknife.Unbinder;
import unnamed.BookListObserver;
import unnamed.BookListTask;
import unnamed.ViewTaskRunnable;

/**
 * A library tab listing the user's books by tab_type ("Purchased": the cached purchase list;
 * "Samples" and "Downloads": the downloaded ones) as a grid; a tap opens a downloaded book or
 * starts its download.
 */
public class BookListFragment extends Fragment {
    public RecyclerView rvBookList;
    public TextView tvMsg;
    public LinearLayout llNoData;
    public SwipeRefreshLayout swipeToRefresh;

    /**
     * Set only when attached to a MyPurchasedBookNewActivity and null otherwise; startDownload and
     * the click listener check for that.
     */
    public MyPurchasedBookNewActivity hostActivity;
    /**
     * Main-thread handler whose queued callbacks are all removed in onDestroyView.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    public final BookListTask reloadTask = new BookListTask(this, (byte) 0);
    public final BookListTask secondaryReloadTask = new BookListTask(this, (byte) 1);
    public final BookListTask syncRefreshTask = new BookListTask(this, (byte) 2);
    public LibraryBookAdapter adapter;
    public View emptyView;
    public SwipeRefreshLayout refreshLayout;
    /** Every book of the tab, and the ones shown so far (pages of 12). */
    public final ArrayList<DownloadTask> allBooks = new ArrayList<>();
    public final ArrayList<DownloadTask> pageBooks = new ArrayList<>();
    /**
     * Increments on each reloadBooks call and travels with the runnable, so a result can be
     * matched to its request; for example, two quick refreshes send ids 1 and 2.
     */
    public int requestId;
    public int pageCount;
    /**
     * Set true by reloadBooks before the runnable is queued.
     */
    public boolean loading;
    /**
     * Defaults to Purchased and is replaced by the tab_type argument when the arguments carry one.
     */
    public String tabType = "Purchased";
    private Unbinder unbinder;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        if (context instanceof MyPurchasedBookNewActivity) {
            hostActivity = (MyPurchasedBookNewActivity) context;
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_book_list, container, false);
        // Binds the view fields before any of them are used below.
        unbinder = new BookListFragment_ViewBinding(this, view);
        if (getArguments() != null) {
            // The default keeps the current value when the key is missing.
            tabType = getArguments().getString("tab_type", tabType);
        }
        adapter = new LibraryBookAdapter(requireContext());
        adapter.clickListener = new BookListFragment$4(this);
        rvBookList.setLayoutManager(new GridLayoutManager(requireContext(), 3));
        rvBookList.setAdapter(adapter);
        // Aliases of the bound views; the update methods use these, and onDestroyView nulls them.
        emptyView = llNoData;
        refreshLayout = swipeToRefresh;
        refreshLayout.setOnRefreshListener(this::reloadBooks);
        // Using getViewLifecycleOwner stops the observers with the view; they are added again if
        // the view is recreated.
        LibraryChangeNotifier.libraryLiveData.observe(getViewLifecycleOwner(), new BookListObserver(this, (byte) 1));
        LibraryChangeNotifier.stateLiveData.observe(getViewLifecycleOwner(), new BookListObserver(this, (byte) 2));
        // The first load starts as soon as the view is built.
        reloadBooks();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Pending callbacks are removed first so none runs against views that are being unbound.
        handler.removeCallbacksAndMessages(null);
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        // Cleared so late calls to updateViews or onSyncFinished return early instead of touching
        // a dead view.
        adapter = null;
        emptyView = null;
        refreshLayout = null;
    }

    /** Loads the tab's books off the main thread; the newest request's answer is shown. */
    public final void reloadBooks() {
        Context context = getContext();
        // Without a context nothing is queued, and requestId and loading stay unchanged.
        if (context == null) {
            return;
        }
        loading = true;
        requestId++;
        AppExecutors.getInstance().backgroundExecutor.execute(
                new ViewTaskRunnable(this, requestId, tabType, context.getApplicationContext(), (byte) 0));
    }

    /** Rebinds the rows (download progress changed) and the empty state. */
    public final void updateViews() {
        if (adapter == null) {
            return;
        }
        // Rebinds every row, since progress may have changed on any of them.
        adapter.notifyDataSetChanged();
        if (emptyView != null) {
            // The empty view shows exactly when the adapter has no items.
            emptyView.setVisibility(adapter.items.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    public final void onSyncFinished() {
        if (refreshLayout != null) {
            refreshLayout.setRefreshing(false);
        }
    }

    public final void showEmptyState() {
        if (tvMsg != null) {
            tvMsg.setText(LocaleHelper.getString(R.string.library_no_books));
        }
    }

    /** Starts the download of a purchased book (after the notification permission was asked). */
    public final void startDownload(DownloadTask task, int requestCode) {
        FileDownloader downloader = FileDownloader.instance;
        // A missing downloader, an empty URL or no host activity silently skips the download.
        if (downloader == null || TextUtils.isEmpty(task.url) || hostActivity == null) {
            return;
        }
        // requestCode 1 reaches the downloader as true and any other code as false. A null work id
        // leaves the task and screen unchanged.
        String workId = downloader.startDownload(task, requestCode == 1);
        if (workId != null) {
            task.taskId = workId;
            task.status = 1;
            // The work id string is parsed as a UUID, and the observer is bound to the view
            // lifecycle, so updates stop with the view.
            WorkManager.getInstance(requireContext()).getWorkInfoByIdLiveData(UUID.fromString(workId))
                    .observe(getViewLifecycleOwner(), new BookListObserver(this, workId));
            hostActivity.showMessage(LocaleHelper.getString(R.string.download_started));
            // Fires the shared library-change signal only after the task's id and status were set.
            LibraryChangeNotifier.notifyLibraryChanged();
        }
    }

    /** Adds the books that are not null. */
    public static void appendBooks(ArrayList<DownloadTask> out, List<?> books) {
        if (books == null) {
            return;
        }
        for (Object book : books) {
            // The instanceof check also skips elements of any other type.
            if (book instanceof DownloadTask) {
                out.add((DownloadTask) book);
            }
        }
    }

    /**
     * The purchased books cached by the library screen (user_detail PURCHASED_BOOKS), each as its
     * download: the stored one when the book was downloaded before, else a new purchased task.
     */
    public static List<DownloadTask> loadLocalBooks(Context context) {
        ArrayList<DownloadTask> out = new ArrayList<>();
        // No stored JSON, or an empty string, gives an empty list.
        String json = SharedPrefUtils.getString(context, "user_detail", "PURCHASED_BOOKS", null);
        if (TextUtils.isEmpty(json)) {
            return out;
        }
        List<BookDetailModel> books = new Gson().fromJson(json, new TypeToken<List<BookDetailModel>>() {
        }.getType());
        // Gson returns null for a JSON null, and the loop is then skipped.
        if (books == null) {
            return out;
        }
        FileDownloader downloader = FileDownloader.instance;
        for (BookDetailModel book : books) {
            if (book == null) {
                continue;
            }
            DownloadTask stored = null;
            if (downloader != null) {
                // Walks every stored task of the book and keeps the last purchased one; for
                // example, tasks of types sample, purchased, purchased leave the third.
                for (Object o : downloader.getTasksByBook(String.valueOf(book.getBookId()))) {
                    DownloadTask task = (DownloadTask) o;
                    if ("purchased".equals(task.fileType)) {
                        stored = task;
                    }
                }
            }
            // A book without a stored purchased task gets a fresh purchased task built from its
            // details.
            out.add(stored != null ? stored : DownloadTask.create(book, "purchased"));
        }
        return out;
    }

    /** The permissions a download needs before it starts (notifications from Android 13). */
    public static String[] downloadPermissions() {
        // API 33 is Android 13, where posting notifications needs a runtime grant; below it the
        // empty array means nothing is asked.
        return Build.VERSION.SDK_INT >= 33 ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[0];
    }
}
