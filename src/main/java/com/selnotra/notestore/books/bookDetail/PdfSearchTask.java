package com.selnotra.notestore.books.bookDetail;

import android.os.Handler;

import com.github.barteksc.pdfviewer.PdfTextSearch;

import java.util.ArrayList;

import unnamed.UiUpdateRunnable;

/**
 * Scans every page once, starting at startPage and wrapping round, and posts each page's hits to
 * the main thread as it goes.
 */
public final class PdfSearchTask implements Runnable {
    public final BookChapterDialog owner;
    public final int pageCount;
    public final int generation;
    public final int startPage;
    public final String query;

    public PdfSearchTask(BookChapterDialog owner, int pageCount, int generation, int startPage, String query) {
        this.owner = owner;
        this.pageCount = pageCount;
        this.generation = generation;
        this.startPage = startPage;
        this.query = query;
    }

    @Override
    public final void run() {
        int pageIdx = 0;
        String query = this.query;
        BookChapterDialog owner = this.owner;
        // Set when the search stops before all pages were scanned
        boolean stoppedEarly = false;
        search:
        while (pageIdx < pageCount) {
            int currentGeneration = generation;
            // A newer search raises owner.searchGeneration; this stops the stale scan without
            // posting a final status.
            if (currentGeneration != owner.searchGeneration || Thread.currentThread().isInterrupted()) {
                return;
            }
            // For example, with startPage 8 and pageCount 10, pages are scanned in the order 8, 9,
            // 0, 1 through 7.
            int pageToSearch = (startPage + pageIdx) % pageCount;
            float[] hitData = null;

            // A lookup that throws is treated like a null result and ends the scan early.
            try {
                hitData = PdfTextSearch.find(owner.pdfView, pageToSearch, query);
            } catch (RuntimeException e) {
                hitData = null;
            }

            if (hitData == null) {
                stoppedEarly = true;
                break;
            }

            ArrayList<BookChapterDialog.PdfSearchHit> pageHits = new ArrayList<>();
            int cursor = 0;

            // Each hit: a rectangle count followed by four values per rectangle
            while (cursor < hitData.length) {
                int rectCount = Math.round(hitData[cursor]);
                cursor++;
                // A count outside 0 to 12 is taken as malformed data and aborts the whole search,
                // not just the current page.
                if (rectCount < 0 || rectCount > 12) {
                    stoppedEarly = true;
                    break search;
                } else {
                    int valuesNeeded = rectCount * 4;
                    // Stops if the array is too short for the rectangles it claims, so the copy
                    // below cannot read past the end.
                    if (cursor + valuesNeeded > hitData.length) {
                        stoppedEarly = true;
                        break search;
                    }

                    float[] matchRects = new float[valuesNeeded];
                    if (rectCount > 0) {
                        System.arraycopy(hitData, cursor, matchRects, 0, valuesNeeded);
                    }
                    cursor += valuesNeeded;
                    pageHits.add(new BookChapterDialog.PdfSearchHit(matchRects, pageToSearch));
                }
            }

            if (!pageHits.isEmpty()) {
                Handler handler = owner.mainHandler;
                if (handler != null) {
                    handler.post(new SearchResultsUpdater(owner, currentGeneration, pageHits));
                }
            }
            // A 20 ms pause between pages, skipped after the last page, spaces out the lookups.
            if (++pageIdx < pageCount) {
                try {
                    Thread.sleep(20L);
                } catch (InterruptedException ie) {
                    // The interrupt flag is restored and the scan returns without posting the
                    // final update.
                    Thread.currentThread().interrupt();
                    return;
                }
            }
        }

        Handler handler = owner.mainHandler;
        if (handler != null) {
            handler.post(new UiUpdateRunnable((byte) 0, generation, owner, stoppedEarly));
        }
    }
}
