package unnamed;

import android.content.Intent;
import android.view.View;

import com.selnotra.notestore.studio.preview.BookPreviewActivity;

import java.util.List;

/**
 * Ends the preview with RESULT_OK in both modes; the caller tells the outcome apart only by the
 * preview_action extra.
 */
public final class PreviewResultClickListener implements View.OnClickListener {
    public final byte mode;
    public final BookPreviewActivity activity;

    public PreviewResultClickListener(BookPreviewActivity bookPreviewActivity, byte b) {
        this.mode = b;
        this.activity = bookPreviewActivity;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View it) {
        byte b = this.mode;
        BookPreviewActivity previewActivity = this.activity;
        switch (b) {
            case 0:
                List list = BookPreviewActivity.audioExtensions;
                // Mode 0 reports reject, any other mode reports approve.
                previewActivity.setResult(-1, new Intent().putExtra("preview_action", "reject"));
                previewActivity.finish();
                return;
            default:
                List list2 = BookPreviewActivity.audioExtensions;
                previewActivity.setResult(-1, new Intent().putExtra("preview_action", "approve"));
                previewActivity.finish();
                return;
        }
    }
}
