/*
 * One-method callback through which other code asks a screen to rebuild its card.
 */
package com.selnotra.notestore.library;

/**
 * A screen that shows the continue-reading card (the dashboard); it reloads the card when the
 * last book changes.
 */
public interface ContinueBookListener {
    void loadContinueReading();
}
