package unnamed;

import android.content.Context;
import android.widget.Toast;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.ShelfView.ShelfModel;
import com.selnotra.notestore.dashboard.adapters.LibraryBookAdapter;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.downloadFragment.LocalBookDeleter;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.concurrent.RejectedExecutionException;

/**
 * Kind 0 removes downloaded tasks; other kinds remove shelf books by id. Both update the UI first
 * and then queue file cleanup.
 */
public final class FragmentRefreshTask implements Runnable {
    public final byte kind;
    public final DownloadAndSelfFragment fragment;
    public final ArrayList items;

    public FragmentRefreshTask(DownloadAndSelfFragment downloadAndSelfFragment, ArrayList arrayList, byte kind) {
        this.kind = kind;
        this.fragment = downloadAndSelfFragment;
        this.items = arrayList;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                final DownloadAndSelfFragment downlaodFragment = this.fragment;
                ArrayList<DownloadTask> items = this.items;
                // awaitingPermission is set before cleanup is queued and is cleared again if the
                // executor rejects the task.
                if (downlaodFragment.isAdded() && BookBoard.instance != null) {
                    downlaodFragment.awaitingPermission = true;
                    String message = LocaleHelper.format(2131953132, items.size());
                    if (downlaodFragment.isAdded() && downlaodFragment.getContext() != null) {
                        Toast.makeText(downlaodFragment.requireContext(), message, Toast.LENGTH_SHORT).show();
                    }
                    // Drop the removed downloads from the list shown
                    if (!items.isEmpty() && downlaodFragment.libraryAdapter != null) {
                        // Tasks are matched by taskKey rather than identity, so equal downloads
                        // held in different objects are also removed. Null entries are skipped and
                        // dropped.
                        HashSet hashSet = new HashSet();
                        Iterator<DownloadTask> it = items.iterator();
                        while (it.hasNext()) {
                            DownloadTask task = it.next();
                            if (task != null) {
                                hashSet.add(LibraryBookAdapter.keyOf(task));
                            }
                        }
                        ArrayList arrayList = new ArrayList();
                        Iterator<DownloadTask> it2 = ((ArrayList<DownloadTask>) downlaodFragment.tasks).iterator();
                        while (it2.hasNext()) {
                            DownloadTask task2 = it2.next();
                            if (task2 != null && !hashSet.contains(LibraryBookAdapter.keyOf(task2))) {
                                arrayList.add(task2);
                            }
                        }
                        downlaodFragment.tasks = arrayList;
                        // Page size is at least 30 but never more than the remaining task count.
                        // With 12 tasks left that gives min(max(30, ps), 12), which is 12. Zero
                        // remaining gives 0.
                        downlaodFragment.pageSize = Math.min(Math.max(30, downlaodFragment.pageSize), Math.max(downlaodFragment.tasks.size(), 0));
                        downlaodFragment.appendNextPage();
                    }
                    downlaodFragment.endSelection();
                    Context applicationContext = downlaodFragment.requireContext().getApplicationContext();
                    // A copy is handed to the background task so later changes to items cannot
                    // affect it.
                    ArrayList arrayList2 = new ArrayList(items);
                    try {
                        downlaodFragment.importExecutor.execute(new LocalBookCleanupTask(downlaodFragment, arrayList2, applicationContext));
                        return;
                    } catch (RejectedExecutionException unused) {
                        downlaodFragment.awaitingPermission = false;
                        downlaodFragment.updateSelectAll();
                        return;
                    }
                }
                return;
            default:
                final DownloadAndSelfFragment selfFragment = this.fragment;
                ArrayList arrayList3 = this.items;
                if (selfFragment.isAdded()) {
                    selfFragment.awaitingPermission = true;
                    selfFragment.deleteResult = new LocalBookDeleter.Result();
                    String message2 = LocaleHelper.format(2131955825, arrayList3.size());
                    if (selfFragment.isAdded() && selfFragment.getContext() != null) {
                        Toast.makeText(selfFragment.requireContext(), message2, Toast.LENGTH_SHORT).show();
                    }
                    // Drop the removed books from the shelf and device lists
                    if (!arrayList3.isEmpty() && selfFragment.selfAdapter != null) {
                        // Ids are compared as strings because ShelfModel.bookId is matched against
                        // String.valueOf of each Integer.
                        HashSet hashSet2 = new HashSet();
                        Iterator it3 = arrayList3.iterator();
                        while (it3.hasNext()) {
                            Integer i2 = (Integer) it3.next();
                            if (i2 != null) {
                                hashSet2.add(String.valueOf(i2));
                            }
                        }
                        ArrayList arrayList4 = new ArrayList();
                        for (ShelfModel shelfModel : (ArrayList<ShelfModel>) selfFragment.items) {
                            if (shelfModel != null && !hashSet2.contains(shelfModel.bookId)) {
                                arrayList4.add(shelfModel);
                            }
                        }
                        selfFragment.items = arrayList4;
                        if (!selfFragment.deviceIds.isEmpty()) {
                            ArrayList arrayList5 = new ArrayList();
                            Iterator it4 = selfFragment.deviceIds.iterator();
                            while (it4.hasNext()) {
                                Integer i3 = (Integer) it4.next();
                                if (i3 != null && !hashSet2.contains(String.valueOf(i3))) {
                                    arrayList5.add(i3);
                                }
                            }
                            selfFragment.deviceIds = arrayList5;
                        }
                        int i4 = selfFragment.totalCount;
                        // The count is lowered only when it is known to be positive, and never
                        // drops below zero. Removing 5 ids from a total of 3 gives 0.
                        if (i4 > 0) {
                            selfFragment.totalCount = Math.max(0, i4 - hashSet2.size());
                        }
                        selfFragment.selfAdapter.submitList(selfFragment.items, null);
                        selfFragment.updateHeader();
                    }
                    selfFragment.endSelection();
                    Context applicationContext2 = selfFragment.requireContext().getApplicationContext();
                    try {
                        selfFragment.importExecutor.execute(new LocalBookCleanupTask(selfFragment, applicationContext2, arrayList3, (byte) 2));
                        return;
                    } catch (RejectedExecutionException unused2) {
                        selfFragment.awaitingPermission = false;
                        selfFragment.deleteResult = null;
                        selfFragment.updateSelectAll();
                        selfFragment.requestReload(true);
                        return;
                    }
                }
                return;
        }
    }
}
