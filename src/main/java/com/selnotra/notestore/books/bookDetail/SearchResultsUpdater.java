package com.selnotra.notestore.books.bookDetail;

import android.view.View;
import android.widget.TextView;

import com.selnotra.notestore.R;

import java.util.ArrayList;

/**
 * Appends one page of hits on the main thread, but only if the fragment is still added and the
 * search generation has not changed.
 */
public final class SearchResultsUpdater implements Runnable {
    public final BookChapterDialog owner;
    public final int generation;
    public final ArrayList hits;

    public SearchResultsUpdater(BookChapterDialog owner, int generation, ArrayList hits) {
        this.owner = owner;
        this.generation = generation;
        this.hits = hits;
    }

    @Override
    public final void run() {
        boolean updated = false;

        BookChapterDialog owner = this.owner;
        ArrayList<BookChapterDialog.PdfSearchHit> target = owner.searchHits;

        if (owner.isAdded() && generation == owner.searchGeneration) {

            for (BookChapterDialog.PdfSearchHit hit : (ArrayList<BookChapterDialog.PdfSearchHit>) this.hits) {
                // The hit list is capped at 300 entries, and any hits beyond that are dropped.
                if (target.size() >= 300) {
                    break;
                }
                target.add(hit);
                updated = true;
            }

            if (updated) {
                // The first batch of hits jumps straight to hit 0, and showCurrentSearchHit takes
                // care of that display.
                if (owner.currentHitIndex < 0) {
                    owner.currentHitIndex = 0;
                    owner.showCurrentSearchHit();
                    return;
                }

                TextView statusTv = owner.searchStatusText;
                if (statusTv != null) {
                    // The status is shown 1-based, for example "1 of 12" when currentHitIndex is
                    // 0.
                    statusTv.setText(
                            owner.getString(
                                    R.string.dialog_search_current,
                                    owner.currentHitIndex + 1,
                                    target.size()
                            )
                    );

                    View overlay = owner.pdfView;
                    if (overlay != null) {
                        overlay.invalidate();
                    }
                }
            }
        }
    }
}
