/*
 * Starts a search in TxtReaderActivity when the search field's action key is pressed. It records
 * the query, gives the search a new generation number, hides the keyboard and hands the text to
 * TxtReaderLoadRunnable on the activity's render executor.
 */
package com.selnotra.notestore.utils;

import android.view.KeyEvent;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import com.selnotra.notestore.R;

import unnamed.TxtReaderLoadRunnable;

/**
 * The search field's action key: searches the book's text on the render thread and lists the
 * hits (TxtReaderLoadRunnable, then TxtPagesRunnable). In HTML books the WebView also marks the
 * matches.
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
        // Returning false for an empty query lets the field's default action handling run.
        if (query.isEmpty()) return false;
        a.lastQuery = query;
        // The number goes to the runnable with the query so each result can be matched to the
        // search that asked for it.
        final int generation = ++a.searchGeneration;
        InputMethodManager input = a.getSystemService(InputMethodManager.class);
        if (input != null) input.hideSoftInputFromWindow(a.searchInput.getWindowToken(), 0);
        if (a.isHtml && a.webView != null) a.webView.findAllAsync(query);
        // HTML and DOCX books are searched in their text with the tags stripped (kind 0), plain text
        // as it is (kind 1).
        a.renderExecutor.execute(new TxtReaderLoadRunnable(a, a.isHtml ? a.htmlContent : a.plainText, query, generation,
                (byte) (a.isHtml ? 0 : 1)));
        return true;
    }
}
