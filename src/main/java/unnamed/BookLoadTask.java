package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.selnotra.notestore.DB.DatabaseHandler;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.models.BookReaderModel;

import java.util.ArrayList;

/**
 * Loads one page of books off the main thread and posts the result back through the fragment's
 * main handler.
 */
public final class BookLoadTask implements Runnable {
    public final DownloadAndSelfFragment fragment;
    public final Context context;
    public final String query;
    public final int pageSize;
    public final int filterType;
    public final int requestId;
    public final boolean append;

    public BookLoadTask(DownloadAndSelfFragment fragment, Context context, String query, int pageSize, int filterType, int requestId, boolean append) {
        this.fragment = fragment;
        this.context = context;
        this.query = query;
        this.pageSize = pageSize;
        this.filterType = filterType;
        this.requestId = requestId;
        this.append = append;
    }

    @Override
    public final void run() {
        Context context = this.context;
        String query = this.query;
        int pageSize = this.pageSize;
        int filterType = this.filterType;
        ArrayList books = new ArrayList<>();
        ArrayList entries = null;
        boolean hasMore = false;
        int totalCount;
        // Any failure leaves totalCount at -1 and entries null, though books and hasMore keep
        // whatever was filled before the failure.
        try {
            DatabaseHandler databaseHandler = new DatabaseHandler(context);
            // One extra row is requested to detect whether another page exists.
            ArrayList page = databaseHandler.getBooks(query, pageSize + 1, 0, filterType);
            // For example, with pageSize 20, 21 returned rows mean hasMore is true and only the
            // first 20 are shown.
            hasMore = page.size() > pageSize;
            for (int i = 0; i < page.size() && i < pageSize; i++) {
                books.add(DownloadAndSelfFragment.toShelfModel(context, (BookReaderModel) page.get(i)));
            }
            entries = databaseHandler.getShelfEntries(filterType, query);
            // With an empty query the total is the shelf entry count; otherwise it is countBooks,
            // which does not take the query.
            totalCount = TextUtils.isEmpty(query) ? entries.size() : (int) databaseHandler.countBooks();
        } catch (Exception e) {
            totalCount = -1;
        }
        DownloadAndSelfFragment fragment = this.fragment;
        // requestId and append are passed through so the updater can match this result to its
        // request and either add to or replace the list.
        fragment.mainHandler.post(new DownloadResultUpdater(fragment, this.requestId, books, hasMore, totalCount, entries, this.append));
    }
}
