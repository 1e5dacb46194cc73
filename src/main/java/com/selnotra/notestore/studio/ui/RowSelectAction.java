package com.selnotra.notestore.studio.ui;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Zero-argument action that hands a row's key to an onSelect callback.
 */
public final class RowSelectAction implements Function0<Unit> {
    public final Function1<String, Unit> callback;   // onSelect(String) -> Unit
    public final ShelfChoice.Row         row;        // the Row whose key to pass through

    public RowSelectAction(
            final Function1<String, Unit> callback,
            final ShelfChoice.Row         row) {
        this.callback = callback;
        this.row      = row;
    }

    @Override
    public Unit invoke() {
        // The key is read when the action runs, not when it is built.
        final String key = row.key;
        callback.invoke(key);
        return Unit.INSTANCE;
    }
}
