/*
 * Renders the reader's HTML on a worker thread and posts the result back through the activity's
 * uiHandler. It builds the document from the raw text, the DOCX flag and the style, and passes
 * generation and fraction on unchanged so the UI side can match the result to the request and
 * restore the position.
 */
package com.selnotra.notestore.utils;

import unnamed.TxtReaderLoadTask;

/**
 * Re-renders the HTML book off the UI thread with the current style, then hands the page to
 * TxtReaderLoadTask, which loads it if this render is still the latest one.
 */
public final class ReaderLoadTask implements Runnable {
    public final TxtReaderActivity activity;
    public final String raw;
    public final boolean isDocx;
    public final TxtReaderActivity.HtmlStyle style;
    public final int generation;
    public final float fraction;

    public ReaderLoadTask(TxtReaderActivity activity, String raw, boolean isDocx, TxtReaderActivity.HtmlStyle style, int generation, float fraction) {
        this.activity = activity;
        this.raw = raw;
        this.isDocx = isDocx;
        this.style = style;
        this.generation = generation;
        this.fraction = fraction;
    }

    @Override
    public final void run() {
        String html;
        try {
            // Any Throwable during rendering, including errors such as running out of memory,
            // becomes a null page, so the UI step is still posted.
            html = TxtReaderActivity.buildHtmlDocument(this.raw, this.isDocx, this.style);
        } catch (Throwable t) {
            html = null;
        }
        // uiHandler.post moves the result to that handler's thread; this task never touches views
        // itself.
        this.activity.uiHandler.post(new TxtReaderLoadTask(this.activity, this.generation, html, this.fraction));
    }
}
