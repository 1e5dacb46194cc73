package com.selnotra.notestore.notification;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.BookBoard;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SystemBarsHelper;
import com.selnotra.notestore.webdl.WebLinks;
import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.DispatchClickListener;
import unnamed.DispatchRunnable2;
import unnamed.DispatchingListener;
import unnamed.NotificationClickListener;
import unnamed.NotificationRemoveTask;
import unnamed.RewardCheckTask;
import unnamed.ScrollRestoreRunnable;

public class NotificationActivity extends BaseActivity
    implements NotificationAdapter.Listener {

  // Tab indices, in the order the tabs are added in onCreate
  public static final int ZERO_INDEX = 0;

  private static final int TAB_ALL       = 0;
  private static final int TAB_UNREAD    = 1;
  private static final int TAB_READ      = 2;

  public LinearLayout tipLayout;
  public View bottomBar;

  public boolean bottomBarVisible;
  public ObjectAnimator barAnimator;

  public RecyclerView    recyclerView;
  public SwipeRefreshLayout refreshLayout;
  public LinearLayout    emptyLayout;
  public MaterialToolbar toolbar;
  public TabLayout       tabLayout;
  public TextView        emptyTitle;
  public TextView        emptyMessage;
  public TextView        emptyActionButton;
  public ImageView       emptyIcon;

  public NotificationViewModel    viewModel;
  public NotificationAdapter      adapter;

  public OnBackPressedCallback backCallback;

  public int selectedTab = TAB_ALL;

  // Selection mutation lives here; the adapter only reflects it via the Row data.
  public final LinkedHashSet<Long> selectedIds = new LinkedHashSet<>();

  public boolean     selectionMode;
  public Snackbar    snackbar;
  public boolean     restoredState;
  public boolean     userTabSwitched;
  public ArrayList<Long> pendingUndoItems;

  public final HashSet<Long> expandedIds = new HashSet<>();

  public ArrayList<Long> visibleIds = new ArrayList<>();

  // ── Swipe ────────────────────────────────────────────────────────────────

  public ItemTouchHelper swipeHelper;

  // ── Lifecycle ────────────────────────────────────────────────────────────

  @Override
  public final void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_notification);

    if (savedInstanceState != null) {
      // Missing keys fall back to the All tab, no selection mode and empty id sets.
      selectedTab = savedInstanceState.getInt("notif_tab", TAB_ALL);
      selectionMode = savedInstanceState.getBoolean("notif_selection_mode", false);
      long[] sel = savedInstanceState.getLongArray("notif_selected");
      if (sel != null) for (long id : sel) selectedIds.add(id);
      long[] exp = savedInstanceState.getLongArray("notif_expanded");
      if (exp != null) for (long id : exp) expandedIds.add(id);
      restoredState = true;
    }

    tipLayout         = findViewById(R.id.tip_layout);
    recyclerView      = findViewById(R.id.recyclerView);
    refreshLayout     = findViewById(R.id.refresh_layout);
    bottomBar         = findViewById(R.id.bottom_bar);
    emptyLayout       = findViewById(R.id.empty_layout);
    toolbar           = findViewById(R.id.toolbar);
    tabLayout         = findViewById(R.id.tab_layout);
    emptyTitle        = findViewById(R.id.empty_title);
    emptyMessage      = findViewById(R.id.empty_message);
    emptyActionButton = findViewById(R.id.empty_action_button);
    emptyIcon         = findViewById(R.id.empty_icon);

    toolbar.setTitle(LocaleHelper.getString(R.string.myNotification));
    toolbar.setNavigationOnClickListener(new NotificationClickListener(this, (byte) 1));
    toolbar.setOnMenuItemClickListener(new ToolbarMenuListener(this));

    int[] tabLabelResIds = {
        R.string.tab_all_notification,
        R.string.tab_unread,
        R.string.tab_read
    };
    for (int i = 0; i < tabLabelResIds.length; i++) {
      TabLayout.Tab t = tabLayout.newTab();
      t.setText(LocaleHelper.getString(tabLabelResIds[i]));
      // Adding with false keeps the first tab from being selected on its own, which would override
      // the restored tab.
      tabLayout.addTab(t, false);   // add without auto-selecting
    }
    // Select the restored tab before the listener is attached.
    TabLayout.Tab initialTab = tabLayout.getTabAt(selectedTab);
    if (initialTab != null) initialTab.select();

    tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
      @Override public void onTabSelected(TabLayout.Tab tab) {
        selectedTab = tab.getPosition();
        userTabSwitched = true;
        if (selectionMode) clearSelection();
        renderState();
      }
      @Override public void onTabUnselected(TabLayout.Tab tab) {}
      @Override public void onTabReselected(TabLayout.Tab tab) { recyclerView.smoothScrollToPosition(0); }
    });

    adapter = new NotificationAdapter(this);
    recyclerView.setLayoutManager(new LinearLayoutManager(this));
    recyclerView.setAdapter(adapter);

    // Load the next page when scrolling down near the end of the list.
    recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
      @Override public void onScrolled(RecyclerView rv, int dx, int dy) {
        // Upward or zero scrolls never trigger paging.
        if (dy <= 0) return;
        LinearLayoutManager llm = (LinearLayoutManager) rv.getLayoutManager();
        if (llm == null) return;
        int total   = llm.getItemCount();
        // Paging starts once the last visible position is within four of the end; with 20 items,
        // reaching position 16 asks for more. An empty list never pages from here.
        if (total > 0 && llm.findLastVisibleItemPosition() >= total - 4)
          viewModel.loadMore();
      }
    });

    swipeHelper = new ItemTouchHelper(new SwipeCallback());
    swipeHelper.attachToRecyclerView(recyclerView);

    // ── SwipeRefreshLayout ────────────────────────────────────────────────
    refreshLayout.setColorSchemeColors(getColor(R.color.status_success));
    refreshLayout.setProgressBackgroundColorSchemeColor(getColor(R.color.ic_card_background));
    refreshLayout.setOnRefreshListener(new DispatchingListener(this, (byte) 3));

    emptyActionButton.setOnClickListener(new NotificationClickListener(this, (byte) 0));

    // ── Predictive back callback ─────────────────────────────────────────
    backCallback = new OnBackPressedCallback(false) {
      @Override public void handleOnBackPressed() { clearSelection(); }
    };
    getOnBackPressedDispatcher().addCallback(this, backCallback);

    boolean bookboard = getApplicationContext().getSharedPreferences("MyPref", Context.MODE_PRIVATE).getBoolean("bookboard", false);
    if (bookboard)
      hideView(tipLayout);
    else {
      showView(tipLayout);
      setupBookBoard();
    }

    viewModel =
        new ViewModelProvider(this).get(NotificationViewModel.class);
    viewModel.stateLiveData.observe(this, new StateObserver(this));

    // First start of the view model: read the stored user id and fetch when it is valid.
    NotificationViewModel model = viewModel;
    // The started flag lives on the view model, which outlives a configuration change, so the
    // first load runs once per view model and not on every recreation of the activity.
    if (!model.started) {
      model.started = true;
      String rawUserId = BookBoard.currentUserId();
      int userId = -1;
      if (rawUserId != null) {
        try {
          userId = Integer.parseInt(rawUserId.trim());
        } catch (NumberFormatException e) {
          // not a number: stays -1
        }
      }
      model.userId = userId;
      // A missing, non-numeric or non-positive user id publishes the state without loading and
      // without a fetch; only an id above zero starts the background load.
      if (userId <= 0) {
        model.publish();
      } else {
        // Loading is set and published before the task is queued so the first render already shows
        // the loading bar and not the empty view.
        model.loading = true;
        model.publish();
        model.executor.execute(new DeferredRunnable(model, (byte) 2));
      }
    }

    updateToolbar();
    SystemBarsHelper.updateSystemBarIcons(this);
  }

  @Override public final void onResume() {
    super.onResume();
    SystemBarsHelper.updateSystemBarIcons(this);
  }

  @Override public final void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putInt("notif_tab", selectedTab);
    outState.putBoolean("notif_selection_mode", selectionMode);
    outState.putLongArray("notif_selected", toLongArray(selectedIds));
    outState.putLongArray("notif_expanded", toLongArray(expandedIds));
  }

  @Override public final void onStop() {
    // A pending deletion is committed before stopping, so leaving the screen makes it final
    // instead of losing it.
    commitPendingUndo();
    super.onStop();
  }

  // ── Tab rendering ────────────────────────────────────────────────────────

  public NotificationViewModel.State state;

  public final void renderState() {
    if (state == null) return;
    List<NotificationListLogic.Entry> entries = state.entries;
    boolean complete = state.complete;
    boolean isLoading = state.loading;
    boolean isLoadingMore = state.loadingMore;
    boolean isRefreshing = state.refreshing;

    // This check follows the null-state return so that a late state delivery does not touch views
    // of a dying activity.
    if (isFinishing() || isDestroyed()) return;

    Calendar cal        = Calendar.getInstance();
    int[]    tabCounts  = NotificationListLogic.tabCounts(entries);
    int[] tabLabelResIds = {
      R.string.tab_all_notification,
      R.string.tab_unread,
      R.string.tab_read
    };

    for (int i = 0; i < 3; i++) {
      TabLayout.Tab tab = tabLayout.getTabAt(i);
      if (tab != null) {
        String label = LocaleHelper.getString(tabLabelResIds[i]);
        int count = tabCounts[i];
        // Tabs other than Unread get a "+" while the list is not complete.
        if (count > 0 || !complete && i != TAB_UNREAD) {
          label = LocaleHelper.formatString(R.string.tab_with_count, label,
              count + (!complete && i != TAB_UNREAD ? "+" : ""));
        }
        CharSequence current = tab.getText() != null ? tab.getText() : "";
        // The text is set only when it changed, which avoids relabelling every tab on each render.
        if (!label.contentEquals(current)) tab.setText(label);
      }
    }

    List<NotificationListLogic.Entry> tabItems;
    if (selectedTab == TAB_ALL) {
      tabItems = new ArrayList<>(entries);
    } else {
      tabItems = new ArrayList<>();
      boolean unreadTab = (selectedTab == TAB_UNREAD);
      for (NotificationListLogic.Entry item : entries) {
        // On the Unread tab this keeps entries with read false; on the Read tab it keeps entries
        // with read true.
        if (unreadTab != item.read) tabItems.add(item);
      }
    }

    boolean purged = false;
    // Ids are pruned only when not loading, so a list that is still being fetched does not drop
    // selected or expanded ids that have not arrived yet.
    if (!isLoading) {
      HashSet<Long> loadedIds = new HashSet<>();
      for (NotificationListLogic.Entry n : entries)
        loadedIds.add(n.id);
      // The result is true only when some selected id vanished; it drives the toolbar update and
      // the exit from selection mode further down.
      purged = selectedIds.retainAll(loadedIds);
      expandedIds.retainAll(loadedIds);
    }

    ArrayList<NotificationAdapter.Row> rows = new ArrayList<>(tabItems.size() + 4);
    final ArrayList<Long> ids = new ArrayList<>(tabItems.size());

    // Entries grouped by section, each section preceded by its header.
    ArrayList<Object> laid = new ArrayList<>(tabItems.size() + 3);
    // Each section header is emitted once, before the first entry that falls in it; the entries
    // keep their incoming order.
    boolean[] sectionSeen = new boolean[NotificationListLogic.Section.values().length];
    for (NotificationListLogic.Entry entry : tabItems) {
      NotificationListLogic.Section sec = NotificationListLogic.sectionOf(entry.time, cal);
      if (!sectionSeen[sec.ordinal()]) {
        sectionSeen[sec.ordinal()] = true;
        laid.add(sec);
      }
      laid.add(entry);
    }
    for (Object part : laid) {
      if (part instanceof NotificationListLogic.Section) {
        NotificationListLogic.Section sec = (NotificationListLogic.Section) part;
        String heading;
        switch (sec) {
          case TODAY:
            heading = LocaleHelper.getString(R.string.section_today);
            break;
          case YESTERDAY:
            heading = LocaleHelper.getString(R.string.section_yesterday);
            break;
          default:
            heading = LocaleHelper.getString(R.string.section_earlier);
            break;
        }
        // Synthetic id, offset out of the range of real notification ids.
        rows.add(new NotificationAdapter.Row(
            2, (long) sec.ordinal() - Long.MAX_VALUE, null, heading, false, false,
            false));
        continue;
      }
      final NotificationListLogic.Entry entry = (NotificationListLogic.Entry) part;
      final long id = entry.id;
      ids.add(id);
      String timeStr = formatNotificationTimeLabel(entry.time, cal);
      rows.add(new NotificationAdapter.Row(
          0, entry.id, entry,
          timeStr, selectedIds.contains(id), selectionMode, expandedIds.contains(id)));
    }

    // The loading-more row uses -Long.MAX_VALUE + 99, which stays clear of the header ids as long
    // as there are fewer than 99 sections.
    if (isLoadingMore)
      rows.add(new NotificationAdapter.Row(
          1, -Long.MAX_VALUE + 99L, null, "", false, false, false));

    // Only real entry ids are collected here; headers and the loading row are left out.
    visibleIds = ids;

    adapter.submitList(rows, new DispatchRunnable2(this, (byte) 19));

    if (bottomBar != null) {
      final boolean shouldShow = isLoading;
      boolean isShowing = bottomBar.getVisibility() == View.VISIBLE;
      // Both the remembered flag and the actual visibility are compared, so the bar is corrected
      // even when its visibility was changed elsewhere.
      if (shouldShow != bottomBarVisible || shouldShow != isShowing) {
        bottomBarVisible = shouldShow;
        if (shouldShow) {
          bottomBar.setVisibility(View.VISIBLE);
          View content = bottomBar.findViewById(R.id.bottom_bar_content);
          barAnimator = StudioUi.INSTANCE.startPulse(content != null ? content : bottomBar);
        } else {
          View content = bottomBar.findViewById(R.id.bottom_bar_content);
          // The stored animator is stopped and dropped so that a later show starts a fresh one.
          StudioUi.INSTANCE.stopPulse(barAnimator, content != null ? content : bottomBar);
          barAnimator = null;
          bottomBar.setVisibility(View.GONE);
        }
      }
    }

    if (refreshLayout.isRefreshing() != isRefreshing)
      refreshLayout.setRefreshing(isRefreshing);

    boolean showEmpty = !isLoading && tabItems.isEmpty() && !isLoadingMore;
    emptyLayout.setVisibility(showEmpty ? View.VISIBLE : View.GONE);
    if (showEmpty) {
      boolean hasAnyData = !entries.isEmpty();
      // "No data yet" means a load has finished and returned nothing at all. An empty tab over a
      // non-empty list gets the tab-specific texts instead.
      boolean noDataYet = state.loaded && !hasAnyData;
      int titleRes, msgRes;
      if (noDataYet) {
        titleRes = R.string.empty_no_notifications_title;
        msgRes   = R.string.empty_no_notifications;
      } else {
        switch (selectedTab) {
          case TAB_UNREAD:
            titleRes = R.string.empty_unread_title;
            msgRes   = R.string.empty_unread_msg;
            break;
          case TAB_READ:
            titleRes = R.string.empty_read_title;
            msgRes   = R.string.empty_read_msg;
            break;
          default:
            titleRes = R.string.empty_loading_title;
            msgRes   = R.string.empty_loading_msg;
            break;
        }
      }
      emptyTitle.setText(LocaleHelper.getString(titleRes));
      emptyMessage.setText(LocaleHelper.getString(msgRes));
      emptyIcon.setImageResource(
          (selectedTab == TAB_UNREAD && !noDataYet)
              ? R.drawable.ic_mark_email_read_24px
              : R.drawable.ic_help_outline_24px);
      // The action button appears only in the no-data case and only when the state allows the
      // action.
      emptyActionButton.setVisibility(
          (noDataYet &&
              state.actionAvailable)
              ? View.VISIBLE
              : View.GONE);
    }

    // Selection mode ends when pruning removed every selected id; otherwise any pruning only
    // refreshes the count in the toolbar.
    if (selectionMode && selectedIds.isEmpty() && purged) clearSelection();
    else if (purged) updateToolbar();

    // This is posted only while more pages exist and nothing is in flight, so it cannot overlap a
    // running load.
    if (!complete && !isLoading && !isLoadingMore && !isRefreshing) {
      final int listSize = tabItems.size();
      recyclerView.post(new ScrollRestoreRunnable(this, listSize, (byte) 10));
    }
  }

  /** Relative time label of a row: "just now", minutes or hours today, yesterday's time, or the raw text. */
  private static String formatNotificationTimeLabel(String raw, Calendar cal) {
    if (raw == null) raw = "";
    String trimmed = raw.trim();
    NotificationListLogic.Section section = NotificationListLogic.sectionOf(trimmed, cal);
    // The clock time follows the bullet separator.
    int bullet = trimmed.indexOf('\u2022');
    String clock;
    if (bullet < 0) {
      clock = trimmed;
    } else {
      clock = trimmed.substring(bullet + 1).trim();
    }
    NotificationListLogic.RelativeTime time;
    if (section == NotificationListLogic.Section.TODAY) {
      Long millis = NotificationListLogic.parseTime(trimmed, cal);
      if (millis != null) {
        long elapsed = cal.getTimeInMillis() - millis;
        if (elapsed < 0L) {
          time = new NotificationListLogic.RelativeTime(NotificationListLogic.TimeKind.TIME, 0L, clock);
        } else {
          long minutes = elapsed / 60000L;
          if (minutes < 1L) {
            time = new NotificationListLogic.RelativeTime(NotificationListLogic.TimeKind.JUST_NOW, 0L, clock);
          } else if (minutes < 60L) {
            time = new NotificationListLogic.RelativeTime(NotificationListLogic.TimeKind.MINUTES, minutes, clock);
          } else {
            time = new NotificationListLogic.RelativeTime(NotificationListLogic.TimeKind.HOURS, minutes / 60L, clock);
          }
        }
      } else {
        time = new NotificationListLogic.RelativeTime(NotificationListLogic.TimeKind.TIME, 0L, clock);
      }
    } else if (section == NotificationListLogic.Section.YESTERDAY) {
      time = new NotificationListLogic.RelativeTime(NotificationListLogic.TimeKind.YESTERDAY, 0L, clock);
    } else {
      time = new NotificationListLogic.RelativeTime(NotificationListLogic.TimeKind.RAW, 0L, trimmed);
    }
    switch (time.kind) {
      case JUST_NOW:
        return LocaleHelper.getString(R.string.time_just_now);
      case MINUTES:
        return LocaleHelper.formatString(R.string.time_minutes_ago, (int) time.amount);
      case HOURS:
        return LocaleHelper.formatString(R.string.time_hours_ago, (int) time.amount);
      case YESTERDAY:
        return LocaleHelper.formatString(R.string.time_yesterday_at, time.text);
      default:
        return time.text;
    }
  }

  // ── Selection ───────────────────────────────────────────────────────────

  public final void startSelection(Long firstId) {
    selectionMode = true;
    if (firstId != null) selectedIds.add(firstId);
    updateToolbar();
    renderState();
  }

  public final void toggleSelection(long id) {
    // remove returns false when the id was absent, so one call toggles the id either way.
    if (!selectedIds.remove(id)) selectedIds.add(id);
    // Deselecting the last item leaves selection mode entirely.
    if (selectedIds.isEmpty()) clearSelection();
    else {
      updateToolbar();
      renderState();
    }
  }

  public final void clearSelection() {
    // With no mode and no ids there is nothing to reset, which avoids a needless toolbar rebuild
    // and render.
    if (!selectionMode && selectedIds.isEmpty()) return;
    selectionMode = false;
    selectedIds.clear();
    updateToolbar();
    renderState();
  }

  public final void commitPendingUndo() {
    if (pendingUndoItems == null) return;
    // The field is cleared before the delete runs, so a repeated call, for example from a
    // dismissal callback, returns early and cannot delete the same batch twice.
    ArrayList<Long> toDelete = pendingUndoItems;
    pendingUndoItems = null;
    viewModel.deleteNow(toDelete);
    if (snackbar != null) {
      snackbar.dismiss();
    }
  }

  public final void updateToolbar() {
    Menu menu = toolbar.getMenu();
    // The menu is cleared before inflating; otherwise each call would append a second copy of the
    // items.
    menu.clear();

    int iconColor = getColor(R.color.icon_color);

    if (selectionMode) {
      toolbar.inflateMenu(R.menu.menu_notification_selection);
      toolbar.setTitle(LocaleHelper.formatString(R.string.selected_count, selectedIds.size()));

      toolbar.setNavigationIcon(R.drawable.ic_close_24px);
      toolbar.setNavigationContentDescription(LocaleHelper.getString(R.string.close));

      menu.findItem(R.id.action_mark_read_selected).setTitle(LocaleHelper.getString(R.string.action_mark_read));
      menu.findItem(R.id.action_mark_unread_selected).setTitle(LocaleHelper.getString(R.string.action_mark_unread));
      menu.findItem(R.id.action_delete_selected).setTitle(LocaleHelper.getString(R.string.action_delete));
      menu.findItem(R.id.action_select_all).setTitle(LocaleHelper.getString(R.string.select_all));
    } else {
      toolbar.inflateMenu(R.menu.menu_notification);
      toolbar.setTitle(LocaleHelper.getString(R.string.myNotification));

      toolbar.setNavigationIcon(R.drawable.ic_arrow_back_24px);
      toolbar.setNavigationContentDescription(LocaleHelper.getString(R.string.back));

      menu.findItem(R.id.action_mark_all).setTitle(LocaleHelper.getString(R.string.action_mark_all_read));
      menu.findItem(R.id.action_delete_all).setTitle(LocaleHelper.getString(R.string.action_delete_all));
    }

    // Apply icon tint to navigation + overflow icons after inflate
    android.graphics.drawable.Drawable navIcon = toolbar.getNavigationIcon();
    if (navIcon != null) {
      // mutate keeps the tint from changing the shared drawable used elsewhere.
      navIcon = DrawableCompat.wrap(navIcon.mutate());
      DrawableCompat.setTint(navIcon, iconColor);
      toolbar.setNavigationIcon(navIcon);
    }
    android.graphics.drawable.Drawable overflowIcon = toolbar.getOverflowIcon();
    if (overflowIcon != null) {
      overflowIcon = DrawableCompat.wrap(overflowIcon.mutate());
      DrawableCompat.setTint(overflowIcon, iconColor);
      toolbar.setOverflowIcon(overflowIcon);
    }

    toolbar.setTitleTextColor(iconColor);
    // Pull-to-refresh is off in selection mode.
    refreshLayout.setEnabled(!selectionMode);
    // Enable predictive back callback only while in selection mode
    backCallback.setEnabled(selectionMode);
  }

  public final void deleteWithUndo(ArrayList<Long> ids) {
    if (ids.isEmpty()) return;
    // Only one undoable batch exists at a time; any earlier batch is committed before a new one
    // starts.
    commitPendingUndo();

    pendingUndoItems = new ArrayList<>(ids);
    // The ids are marked as pending and published at once, so the rows disappear immediately while
    // the real delete waits for the snackbar outcome.
    viewModel.pendingDeleteIds.addAll(pendingUndoItems);
    viewModel.publish();

    showUndoSnackbar(
        LocaleHelper.formatString(R.string.result_deleted, pendingUndoItems.size()),
        new NotificationRemoveTask(this, pendingUndoItems, (byte) 0),
        new NotificationRemoveTask(this, pendingUndoItems, (byte) 1));
  }

  public final void markReadState(ArrayList<Long> ids, boolean markAsRead) {
    if (ids.isEmpty()) return;
    int messageRes;
    if (markAsRead) {
      viewModel.markRead(ids);
      messageRes = R.string.status_marked_as_read;
    } else {
      viewModel.markUnread(ids);
      messageRes = R.string.status_marked_as_unread;
    }
    showUndoSnackbar(
        LocaleHelper.formatString(messageRes, ids.size()),
        new RewardCheckTask(this, markAsRead, ids, (byte) 3),
        null);
  }

  public final void showUndoSnackbar(String message, Runnable onUndo, NotificationRemoveTask onFinish) {
    View host = findViewById(R.id.root_view);

    if (host == null) return;

    Snackbar bar =
        Snackbar.make(host, message, Snackbar.LENGTH_LONG);

    if (onUndo != null)
      bar.setAction(LocaleHelper.getString(R.string.btn_undo), new DispatchClickListener(onUndo, (byte) 14));

    // Lift the Snackbar above the tip_layout so it doesn't overlap it.
    if (tipLayout != null && tipLayout.getVisibility() == View.VISIBLE && tipLayout.getHeight() > 0)
      bar.setAnchorView(tipLayout);

    bar.addCallback(new BaseTransientBottomBar.BaseCallback<Snackbar>() {
      @Override public void onDismissed(Snackbar dismissed, int event) {
        // The field is cleared only when it still points at this bar, so dismissing an older bar
        // does not forget a newer one.
        if (NotificationActivity.this.snackbar == dismissed) NotificationActivity.this.snackbar = null;
        // When the undo action is pressed, the finish task is skipped; any other way of dismissal
        // runs it.
        if (event != BaseTransientBottomBar.BaseCallback.DISMISS_EVENT_ACTION && onFinish != null) onFinish.run();
      }
    });

    snackbar = bar;
    bar.show();
  }

  // ── Adapter callbacks ────────────────────────────────────────────────────

  @Override public final void onBodyTapped(NotificationAdapter.Row row) {
    long id       = row.id;
    if (selectionMode) {
      toggleSelection(id);
      return;
    }
    final NotificationListLogic.Entry item = row.entry;
    if (item == null) return;
    // An entry with no item id and no link in either the link or the body cannot be opened; the
    // tap marks it read and toggles its detail block instead.
    if (item.itemId <= 0) {
      String url = NotificationListLogic.extractLink(item.link);
      if (url == null) url = NotificationListLogic.extractLink(item.body);
      // Nothing to open: tapping expands the row instead.
      if (url == null) {
        if (!item.read) viewModel.markRead(singleLongList(id));
        toggleExpanded(row);
        return;
      }
    }
    openRow(row);
  }

  /**
   * Marks the row as read, then opens its item, or its link in the
   * downloader when the link is supported.
   */
  public final void openRow(NotificationAdapter.Row row) {
    final NotificationListLogic.Entry item = row.entry;
    if (item == null) return;
    if (!item.read) viewModel.markRead(singleLongList(row.id));
    // A positive item id takes precedence over any link. Links that the downloader does not
    // support do nothing beyond marking the row read.
    if (item.itemId > 0) {
      openBookDetails(item.itemId, this);
      return;
    }
    String url = NotificationListLogic.extractLink(item.link);
    if (url == null) url = NotificationListLogic.extractLink(item.body);
    if (url != null && WebLinks.isSupported(url))
      startActivity(new Intent(this, Downloader.class).putExtra("data", url));
  }

  /** Expand or collapse the inline detail block for one row, then re-render. */
  public final void toggleExpanded(NotificationAdapter.Row row) {
    long id = row.id;
    // remove returns false when the row was collapsed, so the same call expands or collapses it.
    if (!expandedIds.remove(id)) expandedIds.add(id);
    renderState();
  }

  // ── Helpers ──────────────────────────────────────────────────────────────

  public static ArrayList<Long> singleLongList(long id) {
    ArrayList<Long> list = new ArrayList<>(1);
    list.add(id);
    return list;
  }

  /** Copies a tracking set into a fresh {@code long[]} for saved state. */
  public static long[] toLongArray(HashSet<Long> set) {
    long[] arr = new long[set.size()];
    int i = 0;
    // Values come out in the set's iteration order; for the LinkedHashSet of selected ids that is
    // the order in which they were selected.
    for (long v : set) arr[i++] = v;
    return arr;
  }

  // ── Swipe ItemTouchHelper callback ───────────────────────────────────────

  final class SwipeCallback extends ItemTouchHelper.SimpleCallback {

    public final Paint  paint      = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF  rect       = new RectF();
    public final float  cornerRadius =
        16f * getResources().getDisplayMetrics().density;
    public final int    iconInset    =
        (int) (24f * getResources().getDisplayMetrics().density);

    public SwipeCallback() {
      // No drag; swipe left deletes, swipe right toggles the read state.
      super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT);
    }

    @Override public final boolean onMove(RecyclerView rv, RecyclerView.ViewHolder vh,
                                    RecyclerView.ViewHolder target) { return false; }

    @Override public final int getSwipeDirs(RecyclerView rv, RecyclerView.ViewHolder viewHolder) {
      // Swiping is off in selection mode and for headers or loading rows, which use other view
      // holders.
      if (selectionMode || !(viewHolder instanceof NotificationAdapter.ViewHolder))
        return 0;
      return super.getSwipeDirs(rv, viewHolder);
    }

    @Override public final void onSwiped(RecyclerView.ViewHolder viewHolder, int dir) {
      int pos = viewHolder.getBindingAdapterPosition();
      NotificationAdapter.Row row =
          pos >= 0 && pos < adapter.getItemCount() ? adapter.getItem(pos) : null;
      // A stale or non-entry position has nothing to act on, but the swiped view still has to be
      // restored.
      if (row == null || row.entry == null) {
        // Nothing to act on for this position.
        recyclerView.post(new DeferredRunnable(NotificationActivity.this, (byte) 0));
        return;
      }
      if (dir == ItemTouchHelper.LEFT)
        deleteWithUndo(singleLongList(row.id));
      else {
        // A right swipe inverts the current read state: unread entries become read and read
        // entries become unread.
        markReadState(singleLongList(row.id), !row.entry.read);
        recyclerView.post(new DeferredRunnable(NotificationActivity.this, (byte) 1));
      }
    }

    @Override public final void onChildDraw(Canvas c, RecyclerView recyclerView,
                                 RecyclerView.ViewHolder viewHolder,
                                 float dX, float dY, int actionState,
                                 boolean isActive) {
      if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE && dX != 0) {
        View itemView = viewHolder.itemView;
        // A negative dX is a left swipe, which deletes; the red background and delete icon match
        // that.
        boolean isDelete = dX < 0;
        int bgColor = getColor(isDelete ? R.color.status_danger : R.color.status_success);
        paint.setColor(bgColor);
        rect.set(itemView.getLeft(), itemView.getTop(),
                 itemView.getRight(), itemView.getBottom());
        c.drawRoundRect(rect, cornerRadius, cornerRadius, paint);

        Drawable icon = getDrawable(
            isDelete ? R.drawable.ic_delete_24px : R.drawable.ic_mark_email_read_24px);
        if (icon != null) {
          icon = DrawableCompat.wrap(icon.mutate());
          DrawableCompat.setTint(icon, getColor(R.color.text_inverse));
          int size  = icon.getIntrinsicHeight();
          // The icon is centred vertically: a row 72 px high with a 24 px icon gives a top of row
          // top plus 24.
          int top   = itemView.getTop() + (itemView.getHeight() - size) / 2;
          int left  = isDelete
              ? itemView.getRight() - iconInset - size
              : itemView.getLeft()  + iconInset;
          icon.setBounds(left, top, left + size, top + size);
          icon.draw(c);
        }
      }
      super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isActive);
    }
  }

}
