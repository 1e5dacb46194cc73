package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.PopupMenu;
import androidx.core.widget.NestedScrollView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.selnotra.notestore.downloadFragment.BookClickListener;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.downloadFragment.LocalBookDeleter;

import java.util.ArrayList;

public final class DownloadFragmentListener implements NestedScrollView.OnScrollChangeListener,
    BookClickListener, PopupMenu.OnMenuItemClickListener,
    ActivityResultCallback,
    SwipeRefreshLayout.OnRefreshListener {
  public final byte kind;
  public final DownloadAndSelfFragment fragment;

  public DownloadFragmentListener(DownloadAndSelfFragment f, byte kind) {
    this.kind = kind;
    this.fragment = f;
  }

  @Override
  public final void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
    // Only downward scrolls, where the offset grows, trigger loading more.
    if(scrollY > oldScrollY) {
      fragment.checkLibraryScroll();
    }
  }

  @Override
  public final void onRefresh() {
    var retry = fragment.settleRunnable;
    var run = fragment.reloadRunnable;
    var handler = fragment.mainHandler;
    // A refresh with no view has nothing to update, so the spinner is just stopped.
    if(fragment.getView() == null){
      fragment.stopRefreshing();
    } else {
      if(fragment.deviceMode && fragment.deviceRecycler != null) {
        fragment.requestReload(false);
      }
      if(fragment.libraryAdapter != null) {
        // Removing before posting collapses repeated refreshes into one reload 120 ms after the
        // last one.
        handler.removeCallbacks(run);
        handler.postDelayed(run, 120L);
      }
      var hostActivity = fragment.activity;
      if(hostActivity != null) {
        if(!hostActivity.isFinishing()) {
          fragment.activity.refreshLibrary();
        }
      }
      // The settle runnable is rescheduled on every refresh, so it runs 4 seconds after the last
      // refresh at most once.
      handler.removeCallbacks(retry);
      handler.postDelayed(retry, 4000L);
    }
  }

  @Override
  public final void onActivityResult(Object o) {
    switch(kind) {
      case 3 : {
        ActivityResult result = (ActivityResult) o;
        ArrayList pending = fragment.pendingDeleteList;
        // The pending list is cleared before use so a repeated result cannot process the same
        // deletion twice.
        fragment.pendingDeleteList = null;
        if(pending != null) {
          // The outcome is passed to the task whether or not the user confirmed; -1 is RESULT_OK.
          boolean confirmed = result.getResultCode() == -1;
          Context ctx = fragment.getContext() != null ? fragment.getContext().getApplicationContext() : null;
          if(ctx != null) {
            fragment.importExecutor.execute(new BackgroundTaskRunnable2((byte) 2, fragment, ctx, pending, confirmed));
          }
        }
        return;
      }

      default: {
        Boolean granted = (Boolean) o;
        ArrayList<LocalBookDeleter.Pending> pending = fragment.pendingDeleteFiles;
        fragment.pendingDeleteFiles = null;
        if(pending != null) {
          // With permission denied, every pending book is reported as failed and nothing is
          // deleted.
          if(!granted) {
            LocalBookDeleter.Result result = new LocalBookDeleter.Result();
            for (LocalBookDeleter.Pending p : pending) {
              result.failed.add(p.name);
            }
            if(fragment.isAdded()) {
              ToastUtils.show(2131955828, 0, fragment.requireContext());
            }
            fragment.deleteLocalBooks(result);
          } else {
            Context ctx = fragment.getContext() != null ? fragment.getContext().getApplicationContext() : null;
            if(ctx != null) {
              ArrayList bookIds = new ArrayList();
              for (LocalBookDeleter.Pending p : pending) {
                bookIds.add(Integer.valueOf(p.id));
              }
              fragment.importExecutor.execute(new LocalBookCleanupTask(fragment, ctx, bookIds, (byte) 0));
            }
          }
        }
        return;
      }
    }
  }

  @Override
  public final void onBookClick(com.selnotra.notestore.ShelfView.ShelfModel model) {
    // A device book opens from its row in the local library database.
    android.content.Context ctx = fragment.getContext();
    if (ctx == null || model == null || model.bookId == null) return;
    try {
      fragment.openBook(new com.selnotra.notestore.DB.DatabaseHandler(ctx).getBookById(Integer.parseInt(model.bookId)));
    } catch (NumberFormatException ignored) {
    }
  }

  @Override
  public final boolean onMenuItemClick(MenuItem item) {
    int mode = item.getItemId();
    // Item ids outside 0 to 4 fall back to sort mode 0.
    if(mode < 0 || mode > 4) {
      mode = 0;
    }
    if(mode == fragment.sortMode) {
      return true;
    } else {
      fragment.sortMode = mode;
      SharedPreferences prefs = fragment.prefs;
      if(prefs != null) {
        prefs.edit().putInt("lib_device_sort", mode).apply();
      }

      fragment.requestReload(true);
      return true;
    }
  }
}
