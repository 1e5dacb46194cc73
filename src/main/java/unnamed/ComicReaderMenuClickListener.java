package unnamed;

import android.app.AlertDialog;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatDialog;

import com.selnotra.notestore.comics.ComicReaderActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.material.bottomsheet.BottomSheetDialog;

import java.util.HashSet;

/**
 * Click handler for the comic reader's bottom sheet menu; $kind selects the menu action.
 */
public final class ComicReaderMenuClickListener implements View.OnClickListener {
    public final byte $kind;
    public final ComicReaderActivity activity;
    public final BottomSheetDialog dialog;

    public ComicReaderMenuClickListener(ComicReaderActivity comicReaderActivity, BottomSheetDialog bottomSheetDialog, byte b) {
        this.$kind = b;
        this.activity = comicReaderActivity;
        this.dialog = bottomSheetDialog;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View v) {
        ComicReaderActivity comicReaderActivity = this.activity;
        AppCompatDialog appCompatDialog = this.dialog;
        switch (this.$kind) {
            case 0:
                int i = ComicReaderActivity.REQUEST_CODE;
                appCompatDialog.dismiss();
                EditText editText = new EditText(comicReaderActivity);
                // The hint shows the valid one-based range, for example "1 - 24" for a 24-page
                // comic.
                editText.setHint("1 - " + comicReaderActivity.pageCount);
                // Input type 2 restricts the field to numbers.
                editText.setInputType(2);
                new AlertDialog.Builder(comicReaderActivity).setTitle(LocaleHelper.getString(2131955789)).setView((View) editText).setPositiveButton(LocaleHelper.getString(2131952353), new DialogActionListener(comicReaderActivity, editText, (byte) 4)).setNegativeButton(LocaleHelper.getString(2131951635), null).show();
                return;
            case 1:
                int i1 = ComicReaderActivity.REQUEST_CODE;
                // Bookmarks are stored per comic under a key built from its id.
                String key = "pref_bookmarks_" + comicReaderActivity.comicId;
                // The stored set is copied before editing, because a set returned by getStringSet
                // must not be modified in place.
                HashSet set = new HashSet<>(comicReaderActivity.prefs.getStringSet(key, new HashSet<>()));
                // Pages are stored zero-based as strings; adding an existing page leaves the set
                // unchanged.
                set.add(String.valueOf(comicReaderActivity.currentPage));
                comicReaderActivity.prefs.edit().putStringSet(key, set).apply();
                comicReaderActivity.updateBookmarkButton();
                comicReaderActivity.loadBookmarks();
                // The toast shows the page one-based, so stored page 4 appears as page 5.
                Toast.makeText(comicReaderActivity, LocaleHelper.getFormattedString(2131956125, Integer.valueOf(comicReaderActivity.currentPage + 1)), 0).show();
                appCompatDialog.dismiss();
                return;
            case 2:
                int i2 = ComicReaderActivity.REQUEST_CODE;
                appCompatDialog.dismiss();
                comicReaderActivity.menuPanel.hide();
                comicReaderActivity.pageListButton.performClick();
                return;
            case 3:
                Runnable runnable = comicReaderActivity.autoScrollRunnable;
                Handler handler = comicReaderActivity.autoScrollHandler;
                int i3 = ComicReaderActivity.REQUEST_CODE;
                // Toggles auto scroll. Starting waits 3000 ms before the first step, and stopping
                // removes pending steps so no queued scroll runs afterward.
                boolean wasScrolling = comicReaderActivity.autoScrolling;
                comicReaderActivity.autoScrolling = !wasScrolling;
                if (!wasScrolling) {
                    handler.postDelayed(runnable, 3000L);
                    Toast.makeText(comicReaderActivity, LocaleHelper.getString(2131955185), 0).show();
                } else {
                    comicReaderActivity.autoScrolling = false;
                    handler.removeCallbacks(runnable);
                    Toast.makeText(comicReaderActivity, LocaleHelper.getString(2131955187), 0).show();
                }
                appCompatDialog.dismiss();
                return;
            case 4:
                int i4 = ComicReaderActivity.REQUEST_CODE;
                // The theme is saved before it is applied so the activity reads the new mode.
                comicReaderActivity.prefs.edit().putString("reader_theme_mode", "NIGHT").apply();
                comicReaderActivity.applyReaderTheme();
                appCompatDialog.dismiss();
                return;
            case 5:
                int i5 = ComicReaderActivity.REQUEST_CODE;
                comicReaderActivity.prefs.edit().putString("reader_theme_mode", "DAY").apply();
                comicReaderActivity.applyReaderTheme();
                appCompatDialog.dismiss();
                return;
            case 6:
                int i6 = ComicReaderActivity.REQUEST_CODE;
                comicReaderActivity.prefs.edit().putString("reader_theme_mode", "SEPIA").apply();
                comicReaderActivity.applyReaderTheme();
                appCompatDialog.dismiss();
                return;
            case 7:
                int i7 = ComicReaderActivity.REQUEST_CODE;
                // The orientation choice is saved so it persists, then applied to the layout
                // manager right away: 0 is horizontal, 1 is vertical.
                comicReaderActivity.prefs.edit().putBoolean("comic_hori_pref", true).apply();
                comicReaderActivity.layoutManager.setOrientation(0);
                appCompatDialog.dismiss();
                return;
            default:
                int i8 = ComicReaderActivity.REQUEST_CODE;
                comicReaderActivity.prefs.edit().putBoolean("comic_hori_pref", false).apply();
                comicReaderActivity.layoutManager.setOrientation(1);
                appCompatDialog.dismiss();
                return;
        }
    }
}
