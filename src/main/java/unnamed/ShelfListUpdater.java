package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.library.ShelfListFragment;
import com.selnotra.notestore.library.ShelfStatusStore;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.AbstractCollection;
import java.util.ArrayList;

/**
 * Applies one finished load to the fragment on the UI side; a result whose requestId no longer
 * matches loadVersion is dropped, so only the newest load ever touches the lists.
 */
public final class ShelfListUpdater implements Runnable {
    public final ArrayList items;
    public final Context context;
    public final ShelfStatusStore.Status status;
    public final int requestId;
    public final boolean resetOnLoad;
    public final ShelfListFragment shelf;

    public ShelfListUpdater(ShelfListFragment shelfListFragment, int requestId, boolean resetOnLoad, ArrayList items, Context context, ShelfStatusStore.Status status) {
        this.shelf = shelfListFragment;
        this.requestId = requestId;
        this.resetOnLoad = resetOnLoad;
        this.items = items;
        this.context = context;
        this.status = status;
    }

    @Override
    public final void run() {
        ShelfListFragment fragment = this.shelf;
        AbstractCollection selectedIds = fragment.selectedIds;
        ArrayList visibleEntries = fragment.visibleEntries;
        ArrayList allEntries = fragment.allEntries;
        // Both checks matter: a detached fragment has no views to update, and an older request
        // finishing late would overwrite newer data.
        if (fragment.isAdded() && this.requestId == fragment.loadVersion.get()) {
            if (this.resetOnLoad) {
                fragment.initialLoadDone = true;
            }
            View progressBar = fragment.progressBar;
            if (progressBar != null) {
                progressBar.setVisibility(8);
            }
            allEntries.clear();
            ArrayList loadedItems = this.items;
            allEntries.addAll(loadedItems);
            if (fragment.selectionMode) {
                // Selections whose entries disappeared in this load are dropped; if none survive,
                // selection mode ends instead of showing an empty selection.
                selectedIds.retainAll(ShelfListFragment.collectEntryIds(allEntries));
                if (selectedIds.isEmpty()) {
                    fragment.clearSelection();
                } else {
                    fragment.updateSelectionUi();
                }
            }
            visibleEntries.clear();
            // At most 30 entries become visible now; with 12 loaded, all 12 show, and with 50, the
            // first 30 show.
            int min = Math.min(30, allEntries.size());
            if (min > 0) {
                visibleEntries.addAll(allEntries.subList(0, min));
            }
            RecyclerView.Adapter adapter = fragment.adapter;
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            RecyclerView recyclerView = fragment.recyclerView;
            if (recyclerView != null) {
                // Scrolls back to the top, since the list content was fully replaced.
                recyclerView.scrollToPosition(0);
            }
            RecyclerView fadingRecyclerView = fragment.recyclerView;
            // Fades the list in only when it is still partly transparent, cancelling any running
            // animation first so two fades never compete.
            if (fadingRecyclerView != null && fadingRecyclerView.getAlpha() < 0.99f) {
                fragment.recyclerView.animate().cancel();
                fragment.recyclerView.animate().alpha(1.0f).setDuration(140L).start();
            }
            // Empty and list states are toggled only when the list view exists; with no emptyView,
            // emptyMessage stands in as the visible empty state.
            if (fragment.recyclerView != null) {
                if (visibleEntries.isEmpty()) {
                    View emptyView = fragment.emptyView;
                    if (emptyView != null) {
                        emptyView.setVisibility(0);
                    } else {
                        TextView emptyMessage = fragment.emptyMessage;
                        if (emptyMessage != null) {
                            emptyMessage.setVisibility(0);
                        }
                    }
                    TextView emptyText = fragment.emptyMessage;
                    if (emptyText != null) {
                        if (fragment.currentStatus == ShelfStatusStore.Status.READING) {
                            emptyText.setText(LocaleHelper.getString(2131954174));
                        } else if (fragment.currentStatus == ShelfStatusStore.Status.FINISHED) {
                            emptyText.setText(LocaleHelper.getString(2131954173));
                        } else {
                            emptyText.setText(LocaleHelper.getString(2131954175));
                        }
                    }
                    TextView selectionButton = fragment.selectionButton;
                    if (selectionButton != null) {
                        // The button label depends only on whether the current status is READING;
                        // every other status gets the same text.
                        selectionButton.setText(LocaleHelper.getString(fragment.currentStatus == ShelfStatusStore.Status.READING ? 2131954172 : 2131954171));
                        fragment.selectionButton.setVisibility(0);
                    }
                    fragment.recyclerView.setVisibility(8);
                } else {
                    View emptyView = fragment.emptyView;
                    if (emptyView != null) {
                        emptyView.setVisibility(8);
                    } else {
                        TextView emptyMessage = fragment.emptyMessage;
                        if (emptyMessage != null) {
                            emptyMessage.setVisibility(8);
                        }
                    }
                    fragment.recyclerView.setVisibility(0);
                }
            }
            fragment.refreshTabCounts();
            // Only the first 30 entries are shown at once; the remainder is handled in the background.
            if (loadedItems.size() > 30) {
                // The follow-up task gets the same requestId, so it can be discarded the same way
                // if a newer load starts meanwhile.
                AppExecutors.getInstance().backgroundExecutor.execute(new MultiActionRunnable(fragment, this.requestId, loadedItems, this.context, this.status));
            }
        }
    }
}
