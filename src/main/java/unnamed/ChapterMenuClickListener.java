package unnamed;

import android.view.View;

import androidx.appcompat.widget.PopupMenu;

import com.selnotra.notestore.studio.ui.StudioUi;
import com.selnotra.notestore.studio.write.ChapterMenuListener;
import com.selnotra.notestore.studio.write.ChapterMeta;
import com.selnotra.notestore.studio.write.WriterProjectActivity;

/**
 * Click listener for a chapter row: kind 0 opens the chapter editor, any other kind shows a
 * two-item popup menu for the chapter.
 */
public final class ChapterMenuClickListener implements View.OnClickListener {
    public final byte kind;
    public final WriterProjectActivity activity;
    public final ChapterMeta meta;

    public ChapterMenuClickListener(WriterProjectActivity activity, ChapterMeta meta, byte kind) {
        this.kind = kind;
        this.activity = activity;
        this.meta = meta;
    }

    @Override
    public final void onClick(View view) {
        byte kind = this.kind;
        ChapterMeta meta = this.meta;
        WriterProjectActivity activity = this.activity;
        switch (kind) {

            case 0:
                String chapterId = meta.getChapterId();
                int i = WriterProjectActivity.NO_OP_CODE;
                activity.openChapterEditor(chapterId);
                break;
            default:


                // Fails fast with a NullPointerException if the click arrives without a view,
                // since the popup needs it as an anchor.
                view.getClass();
                int menuMarker = WriterProjectActivity.NO_OP_CODE;
                PopupMenu popupMenu = new PopupMenu(activity, view);
                // Item ids 1 and 2 are what ChapterMenuListener receives, so they must stay in
                // step with it; the last argument sets display order.
                popupMenu.getMenu().add(0, 1, 0, StudioUi.getString(2131957334));
                popupMenu.getMenu().add(0, 2, 1, StudioUi.getString(2131954472));
                popupMenu.setOnMenuItemClickListener(new ChapterMenuListener(activity, meta));
                popupMenu.show();
                break;
        }
    }
}
