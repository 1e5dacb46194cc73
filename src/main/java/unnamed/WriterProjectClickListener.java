package unnamed;

import android.view.View;

import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.studio.write.WriteProject;
import com.selnotra.notestore.studio.write.WriteUi;
import com.selnotra.notestore.studio.write.WriterProjectActivity;
import com.selnotra.notestore.studio.write.WriterTask;

/**
 * Each kind is one action on the writer project screen.
 */
public final class WriterProjectClickListener implements View.OnClickListener {
    public final byte kind;
    public final WriterProjectActivity activity;

    public WriterProjectClickListener(WriterProjectActivity activity, byte kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        WriterProjectActivity writerProjectActivity = this.activity;
        switch (kind) {
            case 0:
                int i = WriterProjectActivity.NO_OP_CODE;
                writerProjectActivity.previewEpubFlow();
                return;
            case 1:
                int i1 = WriterProjectActivity.NO_OP_CODE;
                writerProjectActivity.openCoverStudio();
                return;
            default:
                int i2 = WriterProjectActivity.NO_OP_CODE;
                WriteProject project = writerProjectActivity.getViewModel().getCurrentProject();
                // With no current project the add-chapter dialog is not shown.
                if (project != null) {
                    // The suggested title uses chapters.size() + 1, so a project with 3 chapters
                    // suggests chapter 4; 120 and 32 are passed straight to showInputDialog.
                    WriteUi.showInputDialog(writerProjectActivity, StudioUi.getString(2131957143), StudioUi.getString(2131957201), StudioUi.getFormattedString(2131957199, project.getChapters().size() + 1), StudioUi.getString(2131957233), 120, new WriterTask(writerProjectActivity, project, (byte) 2), 32);
                }
                return;
        }
    }
}
