package unnamed;

import com.selnotra.notestore.studio.admin.AdminReviewActivity;
import com.selnotra.notestore.studio.admin.AdminViewModel;
import com.selnotra.notestore.studio.data.StudioApi;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Runs one review action for a single book, chosen by mode. Any mode above 2 asks to confirm
 * removal.
 */
public final class AdminReviewAction implements Function0 {
    public final byte mode;
    public final AdminReviewActivity activity;
    public final StudioBook book;

    public AdminReviewAction(AdminReviewActivity adminReviewActivity, StudioBook studioBook, byte mode) {
        this.mode = mode;
        this.activity = adminReviewActivity;
        this.book = studioBook;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        StudioBook studioBook = this.book;
        AdminReviewActivity adminReviewActivity = this.activity;
        switch (this.mode) {
            case 0:
                int i = AdminReviewActivity.DEFAULT_MODE;
                adminReviewActivity.getAdminVm().approve(CollectionsKt.listOf(studioBook.getBookId()), (approved, failed) -> { new AdminReviewCallback(adminReviewActivity, (byte) 0).invoke(approved > 0); return unit; });
                return unit;
            case 1:
                int i2 = AdminReviewActivity.DEFAULT_MODE;
                StudioApi studioApi = StudioApi.INSTANCE;
                // Opens the full file, while mode 2 opens the sample file.
                StudioUi.openLink(adminReviewActivity, StudioApi.fileUrl(studioBook.getFilePath()));
                return unit;
            case 2:
                int i3 = AdminReviewActivity.DEFAULT_MODE;
                StudioApi studioApi2 = StudioApi.INSTANCE;
                StudioUi.openLink(adminReviewActivity, StudioApi.sampleUrl(studioBook.getSampleFilePath()));
                return unit;
            default:
                int i4 = AdminReviewActivity.DEFAULT_MODE;
                adminReviewActivity.confirmRemoval(studioBook);
                return unit;
        }
    }
}
