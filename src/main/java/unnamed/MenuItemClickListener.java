package unnamed;

import android.view.MenuItem;
import android.widget.PopupMenu;
import android.widget.TextView;

import androidx.media3.common.BasePlayer;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.DashboardActivity;
import com.selnotra.notestore.ai.HomeworkSolver;
import com.selnotra.notestore.books.VideoWebViewActivity;
import com.selnotra.notestore.utils.LocaleHelper;
import com.google.android.ump.UserMessagingPlatform;

/**
 * One listener class serves three screens. The kind value picks which activity type the
 * BaseActivity is cast to, so a mismatch throws ClassCastException.
 */
public final class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final byte kind;
    public final BaseActivity activity;

    public MenuItemClickListener(BaseActivity baseActivity, byte kind) {
        this.kind = kind;
        this.activity = baseActivity;
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        byte i = this.kind;
        BaseActivity baseActivity = this.activity;
        switch (i) {
            case 0:
                DashboardActivity dashboardActivity = (DashboardActivity) baseActivity;
                boolean z = false;
                // Only that menu item is consumed, and only once a consent manager exists.
                // Otherwise false lets the menu handle the click.
                if (menuItem.getItemId() == 2131363863 && dashboardActivity.consentManager != null) {
                    ConsentDismissListener consentDismissListener = new ConsentDismissListener(dashboardActivity, (byte) 0);
                    UserMessagingPlatform.showPrivacyOptionsForm(dashboardActivity, consentDismissListener);
                    z = true;
                }
                return z;
            case 1:
                HomeworkSolver homeworkSolver = (HomeworkSolver) baseActivity;
                int itemId = menuItem.getItemId();
                // Item 0 means auto-detect and later items shift down by one into the language
                // list, so item 3 maps to language index 2.
                String str = itemId == 0 ? "Auto-detect" : LocaleHelper.languageName(itemId - 1);
                homeworkSolver.language = str;
                homeworkSolver.prefs.edit().putString("language", str).apply();
                TextView textView = homeworkSolver.languageLabel;
                String str2 = homeworkSolver.language;
                // The stored preference keeps the literal "Auto-detect". Only the label shows the
                // localized text.
                if ("Auto-detect".equals(str2)) {
                    str2 = LocaleHelper.getString(2131951877);
                }
                textView.setText(str2);
                return true;
            default:
                VideoWebViewActivity videoWebViewActivity = (VideoWebViewActivity) baseActivity;
                CharSequence title = menuItem.getTitle();
                boolean z2 = false;
                if (title != null && videoWebViewActivity.player != null) {
                    // The title is expected to look like "1.5x". Removing "x" leaves a float, and
                    // any other text throws NumberFormatException.
                    float parseFloat = Float.parseFloat(title.toString().replace("x", ""));
                    ((BasePlayer) videoWebViewActivity.player).setPlaybackSpeed(parseFloat);
                    videoWebViewActivity.showOverlayMessage(parseFloat + "x");
                    z2 = true;
                }
                return z2;
        }
    }
}
