package unnamed;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.R;
import com.selnotra.notestore.dashboard.FeedbackActivity;
import com.selnotra.notestore.dashboard.StoryReadSheet;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.utils.LocaleHelper;
import com.selnotra.notestore.utils.SoftHaptics;

/**
 * Click handler for the book detail screen: mode 0 shares a link, mode 1 opens feedback, any other
 * mode shows the overflow menu.
 */
public final class BookDetailMenuClickListener implements View.OnClickListener {
    public final byte mode;
    public final BaseActivity activity;
    public final BookDescriptionModel model;

    public BookDetailMenuClickListener(BaseActivity baseActivity, BookDescriptionModel bookDescriptionModel, byte b) {
        this.mode = b;
        this.activity = baseActivity;
        this.model = bookDescriptionModel;
    }

    @Override
    public final void onClick(View view) {
        byte b = this.mode;
        BookDescriptionModel bookDetailModel = this.model;
        BaseActivity baseActivity = this.activity;
        switch (b) {
            case 0:
                SoftHaptics.pulseViewSoft(view);
                try {
                    String title = StoryReadSheet.resolveTitle(bookDetailModel.getTitle(), bookDetailModel.getName());
                    // An empty resolved title falls back to a fixed placeholder so the link always
                    // has a title.
                    if (title.isEmpty()) {
                        title = "Shared_Book";
                    }
                    // Spaces become underscores; other characters go into the URL unencoded.
                    String replace = title.replace(" ", "_");
                    String str = "https://books.example/share-book?id=" + bookDetailModel.getBookId() + "&title=" + replace;
                    Intent intent = new Intent("android.intent.action.SEND");
                    intent.setType("text/plain");
                    intent.putExtra("android.intent.extra.TEXT", str);
                    // The chooser lets the user pick the app that receives the plain-text link.
                    baseActivity.startActivity(Intent.createChooser(intent, LocaleHelper.getString(R.string.share_book)));
                    return;
                } catch (Throwable unused) {
                    baseActivity.showError(LocaleHelper.getString(R.string.failed_to_create_link));
                    return;
                }
            case 1:
                SoftHaptics.pulseViewSoft(view);
                Intent intent2 = new Intent(baseActivity, FeedbackActivity.class);
                intent2.putExtra("bookdetail", bookDetailModel);
                baseActivity.startActivity(intent2);
                return;
            default:
                SoftHaptics.pulseViewSoft(view);
                PopupMenu popupMenu = new PopupMenu(baseActivity, view);
                popupMenu.inflate(R.menu.book_detail_menu);
                // Menu item clicks go to AccountDeleteListener with mode 25.
                popupMenu.setOnMenuItemClickListener(new AccountDeleteListener(baseActivity, bookDetailModel, (byte) 25));
                popupMenu.show();
                return;
        }
    }
}
