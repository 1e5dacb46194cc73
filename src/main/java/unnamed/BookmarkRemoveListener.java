package unnamed;

import android.content.DialogInterface;
import android.widget.Toast;

import com.selnotra.notestore.comics.ComicReaderActivity;
import com.selnotra.notestore.utils.LocaleHelper;

import java.util.HashSet;
import java.util.Set;

public final class BookmarkRemoveListener implements DialogInterface.OnClickListener {

	public final int page;
	public final ComicReaderActivity activity;

	public BookmarkRemoveListener(ComicReaderActivity activity, int page) {
		this.activity = activity;
		this.page = page;
	}

	@Override
	public final void onClick(DialogInterface dialogInterface, int i) {
		int mode = ComicReaderActivity.readerMode;
		ComicReaderActivity comicReaderActivity = this.activity;
		String key = "pref_bookmarks_" + comicReaderActivity.comicId;
		// The stored set must not be changed directly, so it is copied before the page is removed.
		Set<String> stringSet = comicReaderActivity.prefs.getStringSet(key, new HashSet());
		HashSet hashSet = new HashSet(stringSet);
		// Pages are kept as decimal strings; removing a page that is absent leaves the set
		// unchanged.
		hashSet.remove(String.valueOf(this.page));
		// apply() writes in the background, and the refresh below already reads the updated set.
		comicReaderActivity.prefs.edit().putStringSet(key, hashSet).apply();

		comicReaderActivity.refreshBookmarks();
		comicReaderActivity.updateBookmarkButton();
		Toast.makeText(comicReaderActivity, LocaleHelper.getString(2131955272), 0).show();
	}
}
