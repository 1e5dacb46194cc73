/*
 * Click listener for one mark row that sends the mark to one of the adapter's two callbacks,
 * chosen by count.
 */
package com.selnotra.notestore.reader;

import android.view.View;

public final class MarkClickListener implements View.OnClickListener {

    public final ReaderActivity.MarkAdapter adapter;
    public final ReaderMark mark;
    public final byte count;

    public MarkClickListener(ReaderActivity.MarkAdapter adapter, ReaderMark mark, byte count) {
        this.count = count;
        this.adapter = adapter;
        this.mark = mark;
    }

    @Override
    public void onClick(View v) {

        switch (count) {
            case 0:
                // Only count 0 selects the mark callback. Every other value, not just 1, goes to
                // onDeleteClick.
                adapter.onMarkClick.invoke(mark);
                break;
            default:
                adapter.onDeleteClick.invoke(mark);
                break;
        }


    }
}
