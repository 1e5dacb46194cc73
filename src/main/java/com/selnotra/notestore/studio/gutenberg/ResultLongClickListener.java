package com.selnotra.notestore.studio.gutenberg;

import android.view.View;

/**
 * Forwards a long press on a result row to the adapter's onItemLongClick callback.
 */
public final class ResultLongClickListener implements View.OnLongClickListener {
    public final GutenbergImportActivity.ResultAdapter adapter;
    public final GutenbergImportViewModel.Item item;

    public ResultLongClickListener(GutenbergImportActivity.ResultAdapter adapter, GutenbergImportViewModel.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View it) {
        this.adapter.onItemLongClick.invoke(this.item);
        // Returning true consumes the long press, so no normal click follows it.
        return true;
    }
}
