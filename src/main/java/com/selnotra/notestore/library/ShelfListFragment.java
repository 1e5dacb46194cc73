package com.selnotra.notestore.library;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.utils.AppExecutors;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.BackgroundTaskRunnable;
import unnamed.BottomSheetShowListener;
import unnamed.ContextTaskRunnable;
import unnamed.MultiActionClickListener;
import unnamed.ObserverDispatcher;
import unnamed.ShelfActionClickListener;
import unnamed.ShelfStatusLoader;

/**
 * Shelf screen with three status tabs; only the visible prefix of the loaded entries is bound,
 * growing in pages on scroll.
 */
public class ShelfListFragment extends Fragment {

    public TabLayout tabLayout;
    public RecyclerView recyclerView;
    public View emptyView;
    public TextView emptyMessage;
    public TextView selectionButton;
    public ProgressBar progressBar;
    public View selectionBar;
    public TextView selectionCountText;
    public TextView selectAllText;
    public TextView clearSelectionText;

    public Adapter adapter;
    /**
     * Prefix of allEntries that the adapter binds; the scroll listener appends to it in chunks of
     * up to 30.
     */
    public final ArrayList<ShelfStatusStore.Entry> visibleEntries = new ArrayList<>();
    public final ArrayList<ShelfStatusStore.Entry> allEntries = new ArrayList<>();

    public boolean loadingMore;
    public boolean initialLoadDone;
    public boolean tabListenerReady;
    public boolean selectionMode;
    /**
     * Insertion-ordered ids of the selected books, so bulk actions see them in the order they were
     * picked.
     */
    public final LinkedHashSet<String> selectedIds = new LinkedHashSet<>();
    public ShelfStatusStore.Status currentStatus = ShelfStatusStore.Status.WANT;
    /**
     * Bumped on every load; a loader whose requestVersion no longer matches can tell that a newer
     * load has started.
     */
    public final AtomicInteger loadVersion = new AtomicInteger();

    /**
     * Starts disabled so Back closes the screen normally; it is enabled only while selection mode
     * is on.
     */
    public final OnBackPressedCallback backCallback = new OnBackPressedCallback(false) {
        @Override
        public void handleOnBackPressed() {
            clearSelection();
        }
    };

    private static final String PREF_SHELF_UI = "pref_shelf_ui";
    private static final String KEY_SELECTED_TAB = "selected_tab";

    /**
     * Returns the persisted tab status, falling back to WANT when nothing is stored, the stored
     * name is not a valid constant, or it is NONE.
     */
    public static ShelfStatusStore.Status readSavedStatus(Context c) {
        try {
            String name = c.getApplicationContext()
                    .getSharedPreferences(PREF_SHELF_UI, Context.MODE_PRIVATE)
                    .getString(KEY_SELECTED_TAB, ShelfStatusStore.Status.WANT.name());
            ShelfStatusStore.Status status = ShelfStatusStore.Status.valueOf(name);
            // NONE has no tab, so it would leave no tab selected; map it to the first tab.
            return status == ShelfStatusStore.Status.NONE ? ShelfStatusStore.Status.WANT : status;
        } catch (Exception ignored) {
            return ShelfStatusStore.Status.WANT;
        }
    }

