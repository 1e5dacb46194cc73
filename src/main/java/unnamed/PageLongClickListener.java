package unnamed;

import android.view.View;

import org.readium.r2.navigator.pager.R2EpubPageFragment;
import org.readium.r2.navigator.pager.R2FXLPageFragment;

/**
 * Long-click handler for reader pages; kind 0 selects the reflowable EPUB page handler and any
 * other kind selects the fixed-layout one.
 */
public final class PageLongClickListener implements View.OnLongClickListener
{
    public final byte kind;

    public PageLongClickListener(byte i) { this.kind = i; }

    @Override
    public final boolean onLongClick(View view) {
        boolean r;
        switch (this.kind) {
            case 0:
                r = R2EpubPageFragment.r(view);
                break;
            default:
                r = R2FXLPageFragment.m(view);
                break;
        }
        return r;
    }
}
