package unnamed;

import android.view.View;

import androidx.core.util.Consumer;

import com.selnotra.notestore.BaseActivity;
import com.selnotra.notestore.dashboard.BecauseYouReadStore;
import com.selnotra.notestore.dashboard.fragments.HomeFragment;
import com.selnotra.notestore.dashboard.model.BookDescriptionModel;
import com.selnotra.notestore.models.response.BookDetailModel;

import java.util.ArrayList;

/**
 * Delivers a "because you read" result to HomeFragment; results of an outdated
 * request (request id no longer current) are ignored.
 */
public final class BecauseYouReadUpdater implements Consumer {

    public final HomeFragment fragment;
    public final int requestId;

    public BecauseYouReadUpdater(HomeFragment fragment, int requestId) {
        this.fragment = fragment;
        this.requestId = requestId;
    }

    @Override
    public final void accept(Object res) {
        BecauseYouReadStore.Result r = (BecauseYouReadStore.Result) res;
        HomeFragment fragment = this.fragment;
        // Results are dropped unless the fragment is attached, its views and adapter still exist,
        // and this updater's request id still matches loadRequestId, so a late reply from an older
        // load can't overwrite a newer one.
        if (!fragment.isAdded() || fragment.rootView == null || fragment.becauseYouReadView == null || fragment.becauseYouReadAdapter == null
                || requestId != fragment.loadRequestId) {
            return;
        }
        // Fewer than three books counts as no result: the stored result is cleared, resumeMarker
        // is reset so the next real result always rebinds, and the row is hidden.
        if (r == null || r.books.size() < 3) {
            fragment.applyBecauseYouReadResult(null);
            if (fragment.dashboardResponse != null) {
                fragment.updateHeroSlides(null);
            }
            fragment.resumeMarker = "";
            try {
                fragment.becauseYouReadAdapter.setBooks(null);
            } catch (Exception ignored) {
            }
            BaseActivity.hideView(fragment.becauseYouReadView);
            return;
        }
        try {
            ArrayList<BookDescriptionModel> rows = r.books;
            // resumeMarker is the seed id followed by up to five book ids, each with a trailing
            // comma; a null row adds 0. For example, seed 12 with books 4, 9 and 7 gives
            // "12:4,9,7,".
            StringBuilder low = new StringBuilder();
            low.append(r.seedId);
            low.append(':');
            int cap = Math.min(5, rows.size());
            int x = 0;
            while (x < cap) {
                BookDescriptionModel b = rows.get(x);
                low.append(b != null ? b.getBookId() : 0);
                low.append(',');
                x++;
            }
            String resumeLow = low.toString();
            fragment.applyBecauseYouReadResult(r);
            if (fragment.dashboardResponse != null) {
                fragment.updateHeroSlides(fragment.pendingBooks);
            }
            // If the same seed and books are already bound and visible with the same count, only
            // the bound callback runs, so the adapter isn't reset and the row doesn't redraw.
            if (resumeLow.equals(fragment.resumeMarker)
                    && fragment.becauseYouReadView.getVisibility() == View.VISIBLE
                    && fragment.becauseYouReadAdapter.books.size() == cap) {
                fragment.scrollToBecauseYouReadIfPending();
                return;
            }
            fragment.resumeMarker = resumeLow;
            String label = r.seedTitle == null ? "" : r.seedTitle.trim();
            if (fragment.welcomeText != null) {
                fragment.setBecauseYouReadTitle(label);
            }
            // Null rows are skipped here, so flat can hold fewer than cap books; if every row is
            // null the section is hidden.
            ArrayList<BookDescriptionModel> flat = new ArrayList<>(cap);
            int j = 0;
            while (j < cap) {
                BookDescriptionModel b = rows.get(j);
                if (b != null) {
                    flat.add(b);
                }
                j++;
            }
            fragment.becauseYouReadAdapter.setBooks(flat);
            if (flat.isEmpty()) {
                BaseActivity.hideView(fragment.becauseYouReadView);
            } else {
                BaseActivity.showView(fragment.becauseYouReadView);
            }
            fragment.scrollToBecauseYouReadIfPending();
        } catch (Exception e) {
            BaseActivity.hideView(fragment.becauseYouReadView);
        }
    }
}
