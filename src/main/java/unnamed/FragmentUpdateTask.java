package unnamed;

import android.content.Context;

import androidx.fragment.app.Fragment;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.ShelfView.ShelfModel;
import com.selnotra.notestore.dashboard.StoryReadSheet;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.downloadFragment.DownloadAndSelfFragment;
import com.selnotra.notestore.utils.LocaleHelper;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashSet;

/**
 * The meaning of target, flag, index and payload depends on kind. Kind 0 is built only by the
 * second constructor, with a Context and a book.
 */
public final class FragmentUpdateTask implements Runnable {
    public final byte kind;

    public FragmentUpdateTask(Fragment fragment, int index, boolean hasMore, ArrayList items, byte kind) {
        this.kind = kind;
        Object object = fragment;
        this.target = object;
        this.index = index;
        this.flag = hasMore;
        this.payload = items;
    }

    public FragmentUpdateTask(boolean hasMore, Context context, BookDescriptionModel book, int position) {
        this.kind = 0;
        this.flag = hasMore;
        Object object = context;
        this.target = object;
        this.payload = book;
        this.index = position;
    }

    public final Object target;
    public final boolean flag;
    public final int index;
    public final Serializable payload;

    @Override
    public final void run() {
        switch (this.kind) {
            case 1: {
                final DownloadAndSelfFragment downloadAndSelfFragment = (DownloadAndSelfFragment) this.target;
                final boolean s = this.flag;
                final int index = this.index;
                final ArrayList list = (ArrayList) this.payload;

                // Results from an outdated request are ignored.
                if (index == downloadAndSelfFragment.generation && downloadAndSelfFragment.getView() != null) {
                    downloadAndSelfFragment.loading = false;
                    downloadAndSelfFragment.hasMore = s;

                    // The book ids already shown are collected so that only new ids are appended,
                    // which drops duplicates both across pages and within this page.
                    HashSet set = new HashSet();

                    for (ShelfModel existing : downloadAndSelfFragment.items) {
                        set.add(existing.bookId);
                    }

                    ArrayList<ShelfModel> arrayList = new ArrayList<>(downloadAndSelfFragment.items);
                    ArrayList<ShelfModel> fresh = new ArrayList<>();

                    for (final ShelfModel existing : (Iterable<ShelfModel>) list) {
                        if (set.add(existing.bookId)) {
                            arrayList.add(existing);
                            fresh.add(existing);
                        }
                    }

                    downloadAndSelfFragment.items = arrayList;
                    downloadAndSelfFragment.selfAdapter.submitList(
                        arrayList,
                        new DownloadFragmentTask(downloadAndSelfFragment, (byte) 12)
                    );
                    // Covers are loaded only for the newly added items, not for the whole list.
                    downloadAndSelfFragment.loadCovers(fresh);
                }

                return;
            }
            case 0: {
                final Context context = (Context) this.target;
                final boolean s = this.flag;
                final int index = this.index;
                BookDescriptionModel book = (BookDescriptionModel) this.payload;

                // When the flag is set, the story sheet opens; otherwise the book is opened by
                // position.
                if (s) {
                    StoryReadSheet.show(context, book);
                    return;
                }

                BaseActivity.openBook(index, context);
                return;
            }
            default: {
                final HomeFragment homeFragment = (HomeFragment) this.target;
                final boolean dataLoaded = this.flag;
                final int executorRequestId = this.index;

                ArrayList recommendedBooks = (ArrayList) this.payload;

                // Results for a detached fragment, missing views, or a superseded request id are
                // discarded.
                if (!homeFragment.isAdded() || homeFragment.recommendedSection == null || homeFragment.recommendedAdapter == null
                        || executorRequestId != homeFragment.executorRequestId) {
                    return;
                }

                try {
                    homeFragment.dataLoaded = dataLoaded;

                    if (homeFragment.recommendedTitle != null)
                        homeFragment.recommendedTitle.setText(LocaleHelper.getString(dataLoaded ? 2131952832 : 2131952834));

                    homeFragment.recommendedAdapter.loaded = true;
                    // An empty list is passed to the adapter as null, and the section is hidden.
                    homeFragment.recommendedAdapter.setBooks(recommendedBooks.isEmpty() ? null : recommendedBooks);

                    if (recommendedBooks.isEmpty()) {
                        BaseActivity.hideView(homeFragment.recommendedSection);
                    } else {
                        BaseActivity.showView(homeFragment.recommendedSection);
                    }
                } catch (Exception ex) {
                    BaseActivity.hideView(homeFragment.recommendedSection);
                }
            }
        }
    }
}
