package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.selnotra.notestore.dashboard.Downloader;
import com.selnotra.notestore.dashboard.SearchActivity;
import com.selnotra.notestore.search.DownloadState;
import com.selnotra.notestore.search.PublicBook;
import com.selnotra.notestore.search.RemoteFile;
import com.selnotra.notestore.search.SearchViewModel;

import java.util.List;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.JobSupport;

/**
 * Click handler for a search result. Variant 0 opens the book URL; any other variant acts on the
 * current download state.
 */
public final class SearchResultClickListener implements View.OnClickListener {
    public final byte variant;

    public final SearchActivity activity;

    public final PublicBook book;

    public SearchResultClickListener(SearchActivity searchActivity, PublicBook publicBook,
                                                    byte b) {
        this.variant = b;
        this.activity = searchActivity;
        this.book = publicBook;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        byte b = this.variant;
        PublicBook publicBook = this.book;
        SearchActivity searchActivity = this.activity;
        switch (b) {
            case 0:
                List list = SearchActivity.ITEMS;
                String str = publicBook.getUrl();
                try {
                    // Tries a browser first; with no handler for the URL, the in-app downloader
                    // receives it under the "data" extra.
                    searchActivity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(str))
                        .addCategory("android.intent.category.BROWSABLE"));
                    return;
                } catch (ActivityNotFoundException unused) {
                    searchActivity.startActivity(new Intent(searchActivity, Downloader.class).putExtra("data", str));
                    return;
                }
            default:
                List list2 = SearchActivity.ITEMS;
                DownloadState downloadState = (DownloadState) searchActivity.getViewModel().downloadState.getValue();
                // A null state and any state other than Ready, Running or Failed leave the click
                // with no effect.
                if (downloadState != null) {
                    if (downloadState instanceof DownloadState.Ready) {
                        searchActivity.getViewModel().openBook(publicBook);
                        return;
                    }
                    // Clicking while a download runs cancels it. With no current file it falls
                    // back to the view model's cancel.
                    if (downloadState instanceof DownloadState.Running) {
                        SearchViewModel viewModel = searchActivity.getViewModel();
                        RemoteFile remoteFile = viewModel.currentFile;
                        if (remoteFile == null) {
                            viewModel.cancelDownload();
                            return;
                        }
                        // The job is cancelled and cleared by hand, and the state is set to Ready
                        // for the file already known.
                        Job job = viewModel.downloadJob;
                        if (job != null) {
                            ((JobSupport) job).cancel(null);
                        }
                        viewModel.downloadJob = null;
                        viewModel.mutableDownloadState.setValue(new DownloadState.Ready(remoteFile));
                        return;
                    }
                    if (downloadState instanceof DownloadState.Failed) {
                        searchActivity.getViewModel().retryDownload(publicBook);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
