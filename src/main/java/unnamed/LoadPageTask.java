package unnamed;

import android.content.Context;

import com.selnotra.notestore.DB.DatabaseHandler;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.models.BookReaderModel;

import java.util.ArrayList;

/**
 * Loads one page of at most 40 books for a category and always posts a result back through the
 * fragment's handler.
 */
public final class LoadPageTask implements Runnable {
    public final DownloadAndSelfFragment fragment;
    public final Context context;
    public final String category;
    public final int currentPage;
    public final int offset;
    public final int position;

    public LoadPageTask(DownloadAndSelfFragment fragment, Context context, String category, int currentPage, int offset, int position) {
        this.fragment = fragment;
        this.context = context;
        this.category = category;
        this.currentPage = currentPage;
        this.offset = offset;
        this.position = position;
    }

    @Override
    public final void run() {
        fragment.getClass();
        ArrayList list = new ArrayList<>();
        boolean hasMore = false;
        try {
            // One extra row is requested to tell whether another page exists
            ArrayList books = new DatabaseHandler(context).getBookPage(category, 41, currentPage, offset);
            // The 41st row only signals that another page exists. It is never converted or added
            // to the list.
            hasMore = books.size() > 40;
            for (int i = 0; i < books.size() && i < 40; i++) {
                list.add(DownloadAndSelfFragment.toShelfModel(context, (BookReaderModel) books.get(i)));
            }
        } catch (Exception e) {
            // Deliver whatever was loaded before the failure
        }
        // This is posted even after a failure. If the failure came during conversion, the list may
        // be partial while hasMore is already set.
        fragment.mainHandler.post(new FragmentUpdateTask(fragment, position, hasMore, list, (byte) 1));
    }
}
