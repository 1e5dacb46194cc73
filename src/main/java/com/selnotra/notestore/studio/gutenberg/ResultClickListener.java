package com.selnotra.notestore.studio.gutenberg;

import android.view.View;

/**
 * Forwards a click on a result row to the adapter's onItemClick callback with that row's item.
 */
public final class ResultClickListener implements View.OnClickListener {
    public final GutenbergImportActivity.ResultAdapter adapter;
    public final GutenbergImportViewModel.Item item;

    public ResultClickListener(GutenbergImportActivity.ResultAdapter adapter, GutenbergImportViewModel.Item item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final void onClick(View it) {
        this.adapter.onItemClick.invoke(this.item);
    }
}
