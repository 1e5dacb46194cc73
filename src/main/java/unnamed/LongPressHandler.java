package unnamed;

import android.view.View;

import com.selnotra.notestore.R;
import com.selnotra.notestore.reader.ReaderActivity;
import com.selnotra.notestore.studio.data.StudioBook;
import com.selnotra.notestore.studio.preview.BookPreviewActivity;
import com.selnotra.notestore.studio.ui.BookListAdapter;
import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.studio.write.DeferredLaunchAction;
import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriterHomeActivity;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;

/**
 * One long-press handler for several screens; kind fixes the types of first and second.
 */
public final class LongPressHandler implements View.OnLongClickListener {
    public final byte kind;
    public final Object first;
    public final Object second;

    public LongPressHandler(Object first, Object second, byte kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    public final boolean onLongClick(View view) {
        switch (this.kind) {
            case 0:
                BookListAdapter bookListAdapter = (BookListAdapter) this.first;
                StudioBook studioBook = (StudioBook) this.second;
                Function1 callback = bookListAdapter.getOnLongClick();
                // With no callback set, returns false so the long press is left unconsumed.
                return callback != null ? ((Boolean) callback.invoke(studioBook)).booleanValue() : false;
            case 1:
                BookPreviewActivity bookPreviewActivity = (BookPreviewActivity) this.first;
                String link = (String) this.second;
                List audioExtensions = BookPreviewActivity.audioExtensions;
                bookPreviewActivity.copyLink(link);
                return true;
            case 2:
                ReaderActivity readerActivity = (ReaderActivity) this.first;
                String selectedText = (String) this.second;
                long noticeDuration = ReaderActivity.NOTICE_DURATION;
                readerActivity.offerTranslation(selectedText);
                return true;
            default:
                WriterHomeActivity writerHomeActivity = (WriterHomeActivity) this.first;
                WriteProject writeProject = (WriteProject) this.second;
                int noOwner = WriterHomeActivity.NO_OWNER;
                String dialogTitle = StudioUi.getString(R.string.dialog_delete_project_title);
                String projectTitle = writeProject.trimmedTitle();
                // A blank trimmed title is replaced by the default project title in the message;
                // the deletion is deferred until the user confirms.
                StudioUi.showConfirmDialog(writerHomeActivity, dialogTitle, StudioUi.getFormattedString(R.string.dialog_delete_project_message, StringsKt.isBlank(projectTitle) ? StudioUi.getString(R.string.studio_default_project_title) : projectTitle), StudioUi.getString(R.string.action_delete), true, new DeferredLaunchAction(writerHomeActivity, writeProject, (byte) 1));
                return true;
        }
    }
}
