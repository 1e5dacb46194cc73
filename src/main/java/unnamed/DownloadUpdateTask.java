package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.selnotra.notestore.MyWidget;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.ArrayList;

/**
 * Kind 0 applies a loaded task list for one session. Any other kind reports the result of an
 * enqueue: count items enqueued and the list of failed names.
 */
public final class DownloadUpdateTask implements Runnable {
    public final byte kind;
    public final DownloadAndSelfFragment fragment;
    public final int count;
    public final ArrayList list;

    public DownloadUpdateTask(DownloadAndSelfFragment downloadAndSelfFragment, int count, ArrayList arrayList, byte kind) {
        this.kind = kind;
        this.fragment = downloadAndSelfFragment;
        this.count = count;
        this.list = arrayList;
    }

    @Override
    public final void run() {
        byte kind = this.kind;
        boolean allEnqueued = true;
        ArrayList arrayList = this.list;
        int count = this.count;
        DownloadAndSelfFragment downloadAndSelfFragment = this.fragment;
        switch (kind) {
            case 0:
                // Results from an older session, or those arriving after the view or adapter is
                // gone, are dropped silently.
                if (count == downloadAndSelfFragment.sessionId && downloadAndSelfFragment.getView() != null && downloadAndSelfFragment.libraryAdapter != null) {
                    downloadAndSelfFragment.tasks = arrayList;
                    downloadAndSelfFragment.pruneSelection(2);
                    if (downloadAndSelfFragment.showPending) {
                        // In the pending mode the page shows at most 60 items. Otherwise it keeps
                        // its current size but never goes below 30, e.g. 100 tasks with page 10
                        // gives 30.
                        downloadAndSelfFragment.pageSize = Math.min(downloadAndSelfFragment.tasks.size(), 60);
                    } else {
                        downloadAndSelfFragment.pageSize = Math.max(30, Math.min(downloadAndSelfFragment.pageSize, downloadAndSelfFragment.tasks.size()));
                    }
                    // This must be computed before appendNextPage, so the layout animation runs
                    // only on the first non-empty load.
                    boolean firstLoad = !downloadAndSelfFragment.libraryLoaded && !downloadAndSelfFragment.tasks.isEmpty();
                    downloadAndSelfFragment.appendNextPage();
                    if (firstLoad) {
                        downloadAndSelfFragment.libraryLoaded = true;
                        if (!downloadAndSelfFragment.showPending) {
                            downloadAndSelfFragment.playLayoutAnimation(downloadAndSelfFragment.libraryRecycler);
                        }
                    }
                    TextView textView = downloadAndSelfFragment.sectionHeader;
                    if (textView != null) {
                        textView.setText(DownloadAndSelfFragment.formatCount(downloadAndSelfFragment.tasks.size()));
                        if (downloadAndSelfFragment.showPending) {
                            // 8 hides the header completely, while 4 keeps its space but makes it
                            // invisible in the pending mode.
                            downloadAndSelfFragment.sectionHeader.setVisibility(downloadAndSelfFragment.tasks.isEmpty() ? 8 : 4);
                        } else {
                            downloadAndSelfFragment.sectionHeader.setVisibility(downloadAndSelfFragment.tasks.isEmpty() ? 8 : 0);
                        }
                    }
                    if (!downloadAndSelfFragment.showPending) {
                        downloadAndSelfFragment.updateListVisibility();
                    }
                    downloadAndSelfFragment.stopRefreshing();
                    downloadAndSelfFragment.viewsReady = true;
                    downloadAndSelfFragment.showContentIfReady();
                    return;
                }
                return;
            default:
                downloadAndSelfFragment.awaitingPermission = false;
                downloadAndSelfFragment.updateSelectAll();
                if (downloadAndSelfFragment.selectionActive) {
                    downloadAndSelfFragment.updateSelectionBar();
                }
                if (downloadAndSelfFragment.isAdded() && downloadAndSelfFragment.getView() != null) {
                    int size = arrayList.size();
                    // Up to three failed names are listed, with an ellipsis when there are more;
                    // e.g. five failures show three names then "…".
                    String message = size == 0 ? LocaleHelper.getString(2131953130, Integer.valueOf(count)) : LocaleHelper.getString(2131953131, Integer.valueOf(count), Integer.valueOf(size), TextUtils.join(", ", arrayList.subList(0, Math.min(3, size))) + (size > 3 ? "…" : ""));
                    Context context = downloadAndSelfFragment.requireContext();
                    if (size != 0) {
                        allEnqueued = false;
                    }
                    // A long toast is used when any item failed, and a short one when all
                    // succeeded.
                    Toast.makeText(context, message, allEnqueued ? 0 : 1).show();
                    // Other screens and widgets refresh only when at least one item was enqueued.
                    // A widget refresh error is ignored so it cannot break this callback.
                    if (count > 0) {
                        Activity activity = downloadAndSelfFragment.activity;
                        if (activity != null && !activity.isFinishing()) {
                            MyPurchasedBookNewActivity myPurchasedBookNewActivity = (MyPurchasedBookNewActivity) downloadAndSelfFragment.activity;
                            Fragment fragment = myPurchasedBookNewActivity.downloadFragment;
                            if (fragment != null && fragment.isAdded()) {
                                myPurchasedBookNewActivity.downloadFragment.scheduleRefresh();
                                MyPurchasedBookNewActivity.refreshContinueReading();
                            }
                            Fragment fragment2 = myPurchasedBookNewActivity.purchasedFragment;
                            if (fragment2 != null && fragment2.isAdded()) {
                                myPurchasedBookNewActivity.purchasedFragment.reloadBooks();
                                MyPurchasedBookNewActivity.refreshContinueReading();
                            }
                            myPurchasedBookNewActivity.runOnUiThread(new ActivityTaskRunnable(myPurchasedBookNewActivity, (byte) 2));
                        }
                        try {
                            MyWidget.refreshWidgets(downloadAndSelfFragment.requireContext());
                        } catch (Exception e) {
                        }
                    }
                    // Failures schedule a refresh of this fragment.
                    if (size > 0) {
                        downloadAndSelfFragment.scheduleRefresh();
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
