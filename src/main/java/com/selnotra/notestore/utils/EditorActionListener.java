package com.selnotra.notestore.utils;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnotra.notestore.R;

import java.util.ArrayList;

/**
 * The search field's action key: searches the book's text on the render thread and lists the
 * hits; tapping a hit closes the panel and scrolls to it. In HTML books the WebView also marks
 * the matches.
 */
public final class EditorActionListener implements TextView.OnEditorActionListener {
    public final TxtReaderActivity activity;

    public EditorActionListener(TxtReaderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        final TxtReaderActivity a = this.activity;
        final String query = a.searchInput.getText().toString().trim();
        if (query.isEmpty()) return false;
        a.lastQuery = query;
        final int generation = ++a.searchGeneration;
        InputMethodManager input = a.getSystemService(InputMethodManager.class);
        if (input != null) input.hideSoftInputFromWindow(a.searchInput.getWindowToken(), 0);
        if (a.isHtml && a.webView != null) a.webView.findAllAsync(query);
        final String source = a.isHtml ? a.loadedText : a.plainText;
        a.renderExecutor.execute(() -> {
            final ArrayList<TxtReaderActivity.SearchHit> hits = a.findHits(generation, source, query);
            a.uiHandler.post(() -> {
                if (hits == null || generation != a.searchGeneration || a.isGone()) return;
                a.searchHitCount = hits.size();
                a.searchHeaderText.setText(hits.isEmpty()
                        ? LocaleHelper.getString(R.string.reader_search_no_results)
                        : a.getResources().getQuantityString(R.plurals.search_result_count, hits.size(), hits.size()));
                ArrayList<TxtReaderActivity.Row> rows = new ArrayList<>();
                for (TxtReaderActivity.SearchHit hit : hits) {
                    rows.add(new TxtReaderActivity.Row(null, hit.snippet, null, () -> {
                        a.hidePanels(true);
                        a.scrollToFraction(hit.fraction);
                    }, null));
                }
                a.searchResultList.setAdapter(a.new RowAdapter(rows));
                a.searchResultList.setVisibility(hits.isEmpty() ? View.GONE : View.VISIBLE);
            });
        });
        return true;
    }
}
