/*
 * Passes the page list, unchanged, to onPagesLoaded, which turns each entry into a path string.
 */
package com.selnotra.notestore.comics;

import java.util.ArrayList;

/**
 * Hands the extracted page files to the reader on the UI thread.
 */
public final class ComicPagesLoadedTask implements Runnable {
    public final ComicReaderActivity activity;
    public final ArrayList pages;

    public ComicPagesLoadedTask(ComicReaderActivity activity, ArrayList pages) {
        this.activity = activity;
        this.pages = pages;
    }

    @Override
    public final void run() {
        // Extraction can finish after the reader has closed; returning here keeps onPagesLoaded
        // from touching the views of a finished activity.
        if (activity.isFinishing() || activity.isDestroyed()) return;
        activity.onPagesLoaded(pages);
    }
}
