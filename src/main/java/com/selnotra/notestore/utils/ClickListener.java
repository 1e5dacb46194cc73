/*
 * One listener class serves three click kinds in the text reader, picked by the byte given at
 * construction.
 */
package com.selnotra.notestore.utils;

import android.view.View;

/**
 * Clicks of the TXT reader: kind 0 opens a bookmark/search row, 1 deletes the row's bookmark,
 * 2 closes the reader.
 */
public final class ClickListener implements View.OnClickListener {
    public final byte kind;
    /**
     * A TxtReaderActivity.Row for kinds 0 and 1 and the TxtReaderActivity for any other kind; a
     * mismatch throws ClassCastException on click.
     */
    public final Object target;

    public ClickListener(Object target, byte kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                TxtReaderActivity.Row row = (TxtReaderActivity.Row) this.target;
                // A row with no action set does nothing.
                if (row.onClick != null) row.onClick.run();
                return;
            case 1:
                TxtReaderActivity.Row deleted = (TxtReaderActivity.Row) this.target;
                if (deleted.onDelete != null) deleted.onDelete.run();
                return;
            default:
                ((TxtReaderActivity) this.target).finish();
        }
    }
}
