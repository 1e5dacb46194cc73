package com.selnotra.notestore.dashboard;

import android.view.View;

/**
 * Shows or hides a shelf's section (the shelf's parent, if any) by its item count, and the
 * "more" view when the count exceeds the given maximum.
 */
public final class ShelfSection {

    public static void setSectionVisibility(View shelf, View more, int count, int max) {
        if (shelf == null) return;
        // The parent is hidden or shown in place of the shelf when it is a View, so a header or
        // border around the shelf follows the shelf.
        View section = shelf.getParent() instanceof View
                ? (View) shelf.getParent() : shelf;
        if (count <= 0) {
            section.setVisibility(View.GONE);
            if (more != null) more.setVisibility(View.GONE);
        } else {
            section.setVisibility(View.VISIBLE);
            // "more" appears only when count is strictly greater than max, e.g. 11 items with max
            // 10.
            if (more != null) more.setVisibility(count > max ? View.VISIBLE : View.GONE);
        }
    }

}
