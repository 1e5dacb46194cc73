package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.PopupMenu;

import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.dashboard.adapters.LibraryBookAdapter;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.downloadFragment.SelfRvAdapter;
import com.selnotra.notestore.library.MyPurchasedBookNewActivity;
import com.selnotra.notestore.utils.FolderScanHelper;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.NetworkUtils;
import com.selnotra.notestore.utils.file_download.DownloadTask;

import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Click handlers of {@link DownloadAndSelfFragment}; {@code kind} selects which one runs.
 */
public final class DownloadFragmentClickListener implements View.OnClickListener {
    /**
     * Chooses the branch of onClick: 0 to 9 name a handler, and any other value runs the
     * scan-dialog dismissal in the default branch.
     */
    public final byte kind;
    public final DownloadAndSelfFragment fragment;

    public DownloadFragmentClickListener(DownloadAndSelfFragment fragment, byte kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        byte kind = this.kind;
        DownloadAndSelfFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // The sort menu opens only while the fragment is attached and no multi-selection
                // is in progress, so the toolbar cannot change the sort mode in the middle of a
                // selection.
                if (fragment.isAdded() && !fragment.selectionActive) {
                    PopupMenu popupMenu = new PopupMenu(v.getContext(), v);
                    // Menu item ids equal the sort-mode values, so the item id seen by the click
                    // listener can be stored as the sort mode directly.
                    int[] supportMenuProvider = {0, 1, 2, 3, 4};
                    for (int i = 0; i < 5; i++) {
                        int mergedResource = supportMenuProvider[i];
                        // Each id maps to its own label string, and only the item whose id equals
                        // the current sortMode starts checked.
                        popupMenu.getMenu().add(0, mergedResource, i, LocaleHelper.getString(mergedResource != 1 ? mergedResource != 2 ? mergedResource != 3 ? mergedResource != 4 ? 2131953138 : 2131953137 : 2131953140 : 2131953139 : 2131953135)).setCheckable(true).setChecked(supportMenuProvider[i] == fragment.sortMode);
                    }
                    // Making group 0 exclusive lets only one sort option show as checked at a
                    // time.
                    popupMenu.getMenu().setGroupCheckable(0, true, true);
                    popupMenu.setOnMenuItemClickListener(new DownloadFragmentListener(fragment, (byte) 2));
                    popupMenu.show();
                    return;
                }
                return;
            case 1:
                fragment.openFilePicker();
                return;
            case 2:
                // With a search query present this button clears it, and the text watcher then
                // resets the filter; with an empty query it opens the file picker instead.
                if (!TextUtils.isEmpty(fragment.searchQuery)) {
                    View view = fragment.getView();
                    EditText editText = view == null ? null : (EditText) view.findViewById(2131362527);
                    if (editText == null) {
                        return;
                    }
                    editText.setText("");
                    return;
                }
                fragment.openFilePicker();
                return;
            case 3:
                // Opening the dashboard needs a network connection; without one only a toast is
                // shown.
                if (NetworkUtils.isNetworkAvailable(BookBoard.context)) {
                    Intent intent = new Intent(fragment.activity, DashboardActivity.class);
                    try {
                        // requireActivity throws once the fragment is detached, so the fallback
                        // starts the same intent from the stored application context.
                        fragment.requireActivity().startActivity(intent);
                    } catch (Exception e) {
                        Context context = fragment.appContext;
                        if (context != null) {
                            context.startActivity(intent);
                        }
                    }
                } else {
                    ToastHelper.show(2131956183, 0, fragment.activity == null ? fragment.appContext : fragment.activity);
                }
                return;
            case 4:
                MyPurchasedBookNewActivity myPurchasedBookNewActivity = fragment.activity;
                if (myPurchasedBookNewActivity != null) {
                    myPurchasedBookNewActivity.selectDeviceTab();
                    return;
                }
                return;
            case 5:
                // With a folder already remembered it is rescanned directly; the folder picker
                // opens only when no folder has been chosen yet.
                Uri uri = FolderScanHelper.getFolderUri(fragment.requireContext());
                if (uri == null) {
                    fragment.openFolderPicker();
                    return;
                } else {
                    fragment.startFolderScan(uri);
                    return;
                }
            case 6:
                fragment.dismissFolderDialog();
                return;
            case 7:
                fragment.endSelection();
                return;
            case 8:
                AbstractCollection selectedKeys = fragment.selectedKeys;
                // Delete runs only for an active, non-empty selection on an attached fragment; in
                // any other state the click does nothing.
                if (fragment.selectionActive && !selectedKeys.isEmpty() && fragment.isAdded()) {
                    if (fragment.awaitingPermission) {
                        fragment.showScanError();
                        return;
                    }
                    // Mode 2 selects library download tasks by key. Every other mode treats the
                    // keys as numeric ids.
                    if (fragment.selectionMode == 2) {
                        ArrayList arrayList = new ArrayList();
                        Iterator it = fragment.tasks.iterator();
                        while (it.hasNext()) {
                            DownloadTask downloadTask = (DownloadTask) it.next();
                            // A null task, or a task whose key is not selected, is skipped, so the
                            // dialog count covers only the tasks that match.
                            if (downloadTask != null && selectedKeys.contains(LibraryBookAdapter.keyOf(downloadTask))) {
                                arrayList.add(downloadTask);
                            }
                        }
                        if (!arrayList.isEmpty()) {
                            fragment.showConfirmDialog(LocaleHelper.getFormattedString(2131953128, arrayList.size()), LocaleHelper.getString(2131953127), LocaleHelper.getString(2131953129), new FragmentRefreshTask(fragment, arrayList, (byte) 0));
                            return;
                        }
                        return;
                    }
                    ArrayList arrayList2 = new ArrayList();
                    Iterator it2 = selectedKeys.iterator();
                    while (it2.hasNext()) {
                        // Keys that do not parse as integers are dropped silently. If none parse,
                        // no dialog is shown.
                        try {
                            arrayList2.add(Integer.valueOf(Integer.parseInt((String) it2.next())));
                        } catch (NumberFormatException e) {
                        }
                    }
                    if (!arrayList2.isEmpty()) {
                        fragment.showConfirmDialog(LocaleHelper.getFormattedString(2131953126, arrayList2.size()), LocaleHelper.getString(2131953125), LocaleHelper.getString(2131955820), new FragmentRefreshTask(fragment, arrayList2, (byte) 1));
                        return;
                    }
                    return;
                }
                return;
            case 9:
                AbstractCollection selectedKeys2 = fragment.selectedKeys;
                if (fragment.selectionActive) {
                    if (fragment.awaitingPermission) {
                        fragment.showScanError();
                        return;
                    }
                    ArrayList selectionKeys = fragment.getSelectionKeys();
                    // Select-all works as a toggle. When everything visible is already selected it
                    // deselects it, and emptying the selection ends selection mode.
                    if (!selectionKeys.isEmpty() && selectedKeys2.containsAll(selectionKeys)) {
                        selectedKeys2.removeAll(selectionKeys);
                        if (selectedKeys2.isEmpty()) {
                            fragment.endSelection();
                            return;
                        }
                    } else {
                        selectedKeys2.addAll(selectionKeys);
                    }
                    // Only the adapter for the current mode is redrawn, with a payload that
                    // rebinds the checkboxes without a full rebind.
                    if (fragment.selectionMode == 1 && fragment.selfAdapter != null) {
                        fragment.selfAdapter.notifyItemRangeChanged(0, fragment.selfAdapter.getItemCount(), SelfRvAdapter.PAYLOAD_REFRESH);
                    }
                    if (fragment.selectionMode == 2 && fragment.libraryAdapter != null) {
                        fragment.libraryAdapter.notifyItemRangeChanged(0, fragment.libraryAdapter.items.size(), LibraryBookAdapter.PAYLOAD_REFRESH);
                    }
                    fragment.updateSelectionBar();
                    return;
                }
                return;
            default:
                fragment.dismissScanDialog();
                if (fragment.isAdded()) {
                    ToastHelper.show(2131956572, 0, fragment.requireContext());
                    return;
                }
                return;
        }
    }
}
