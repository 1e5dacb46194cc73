package unnamed;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.appcompat.app.AlertDialog;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.ReaderPanelStyle;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.TxtReaderActivity;

import java.util.HashSet;
import java.util.Iterator;

/**
 * Handles reader menu buttons; the mode byte selects the action, and unknown modes just hide the
 * menu.
 */
public final class ReaderMenuClickListener implements View.OnClickListener {
    public final byte mode;
    public final TxtReaderActivity activity;

    public ReaderMenuClickListener(TxtReaderActivity txtReaderActivity, byte b) {
        this.mode = b;
        this.activity = txtReaderActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        switch (this.mode) {
            case 0:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                TxtReaderActivity txtReaderActivity = this.activity;
                txtReaderActivity.showPanel(txtReaderActivity.searchPanel);
                ReaderPanelStyle.DEFAULT_PALETTE.getClass();
                ReaderPanelStyle.styleSearchPanel(this.activity.searchPanel, this.activity.palette);
                this.activity.searchInput.requestFocus();
                // Posted so the follow-up action runs after focus has been applied to the search
                // input.
                this.activity.searchInput.post(new DelayedReaderAction(this.activity, (byte) 3));
                return;
            case 1:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                TxtReaderActivity txtReaderActivity2 = this.activity;
                txtReaderActivity2.showPanel(txtReaderActivity2.bookmarkPanel);
                // The bookmark list, search row, empty text and hint row are hidden each time the
                // panel opens; only the styled panel shows.
                this.activity.bookmarkPanel.findViewById(R.id.bookmark_search_row).setVisibility(8);
                this.activity.bookmarkPanel.findViewById(R.id.bookmarks_list).setVisibility(8);
                this.activity.bookmarkPanel.findViewById(R.id.empty_bookmarks_text).setVisibility(8);
                this.activity.bookmarkPanel.findViewById(R.id.bookmark_hint_row).setVisibility(8);
                ReaderPanelStyle.DEFAULT_PALETTE.getClass();
                ReaderPanelStyle.styleBookmarkPanel(this.activity.bookmarkPanel, this.activity.palette);
                ReaderPanelStyle.styleBookmarkHint(this.activity.bookmarkPanel, this.activity.bookmarkHintText, this.activity.palette);
                this.activity.setChromeVisible(false, true);
                return;
            case 2:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                // Bookmark toggling and go-to-percent do nothing until the page has loaded, since
                // they need a valid position.
                if (this.activity.pageLoaded) {
                    // Bookmarks are stored as string character offsets.
                    HashSet bookmarks = this.activity.readBookmarkSet();
                    int position = this.activity.currentScrollY();
                    Iterator it = bookmarks.iterator();
                    String str;
                    // Look for a saved bookmark within 150 of the current position.
                    while (true) {
                        if (!it.hasNext()) {
                            str = null;
                            break;
                        }
                        str = (String) it.next();
                        try {
                            // A bookmark within 150 of the current offset counts as this one.
                            // Example: offset 1000 matches a saved 1120 but not 1151.
                            if (Math.abs(Integer.parseInt(str) - position) <= 150) {
                                break;
                            }
                        } catch (Exception e) {
                        }
                    }
                    // Toggle: a nearby match is removed, otherwise the current offset is added.
                    if (str != null) {
                        bookmarks.remove(str);
                        this.activity.showToast(LocaleHelper.getString(R.string.bookmark_removed));
                    } else {
                        bookmarks.add(String.valueOf(position));
                        this.activity.showToast(LocaleHelper.getString(R.string.bookmark_added));
                    }
                    // Writes the same set back; apply persists asynchronously.
                    this.activity.prefs.edit().putStringSet(this.activity.bookmarkPrefsKey(), bookmarks).apply();
                    this.activity.refreshBookmarks();
                    // Clearing the cached state forces updateBookmarkIcon to redraw rather than
                    // reuse the old state.
                    this.activity.lastBookmarkState = null;
                    this.activity.updateBookmarkIcon();
                    return;
                }
                return;
            case 3:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                if (this.activity.pageLoaded) {
                    EditText editText = new EditText(this.activity);
                    editText.setHint(LocaleHelper.getString(R.string.go_to_percent_hint));
                    // Input type 2 is the number class, so the field takes digits only.
                    editText.setInputType(2);
                    // Pre-filled with the current percent and fully selected, so typing replaces
                    // it.
                    editText.setText(String.valueOf(this.activity.displayedPercent));
                    editText.setSelectAllOnFocus(true);
                    FrameLayout frameLayout = new FrameLayout(this.activity);
                    frameLayout.setPadding(this.activity.dp(20.0f), this.activity.dp(8.0f), this.activity.dp(20.0f), 0);
                    frameLayout.addView(editText);
                    new AlertDialog.Builder(this.activity).setTitle(LocaleHelper.getString(R.string.go_to_percent)).setView(frameLayout).setPositiveButton(android.R.string.ok, new DialogActionListener(this.activity, editText, (byte) 10)).setNegativeButton(LocaleHelper.getString(R.string.cancel), null).show();
                    return;
                }
                return;
            case 4:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.finish();
                return;
            case 5:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.startLoad();
                return;
            case 6:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                // Modes 6 and 7 both show the controls.
                this.activity.hidePanels(true);
                return;
            case 7:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.hidePanels(true);
                return;
            case 8:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.setThemeMode("DAY");
                return;
            case 9:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.setThemeMode("SEPIA");
                return;
            case 10:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.setThemeMode("NIGHT");
                return;
            case 11:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                // Font size steps by one unit down here and up in mode 12.
                this.activity.changeFontSize(-1.0f);
                return;
            case 12:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.changeFontSize(1.0f);
                return;
            case 13:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                // Mode 13 opens the reading-settings sheet.
                this.activity.showSettings();
                return;
            default:
                TxtReaderActivity.LINE_SPACINGS.getClass();
                this.activity.setChromeVisible(false, true);
                return;
        }
    }
}
