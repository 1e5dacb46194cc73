package com.selnotra.notestore.studio.ui;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Click handler for one picker row; forwards the row's option to the adapter's clickListener, read
 * at click time rather than at construction.
 */
public final class OptionClickListener implements View.OnClickListener {

    // ── fields ────────────────────────────────────────────────────────────
    public final PickerSheet.OptionAdapter optionAdapter;
    public final PickerSheet.Option        option;

    // ── constructor ───────────────────────────────────────────────────────
    public OptionClickListener(
            final PickerSheet.OptionAdapter adapter,
            final PickerSheet.Option        option) {
        this.optionAdapter = adapter;
        this.option        = option;
    }

    // ── View.OnClickListener ──────────────────────────────────────────────
    @Override
    public void onClick(final View v) {
        PickerSheet.Option       localOption  = this.option;
        PickerSheet.OptionAdapter adapter     = this.optionAdapter;
        // Read on each click, so a listener swapped on the adapter after binding is the one
        // invoked.
        Function1<PickerSheet.Option, Unit> cb = adapter.clickListener;
        cb.invoke(localOption);
    }
}
