package unnamed;

import com.selnotra.notestore.studio.author.BookActivityAction;
import com.selnotra.notestore.studio.author.StudioBookActivity;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.ui.StudioUi;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * No-argument action for the studio book screen; the id selects between refreshing and asking for
 * confirmation.
 */
public final class StudioBookAction implements Function0 {

    public final byte $id;

    public final StudioBookActivity this$0;

    public StudioBookAction(StudioBookActivity studioBookActivity, byte b) {
        this.$id = b;
        this.this$0 = studioBookActivity;
    }

    @Override
    public final Object invoke() {
        byte b = this.$id;
        Unit unit = Unit.INSTANCE;
        switch (b) {
            case 0:
                int requestCode = StudioBookActivity.requestCode;
                // Id 0 forces a refresh of the view model.
                this.this$0.getViewModel().load(true);
                return unit;
            default:
                StudioBookActivity this$0 = this.this$0;
                int activityRequestCode = StudioBookActivity.requestCode;
                StudioBook book = this$0.getViewModel().getBook();
                // When no book is loaded, nothing is shown.
                if (book == null) return unit;
                // The book name is put into the dialog message, and confirming runs action 0 on
                // the activity.
                StudioUi.showConfirmDialog(
                        this$0,
                        StudioUi.getString(2131954483),
                        StudioUi.formatString(2131954480, book.getName()),
                        StudioUi.getString(2131954475),
                        true,
                        new BookActivityAction(this$0, (byte) 0));
                return unit;
        }
    }
}
