package unnamed;

import android.view.View;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.aiEbooks.BookCustomizeActivity;
import com.selnotra.notestore.aiEbooks.Ebookcreated;

/**
 * Click handler shared by two buttons; kind 0 closes the screen, any other value opens book
 * customization.
 */
public final class EbookCreatedClickListener implements View.OnClickListener {
    public final byte kind;
    public final Ebookcreated activity;

    public EbookCreatedClickListener(Ebookcreated ebookcreated, byte b) {
        this.kind = b;
        this.activity = ebookcreated;
    }

    @Override
    public final void onClick(View view) {
        BaseActivity activity = this.activity;
        // Only kind 0 finishes; every other byte value falls through to the default branch.
        switch (this.kind) {
            case 0:
                activity.finish();
                return;
            default:
                BookCustomizeActivity.Companion.start(activity);
                return;
        }
    }
}
