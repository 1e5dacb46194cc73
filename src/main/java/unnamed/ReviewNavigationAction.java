package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResultLauncher;

import com.selnotra.notestore.studio.admin.AdminReviewActivity;
import com.selnotra.notestore.studio.author.StudioFilesActivity;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.data.StudioBookJson;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The first activity provides the result launchers and the second one is the context for the
 * intents; mode 0 opens the preview, and any other mode opens the files screen.
 */
public final class ReviewNavigationAction implements Function0 {
    public final byte mode;
    public final AdminReviewActivity reviewActivity;
    public final AdminReviewActivity activity;
    public final StudioBook book;

    public ReviewNavigationAction(AdminReviewActivity adminReviewActivity, AdminReviewActivity adminReviewActivity2, StudioBook studioBook, byte b) {
        this.mode = b;
        this.reviewActivity = adminReviewActivity;
        this.activity = adminReviewActivity2;
        this.book = studioBook;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        StudioBook book = this.book;
        AdminReviewActivity activity = this.activity;
        AdminReviewActivity reviewActivity = this.reviewActivity;
        switch (this.mode) {
            case 0: {
                ActivityResultLauncher previewLauncher = reviewActivity.getPreviewLauncher();
                List items = BookPreviewActivity.items;
                // The true flag goes to the preview intent; its result comes back through
                // previewLauncher.
                previewLauncher.launch(BookPreviewActivity.Companion.createIntent(activity, book, true), null);
                return unit;
            }
            default: {
                ActivityResultLauncher filesLauncher = reviewActivity.getFilesLauncher();
                int flags = StudioFilesActivity.defaultFlags;
                // The book goes over as JSON under "files_book", so the receiving activity must
                // parse that key.
                Intent intent = new Intent(activity, StudioFilesActivity.class).putExtra("files_book", StudioBookJson.toJson(book));
                filesLauncher.launch(intent, null);
                return unit;
            }
        }
    }
}
