/*
 * Carries one finished search result set to the UI thread, tagged with the generation it was
 * started under. On run it drops stale or null results, updates the hit count and header, and
 * builds one Row per hit with an open action. It then installs a fresh RowAdapter and shows the
 * list only when there are hits.
 */
package com.selnotra.notestore.utils;

import android.view.View;

import com.selnotra.notestore.R;

import java.util.ArrayList;

import unnamed.ReaderTaskRunnable;

/**
 * The UI half of the reader's search: shows the hits TxtReaderLoadRunnable found, unless a newer
 * query started (null hits or an older generation). Kind 1 (HTML/DOCX) rows step the WebView's
 * find-in-page matches to that hit (ReaderTaskRunnable kind 2); kind 0 (plain text) rows close the
 * panel and scroll to the hit.
 */
public final class TxtPagesRunnable implements Runnable {
    public final TxtReaderActivity activity;
    public final int generation;
    public final ArrayList<TxtReaderActivity.SearchHit> hits;
    public final byte kind;

    public TxtPagesRunnable(TxtReaderActivity activity, int generation, ArrayList<TxtReaderActivity.SearchHit> hits, byte kind) {
        this.activity = activity;
        this.generation = generation;
        this.hits = hits;
        this.kind = kind;
    }

    @Override
    public final void run() {
        final TxtReaderActivity a = this.activity;
        // The activity bumps searchGeneration for each new query, so a runnable tagged 3 that
        // arrives after generation 4 started is discarded; isGone keeps a torn-down activity from
        // being touched.
        if (hits == null || generation != a.searchGeneration || a.isGone()) return;
        a.searchHitCount = hits.size();
        // No hits shows the no-results string; otherwise the plural resource receives the count
        // twice, once to pick the form and once as the number, e.g. 1 gives the singular wording.
        a.searchHeaderText.setText(hits.isEmpty()
                ? LocaleHelper.getString(R.string.reader_search_no_results)
                : a.getResources().getQuantityString(R.plurals.search_result_count, hits.size(), hits.size()));
        ArrayList<TxtReaderActivity.Row> rows = new ArrayList<>();
        for (int i = 0; i < hits.size(); i++) {
            final TxtReaderActivity.SearchHit hit = hits.get(i);
            // The index i tells ReaderTaskRunnable which find-in-page match to jump to; the lambda
            // captures the hit itself to read its scroll fraction.
            Runnable open = kind == 1 ? new ReaderTaskRunnable(a, i, (byte) 2) : () -> {
                a.hidePanels(true);
                a.scrollToFraction(hit.fraction);
            };
            rows.add(new TxtReaderActivity.Row(null, hit.snippet, null, open, null));
        }
        a.searchResultList.setAdapter(a.new RowAdapter(rows));
        // With no hits the list is hidden and only the header's no-results text remains.
        a.searchResultList.setVisibility(hits.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