    /**
     * Persists the tab choice with apply(), so the write happens asynchronously and failures are
     * swallowed.
     */
    public static void saveSelectedStatus(Context c, ShelfStatusStore.Status status) {
        try {
            c.getApplicationContext()
                    .getSharedPreferences(PREF_SHELF_UI, Context.MODE_PRIVATE)
                    .edit()
                    .putString(KEY_SELECTED_TAB, status.name())
                    .apply();
        } catch (Exception ignored) {
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
            @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_library_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The saved status may have been changed elsewhere while this screen was hidden; a
        // mismatch forces a reset load for the new tab.
        ContinueReadingInsets.applyToFragment(this);
        // Подхватываем статус, сохранённый пока экран был скрыт.
        if (getContext() != null) {
            ShelfStatusStore.Status saved = readSavedStatus(getContext());
            if (saved != currentStatus) {
                switchStatus(saved);
                loadEntries(true);
                // Return here so a second, non-reset load is not queued behind the reset load.
                return;
            }
        }
        // Same status: reload without a reset, so the list stays visible while it refreshes.
        loadEntries(false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        tabLayout = view.findViewById(R.id.shelfTabLayout);
        recyclerView = view.findViewById(R.id.shelfRecyclerView);
        emptyView = view.findViewById(R.id.emptyView);
        emptyMessage = view.findViewById(R.id.emptyMessage);
        selectionButton = view.findViewById(R.id.selectionButton);
        progressBar = view.findViewById(R.id.loadingProgressBar);
        selectionBar = view.findViewById(R.id.shelfSelectionBar);
        selectionCountText = view.findViewById(R.id.shelfSelectionCount);
        selectAllText = view.findViewById(R.id.shelfSelectAll);
        clearSelectionText = view.findViewById(R.id.shelfClearSelection);
        View moveButton = view.findViewById(R.id.shelfSelectionMove);
        View deleteButton = view.findViewById(R.id.shelfSelectionDelete);

        if (moveButton != null) {
            moveButton.setOnClickListener(new ShelfActionClickListener(this, (byte) 2));
        }
        if (selectAllText != null) {
            selectAllText.setOnClickListener(new ShelfActionClickListener(this, (byte) 3));
        }
        if (clearSelectionText != null) {
            clearSelectionText.setOnClickListener(new ShelfActionClickListener(this, (byte) 4));
        }
        if (deleteButton != null) {
            deleteButton.setOnClickListener(new ShelfActionClickListener(this, (byte) 1));
        }

        adapter = new Adapter();
        // setHasFixedSize and the null item animator let notifyDataSetChanged on selection toggles
        // redraw without animating every row.
        recyclerView.setLayoutManager(new LinearLayoutManager(requireContext()));
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(null);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ShelfListFragment$2(this));
        if (selectionButton != null) {
            selectionButton.setOnClickListener(new ShelfActionClickListener(this, (byte) 0));
        }
        // Системная «назад» выходит из массового выбора, не закрывая экран.
        requireActivity().getOnBackPressedDispatcher()
                .addCallback(getViewLifecycleOwner(), backCallback);

        // Read the status before building the tabs so the initial selection matches it.
        currentStatus = readSavedStatus(requireContext());
        if (tabLayout != null) {
            // The listener stays muted while tabs are rebuilt and the initial tab is selected;
            // otherwise select() would trigger a status switch and a load.
            tabListenerReady = false;
            tabLayout.removeAllTabs();
            tabLayout.addTab(tabLayout.newTab()
                    .setText(LocaleHelper.getString(R.string.shelf_tab_want_short)), false);
            tabLayout.addTab(tabLayout.newTab()
                    .setText(LocaleHelper.getString(R.string.shelf_tab_reading_short)), false);
            tabLayout.addTab(tabLayout.newTab()
                    .setText(LocaleHelper.getString(R.string.shelf_tab_finished_short)), false);
            // Tab index order must match the tab order above and the mapping in
            // ShelfListFragment$3: 0 WANT, 1 READING, 2 FINISHED.
            int initialIndex = currentStatus == ShelfStatusStore.Status.READING ? 1
                    : currentStatus == ShelfStatusStore.Status.FINISHED ? 2 : 0;
            TabLayout.Tab initialTab = tabLayout.getTabAt(initialIndex);
            if (initialTab != null) {
                initialTab.select();
            }
            // Сбрасываем ранее добавленные слушатели табов.
            tabLayout.clearOnTabSelectedListeners();
            tabLayout.addOnTabSelectedListener(new ShelfListFragment$3(this));
            tabListenerReady = true;
            refreshTabCounts();
        }

        try {
            LibraryChangeNotifier.stateLiveData.observe(getViewLifecycleOwner(),
                    new ObserverDispatcher(this, (byte) 5));
        } catch (Exception ignored) {
        }

        // onResume also calls loadEntries; loadVersion lets the later load supersede this one.
        loadEntries(true);
    }

    public final void styleFilterLabel(@Nullable TextView tv, boolean selected) {
        if (tv == null || getContext() == null) return;
        tv.setTypeface(null, selected ? android.graphics.Typeface.BOLD : android.graphics.Typeface.NORMAL);
        tv.setTextColor(requireContext().getColor(selected ? R.color.colorAccent : R.color.dark_gray));
    }

    /**
     * Counts are computed off the main thread; the application context avoids holding the
     * Activity.
     */
    public final void refreshTabCounts() {
        if (tabLayout == null || getContext() == null) return;
        Context app = getContext().getApplicationContext();
        AppExecutors.getInstance().backgroundExecutor.execute(
                new ContextTaskRunnable(this, app, (byte) 8));
    }

    public final void setTabLabel(int index, int count, String base) {
        if (tabLayout == null) return;
        TabLayout.Tab tab = tabLayout.getTabAt(index);
        if (tab == null) return;
        // For example, base "Reading" with count 3 gives "Reading · 3"; a zero count shows the
        // bare label.
        tab.setText(count > 0 ? base + " · " + count : base);
    }

    /**
     * Starts an asynchronous load for the current status; reset shows the spinner only when
     * nothing is on screen yet.
     */
    public final void loadEntries(boolean reset) {
        if (!isAdded() || getContext() == null) return;
        Context app = getContext().getApplicationContext();
        // Captured now so that a tab switch during the load does not change which status this
        // request loads.
        final ShelfStatusStore.Status status = currentStatus;
        final int requestVersion = loadVersion.incrementAndGet();
        loadingMore = false;
        if (reset && progressBar != null && visibleEntries.isEmpty()) {
            progressBar.setVisibility(View.VISIBLE);
            if (emptyView != null) emptyView.setVisibility(View.GONE);
            else if (emptyMessage != null) emptyMessage.setVisibility(View.GONE);
        }
        // Until the first load completes, results replace the visible list outright.
        final boolean replaceVisible = !initialLoadDone;
        AppExecutors.getInstance().backgroundExecutor.execute(
                new ShelfStatusLoader(this, replaceVisible, app, status, requestVersion));
    }

    /**
     * Persists the status and moves the tab to match, with the listener muted so this does not
     * start a second load.
     */
    public final void switchStatus(@NonNull ShelfStatusStore.Status status) {
        currentStatus = status;
        saveSelectedStatus(requireContext(), currentStatus);
        if (tabLayout == null) return;
        int tabIndex = status == ShelfStatusStore.Status.READING ? 1
                : status == ShelfStatusStore.Status.FINISHED ? 2 : 0;
        TabLayout.Tab tab = tabLayout.getTabAt(tabIndex);
        // Skip select() when the tab is already current.
        if (tab != null && tabLayout.getSelectedTabPosition() != tabIndex) {
            tabListenerReady = false;
            tab.select();
            tabListenerReady = true;
        }
        refreshTabCounts();
    }

    public final void showEntryMenu(@NonNull ShelfStatusStore.Entry entry) {
        if (!isAdded() || getActivity() == null || getActivity().isFinishing()) return;
        try {
            BottomSheetDialog dialog =
                    new BottomSheetDialog(requireActivity(), R.style.Theme_Notestore_BottomSheet);
            View menu = LayoutInflater.from(requireContext())
                    .inflate(R.layout.dialog_shelf_status_picker, null, false);
            dialog.setContentView(menu);
            dialog.setOnShowListener(new BottomSheetShowListener(dialog, (byte) 25));

            TextView header = menu.findViewById(R.id.statusPickerTitle);
            if (header != null) header.setText(LocaleHelper.getString(R.string.shelf_status_picker_title));

            TextView want = menu.findViewById(R.id.actionMoveWant);
            TextView reading = menu.findViewById(R.id.actionMoveReading);
            TextView finished = menu.findViewById(R.id.actionMoveFinished);
            styleFilterLabel(want, entry.status == ShelfStatusStore.Status.WANT);
            styleFilterLabel(reading, entry.status == ShelfStatusStore.Status.READING);
            styleFilterLabel(finished, entry.status == ShelfStatusStore.Status.FINISHED);

            // One listener serves all four rows; it receives the entry and the dialog.
            MultiActionClickListener l = new MultiActionClickListener(this, entry, dialog, (byte) 27);
            want.setOnClickListener(l);
            reading.setOnClickListener(l);
            finished.setOnClickListener(l);
            menu.findViewById(R.id.actionCancelPick).setOnClickListener(l);
            dialog.show();
        } catch (Exception ignored) {
        }
    }

    /**
     * Flips one id in or out; removing the last id leaves selection mode entirely.
     */
    public final void toggleSelection(@Nullable String bookId) {
        if (!selectionMode || TextUtils.isEmpty(bookId)) {
            return;
        }
        // remove returning false means the id was absent, so the toggle adds it.
        if (!selectedIds.remove(bookId)) {
            selectedIds.add(bookId);
        }
        if (selectedIds.isEmpty()) {
            clearSelection();
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
        updateSelectionUi();
    }

    public final void clearSelection() {
        // Already out of selection mode: just make sure Back and the selection bar are off, and
        // skip the full rebind.
        if (!selectionMode && selectedIds.isEmpty()) {
            backCallback.setEnabled(false);
            if (selectionBar != null) selectionBar.setVisibility(View.GONE);
            return;
        }
        selectionMode = false;
        selectedIds.clear();
        backCallback.setEnabled(false);
        if (selectionBar != null) {
            selectionBar.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    public final void updateSelectionUi() {
        backCallback.setEnabled(selectionMode);
        if (selectionBar != null) {
            selectionBar.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
        }
        if (selectionMode && selectionCountText != null) {
            selectionCountText.setText(LocaleHelper.formatString(
                    R.string.shelf_selection_count,
                    selectedIds.size()));
        }
        if (selectionMode && selectAllText != null) {
            // Compare against every loaded entry, not only the visible page, so "all" means the
            // whole shelf for this tab.
            LinkedHashSet<String> allIds = collectEntryIds(allEntries);
            // An empty shelf is never "all selected", so the label stays "select all".
            boolean allSelected = !allIds.isEmpty()
                    && selectedIds.containsAll(allIds);
            selectAllText.setText(LocaleHelper.getString(allSelected
                    ? R.string.shelf_selection_clear_all
                    : R.string.publisher_select_all));
        }
    }

    @NonNull
    public static LinkedHashSet<String> collectEntryIds(
            @NonNull ArrayList<ShelfStatusStore.Entry> entries) {
        LinkedHashSet<String> out = new LinkedHashSet<>();
        for (ShelfStatusStore.Entry e : entries) {
            if (e != null && !TextUtils.isEmpty(e.bookId)) {
                out.add(e.bookId);
            }
        }
        return out;
    }

    /**
     * Applies the status to every selected id in the background; does nothing when no ids are
     * selected.
     */
    public final void applyBulkStatus(@NonNull ShelfStatusStore.Status status) {
        if (!isAdded() || getContext() == null || selectedIds.isEmpty()) {
            return;
        }
        Context app = requireContext().getApplicationContext();
        ArrayList<String> ids = new ArrayList<>(selectedIds);
        ArrayList<ShelfStatusStore.Entry> selectedEntries = new ArrayList<>();
        // Only entries loaded for this tab are matched; ids without a loaded entry are still
        // passed in ids.
        for (ShelfStatusStore.Entry entry : allEntries) {
            if (entry != null && ids.contains(entry.bookId)) {
                selectedEntries.add(entry);
            }
        }

        AppExecutors.getInstance().backgroundExecutor.execute(
                new BackgroundTaskRunnable(this, ids, selectedEntries, app, status, (byte) 5));
    }

    public final class Adapter extends RecyclerView.Adapter<Adapter.Holder> {
        public final ShelfListFragment fragment = ShelfListFragment.this;

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_library_shelf_tile, parent, false);
            return new Holder(v);
        }

        @Override
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            bindRow(holder, position);
        }

        @Override
        public void onViewRecycled(@NonNull Holder holder) {
            try {
                BaseActivity.clearImage(holder.itemView.getContext(), holder.coverImage);
            } catch (Exception ignored) {
            }
            LibraryCoverProgress.bindProgress(
                    holder.progressContainer,
                    holder.progressIndicator,
                    holder.progressPercentText,
                    holder.progressLabelText,
                    0);
        }

        @Override
        public int getItemCount() {
            return visibleEntries.size();
        }

        final class Holder extends RecyclerView.ViewHolder {
            public final ImageView coverImage;
            public final ImageView placeholderImage;
            public final TextView titleText;
            public final TextView subtitleText;
            public final TextView statusButton;
            public final ImageView menuButton;
            public final View checkedOverlay;
            public final ImageView checkIcon;
            public final View progressContainer;
            public final LinearProgressIndicator progressIndicator;
            public final TextView progressPercentText;
            public final TextView progressLabelText;

            public Holder(@NonNull View itemView) {
                super(itemView);
                coverImage = itemView.findViewById(R.id.libraryCoverImage);
                placeholderImage = itemView.findViewById(R.id.libraryCoverPlaceholder);
                titleText = itemView.findViewById(R.id.libraryTitleText);
                subtitleText = itemView.findViewById(R.id.librarySubtitleText);
                statusButton = itemView.findViewById(R.id.libraryStatusButton);
                menuButton = itemView.findViewById(R.id.libraryPublishedMenu);
                checkedOverlay = itemView.findViewById(R.id.libraryCoverCheckedOverlay);
                checkIcon = itemView.findViewById(R.id.libraryCoverCheckIcon);
                progressContainer = itemView.findViewById(R.id.libraryReadingProgressContainer);
                progressIndicator = itemView.findViewById(R.id.libraryReadingProgressIndicator);
                progressPercentText = itemView.findViewById(R.id.libraryReadingProgressPercentText);
                progressLabelText = itemView.findViewById(R.id.libraryReadingProgressLabelText);
            }
        }

        private void bindRow(@NonNull Holder holder, int position) {
            ArrayList<ShelfStatusStore.Entry> items = visibleEntries;
            // Guards against a stale position after the list changed under a pending bind.
            if (position < 0 || position >= items.size()) return;
            ShelfStatusStore.Entry entry = items.get(position);
            String displayTitle = entry.title;
            String displaySubtitle = entry.author;
            String coverUrl = entry.cover;
            String bookId = entry.bookId;
            // Titles that are empty, equal to the id, or the literal "Book" are treated as missing
            // and replaced with the localized fallback.
            if (TextUtils.isEmpty(displayTitle) || displayTitle.equals(bookId) || "Book".equals(displayTitle)) {
                displayTitle = LocaleHelper.getString(R.string.shelf_item_fallback_title);
            }
            holder.titleText.setText(displayTitle);
            if (TextUtils.isEmpty(displaySubtitle)) {
                holder.subtitleText.setVisibility(View.GONE);
            } else {
                holder.subtitleText.setVisibility(View.VISIBLE);
                holder.subtitleText.setText(displaySubtitle);
            }
            if (holder.statusButton != null) {
                holder.statusButton.setVisibility(View.VISIBLE);
                String statusLabel = entry.status == ShelfStatusStore.Status.READING
                        ? LocaleHelper.getString(R.string.shelf_tab_reading_short)
                        : entry.status == ShelfStatusStore.Status.FINISHED
                                ? LocaleHelper.getString(R.string.shelf_tab_finished_short)
                                : LocaleHelper.getString(R.string.shelf_tab_want_short);
                holder.statusButton.setText(
                        LocaleHelper.formatString(R.string.shelf_status_button, statusLabel));
                holder.statusButton.setOnClickListener(
                        new ShelfItemClickListener(this, entry, (byte) 0));
            }

            boolean hasCover = !TextUtils.isEmpty(coverUrl);
            if (holder.placeholderImage != null) {
                holder.placeholderImage.setVisibility(hasCover ? View.GONE : View.VISIBLE);
            }
            holder.coverImage.setVisibility(hasCover ? View.VISIBLE : View.GONE);
            // Tag = «bookId|url».
            holder.coverImage.setTag(R.id.libraryCoverImage,
                    bookId + "|" + (hasCover ? coverUrl : ""));
            if (!hasCover) {
                try {
                    BaseActivity.clearImage(holder.itemView.getContext(), holder.coverImage);
                } catch (Exception ignored) {
                }
            } else {
                try {
                    BaseActivity.loadImage(holder.itemView.getContext(), coverUrl, holder.coverImage);
                } catch (Exception ignored) {
                    holder.coverImage.setVisibility(View.GONE);
                    if (holder.placeholderImage != null) {
                        holder.placeholderImage.setVisibility(View.VISIBLE);
                    }
                }
            }

            // Selection visuals apply only in selection mode, even if stale ids remain.
            boolean selected = selectionMode && selectedIds.contains(bookId);
            if (holder.checkedOverlay != null) {
                holder.checkedOverlay.setVisibility(selected ? View.VISIBLE : View.GONE);
            }
            if (holder.checkIcon != null) {
                holder.checkIcon.setVisibility(selectionMode ? View.VISIBLE : View.GONE);
                holder.checkIcon.setImageResource(selected
                        ? R.drawable.ic_checkbox_checked
                        : R.drawable.ic_checkbox_unchecked);
            }
            if (holder.menuButton != null) {
                holder.menuButton.setVisibility(selectionMode ? View.GONE : View.VISIBLE);
            }
            if (holder.statusButton != null) {
                holder.statusButton.setEnabled(!selectionMode);
                holder.statusButton.setAlpha(selectionMode ? 0.5f : 1f);
            }

            // Unreadable progress is treated as 0 rather than failing the bind.
            int progressPct = 0;
            try {
                progressPct = LibraryCoverProgress.readProgress(
                        holder.itemView.getContext(), bookId, null);
            } catch (Exception ignored) {
            }
            LibraryCoverProgress.bindProgress(
                    holder.progressContainer,
                    holder.progressIndicator,
                    holder.progressPercentText,
                    holder.progressLabelText,
                    progressPct);

            holder.itemView.setOnClickListener(new ShelfItemClickListener(this, entry, (byte) 1));
            holder.itemView.setOnLongClickListener(new ShelfItemLongClickListener(this, entry));
            if (holder.menuButton != null) {
                holder.menuButton.setOnClickListener(new ShelfItemClickListener(this, entry, (byte) 2));
            }
        }

    }
}
