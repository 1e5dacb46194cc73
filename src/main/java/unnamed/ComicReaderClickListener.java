package unnamed;

import android.view.View;
import android.widget.Toast;

import com.selnotra.notestore.comics.ComicReaderActivity;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.HashSet;
import java.util.Set;

/**
 * Each kind is one control in the comic reader: the two tabs, close, page navigation and the
 * bookmark toggle.
 */
public final class ComicReaderClickListener implements View.OnClickListener {
    public final byte kind;
    public final ComicReaderActivity activity;

    public ComicReaderClickListener(ComicReaderActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        ComicReaderActivity comicReaderActivity = this.activity;
        switch (kind) {
            case 0:
                int i = ComicReaderActivity.SENTINEL;
                comicReaderActivity.pagesTab.setTextColor(comicReaderActivity.getColor(2131100905));
                // -7829368 is the colour of the tab that is not selected; the selected tab uses
                // the themed colour.
                comicReaderActivity.bookmarksTab.setTextColor(-7829368);
                comicReaderActivity.pagesPanel.setVisibility(0);
                comicReaderActivity.bookmarksPanel.setVisibility(8);
                return;
            case 1:
                int i2 = ComicReaderActivity.SENTINEL;
                comicReaderActivity.bookmarksTab.setTextColor(comicReaderActivity.getColor(2131100905));
                comicReaderActivity.pagesTab.setTextColor(-7829368);
                comicReaderActivity.bookmarksPanel.setVisibility(0);
                comicReaderActivity.pagesPanel.setVisibility(8);
                comicReaderActivity.refreshBookmarks();
                return;
            case 2:
                int i3 = ComicReaderActivity.SENTINEL;
                comicReaderActivity.finish();
                return;
            case 3:
                int i4 = ComicReaderActivity.SENTINEL;
                comicReaderActivity.pageView.setCurrentItem(comicReaderActivity.pageView.getCurrentItem() - 1);
                return;
            case 4:
                int i5 = ComicReaderActivity.SENTINEL;
                comicReaderActivity.pageView.setCurrentItem(comicReaderActivity.pageView.getCurrentItem() + 1);
                return;
            default:
                int i6 = ComicReaderActivity.SENTINEL;
                // Bookmarks are kept per comic, as zero-based page numbers saved as strings.
                String key = "pref_bookmarks_" + comicReaderActivity.comicId;
                Set<String> stringSet = comicReaderActivity.prefs.getStringSet(key, new HashSet<>());
                // The set is copied before editing, because a set returned by getStringSet must
                // not be changed in place.
                HashSet bookmarks = new HashSet(stringSet);
                String page = String.valueOf(comicReaderActivity.currentPage);
                if (bookmarks.contains(page)) {
                    bookmarks.remove(page);
                    Toast.makeText(comicReaderActivity, LocaleHelper.getString(2131955273), 0).show();
                } else {
                    bookmarks.add(page);
                    // The message shows currentPage + 1, so the stored page 0 appears as page 1.
                    Toast.makeText(comicReaderActivity, LocaleHelper.getFormattedString(2131956125, Integer.valueOf(comicReaderActivity.currentPage + 1)), 0).show();
                }
                // apply() saves in the background; the list and the bookmark button are refreshed
                // from the new set straight after.
                comicReaderActivity.prefs.edit().putStringSet(key, bookmarks).apply();
                comicReaderActivity.refreshBookmarks();
                comicReaderActivity.updateBookmarkButton();
                return;
        }
    }
}
