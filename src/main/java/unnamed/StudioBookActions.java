package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.selnotra.notestore.R;
import com.selnotra.notestore.books.bookDetail.BookDescriptionNewActivity;
import com.selnotra.notestore.studio.author.StudioBookActivity;
import com.selnotra.notestore.studio.author.StudioEditBookActivity;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.data.StudioBookJson;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;
import com.selnotra.notestore.studio.ui.StudioUi;

import java.util.List;
import java.util.Set;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each kind is one book action; kinds 2, 4 and 5 all open the book's files.
 */
public final class StudioBookActions implements Function0 {
    // selects which book action this instance runs
    public final byte kind;
    public final StudioBookActivity activity;
    public final StudioBook book;

    public StudioBookActions(StudioBookActivity studioBookActivity, StudioBook studioBook, byte b) {
        this.kind = b;
        this.activity = studioBookActivity;
        this.book = studioBook;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        final StudioBook book = this.book;
        final StudioBookActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                int i = StudioBookActivity.$stable;
                List list = BookPreviewActivity.audioExtensions;
                // Opens the preview screen; the false argument is passed as given to createIntent.
                activity.startActivity(BookPreviewActivity.Companion.createIntent(activity, book, false));
                break;
            case 1:
                ActivityResultLauncher activityResultLauncher = activity.filesLauncher;
                Set requiredCategoryIds = StudioEditBookActivity.REQUIRED_CATEGORY_IDS;
                // The book goes to the editor as JSON under "edit_book", launched through
                // filesLauncher so the activity receives the result.
                Intent intent = new Intent(activity, (Class<?>) StudioEditBookActivity.class).putExtra("edit_book", StudioBookJson.toJson(book));
                activityResultLauncher.launch(intent, null);
                break;
            case 2:
                int i2 = StudioBookActivity.$stable;
                activity.openFiles(book);
                break;
            case 3:
                int i3 = StudioBookActivity.$stable;
                // The share text includes the book's name and is offered through a system chooser
                // as plain text.
                String formattedString = StudioUi.getFormattedString(R.string.studio_user_share_body, book.getName());
                Intent shareIntent = new Intent("android.intent.action.SEND").setType("text/plain").putExtra("android.intent.extra.TEXT", formattedString);
                activity.startActivity(Intent.createChooser(shareIntent, StudioUi.getString(R.string.studio_user_share_title)));
                break;
            case 4:
                int i4 = StudioBookActivity.$stable;
                activity.openFiles(book);
                break;
            case 5:
                int i5 = StudioBookActivity.$stable;
                activity.openFiles(book);
                break;
            default:
                int i7 = StudioBookActivity.$stable;
                // Any kind above 5 opens the public book page, keyed only by bookId.
                activity.startActivity(new Intent(activity, (Class<?>) BookDescriptionNewActivity.class).putExtra("book_id", book.getBookId()));
                break;
        }
        return unit;
    }
}
